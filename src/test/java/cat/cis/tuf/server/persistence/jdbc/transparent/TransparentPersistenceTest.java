/*
 * Exercises ItemPO against an H2 pool named "transparent". The one-time setup creates the ITEM
 * table and binds ItemPO to the pool, so it has to run before the per-test clear can delete rows.
 * Each test then saves, updates, loads, pattern-loads and deletes rows through ItemPO, and
 * compares the ids of the returned objects in enumeration order. The second test also covers the
 * errors raised when a load finds zero rows or several rows.
 */
package cat.cis.tuf.server.persistence.jdbc.transparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import cat.cis.tuf.common.persistence.PersistenceException;
import cat.cis.tuf.server.persistence.jdbc.H2Pools;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class TransparentPersistenceTest {
    private static final String POOL = "transparent";

    @BeforeClass
    public static void setUp() throws Exception {
        H2Pools.add(POOL, "CREATE TABLE ITEM (ID INT PRIMARY KEY, NAME VARCHAR(20), PRICE DECIMAL(10,2))");
        ItemPO.setPool(POOL);
    }

    @Before
    public void clear() throws Exception {
        H2Pools.run(POOL, "DELETE FROM ITEM");
    }

    static List<Object> ids(Enumeration e) {
        List<Object> ids = new ArrayList<>();
        while (e.hasMoreElements()) {
            // Casts each element to ItemPO and keeps only its "id" property, so the assertions
            // compare ids in the order the enumeration yields them.
            ids.add(((ItemPO) e.nextElement()).getProperty("id"));
        }
        return ids;
    }

    /**
     * Builds an example object with only the name set; load uses it as the lookup key and
     * loadAllLike uses it as a pattern.
     */
    private static ItemPO byName(String name) {
        ItemPO po = new ItemPO();
        po.setProperty("name", name);
        return po;
    }

    @Test
    public void persistsThroughTheProviderAdaptor() throws Exception {
        ItemPO widget = new ItemPO(1, "widget", "2.50");
        widget.save();
        // saved again while old: an update, not a second insert
        widget.setProperty("price", new BigDecimal("3.00"));
        widget.save();
        new ItemPO(2, "gadget", "1.00").save();
        new ItemPO(3, "wicket", null).save();

        ItemPO loaded = (ItemPO) byName("widget").load();
        // A price of 3.00 rather than 2.50 shows that the second save updated row 1 in place.
        assertEquals(new BigDecimal("3.00"), loaded.getProperty("price"));
        loaded.setProperty("name", "widget2");
        // Saving a loaded object with a changed name updates row 1, so loadAll still yields ids 1,
        // 2, 3 and no new row.
        loaded.save();

        assertEquals(List.of(1, 2, 3), ids(new ItemPO().loadAll()));
        // "wi%" matches widget2 (id 1) and wicket (id 3) but not gadget (id 2).
        assertEquals(List.of(1, 3), ids(byName("wi%").loadAllLike()));
        assertEquals(List.of(1), ids(byName("widget2").loadAllLike()));

        // Only the id is set, and that is enough for delete to remove row 3.
        new ItemPO(3, null, null).delete();
        assertEquals(List.of(1, 2), ids(new ItemPO().loadAll()));
    }

    @Test
    public void loadNeedsExactlyOneRow() throws Exception {
        new ItemPO(10, "twin", "1").save();
        new ItemPO(11, "twin", "1").save();
        try {
            byName("none").load();
            fail();
        } catch (NoDataFoundException expected) {
        }
        try {
            byName("twin").load();
            fail();
        } catch (TooMuchDataFoundException expected) {
        }
        // a loaded object saved unchanged writes nothing: its row is gone and no insert follows
        ItemPO twin = (ItemPO) new ItemPO().loadAllLike().nextElement();
        new ItemPO(((Integer) twin.getProperty("id")).intValue(), null, null).delete();
        twin.save();
        assertEquals(Collections.emptyList(), ids(byName("none").loadAllLike()));
        try {
            // Id 11 is still stored, so this save is an insert that the primary key rejects with
            // PersistenceException.
            new ItemPO(11, "again", "1").save();
            fail();
        } catch (PersistenceException expected) {
        }
        try {
            // ItemPO's loadAllMatching is expected to raise PersistenceException even with an
            // empty example.
            new ItemPO().loadAllMatching();
            fail();
        } catch (PersistenceException expected) {
        }
    }
}
