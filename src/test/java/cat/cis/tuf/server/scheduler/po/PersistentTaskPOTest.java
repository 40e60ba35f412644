/*
 * Saves, loads, queries and deletes PersistentTaskPO rows in the "tuf" TASK table, which TaskPool
 * recreates empty before each test. states() reduces each enumeration to a guid-to-state map
 * sorted by guid, so the expected strings do not depend on row order. The checks confirm that
 * every kind of load returns each row's stored state.
 */
package cat.cis.tuf.server.scheduler.po;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import cat.cis.tuf.server.adhoc.jdbc.JDBCOperator;
import cat.cis.tuf.server.adhoc.jdbc.SimpleJDBCFilter;
import cat.cis.tuf.server.persistence.jdbc.transparent.JDBCQuery;
import cat.cis.tuf.server.persistence.jdbc.transparent.NoDataFoundException;
import cat.cis.tuf.server.scheduler.TaskPool;

import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;

public class PersistentTaskPOTest {
    /**
     * Fixed timestamps, so the round trip through the table can be compared exactly.
     */
    private static final Timestamp LAST = Timestamp.valueOf("2027-01-01 08:00:00");
    private static final Timestamp NEXT = Timestamp.valueOf("2027-01-02 08:00:00");

    @Before
    public void pool() throws Exception {
        TaskPool.create();
    }

    private static PersistentTaskPO po(String guid) {
        PersistentTaskPO po = new PersistentTaskPO();
        po.setGuid(guid);
        return po;
    }

    /** guid to state of each task, as the loads report them. */
    private static Map<String, String> states(Enumeration tasks) {
        // A TreeMap orders the guids, which gives toString a stable text to assert against.
        Map<String, String> states = new TreeMap<>();
        while (tasks.hasMoreElements()) {
            IPersistentTask task = (IPersistentTask) tasks.nextElement();
            states.put(task.getGuid(), task.getState());
        }
        return states;
    }

    @Test
    public void savesLoadsQueriesAndDeletesTasks() throws Exception {
        PersistentTaskPO a = po("host/app/a");
        a.setState("WAITING");
        a.setLast(LAST);
        a.setNext(NEXT);
        a.save();
        a.setState("RUNNING");
        // The second save of the same guid updates the row; the load below sees RUNNING.
        a.save();
        PersistentTaskPO b = po("host/app/b");
        b.setState("WAITING");
        // b is saved with no last or next time; only its guid and state are checked.
        b.save();

        IPersistentTask loaded = (IPersistentTask) po("host/app/a").load();
        assertEquals("RUNNING", loaded.getState());
        assertEquals(LAST, loaded.getLast());
        assertEquals(NEXT, loaded.getNext());

        // the loads report each stored state, not WAITING for all
        assertEquals("{host/app/a=RUNNING, host/app/b=WAITING}", states(po("x").loadAll()).toString());
        // The pattern "%/b" matches only guids ending in "/b".
        assertEquals("{host/app/b=WAITING}", states(po("%/b").loadAllLike()).toString());
        JDBCQuery query = new JDBCQuery();
        // The query filters on the STATE column, so only a's RUNNING row comes back.
        query.addFilter(new SimpleJDBCFilter(PersistentTaskSchema.STATE, JDBCOperator.IS, "RUNNING"));
        assertEquals("{host/app/a=RUNNING}", states(po("x").loadAllByQuery(query)).toString());

        po("host/app/a").delete();
        assertEquals("{host/app/b=WAITING}", states(po("x").loadAll()).toString());
        try {
            // The deleted guid no longer loads, and load reports this with NoDataFoundException.
            po("host/app/a").load();
            fail();
        } catch (NoDataFoundException expected) {
        }
    }
}
