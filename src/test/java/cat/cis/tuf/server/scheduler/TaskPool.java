package cat.cis.tuf.server.scheduler;

import cat.cis.tuf.common.pool.PoolManager;
import cat.cis.tuf.server.persistence.jdbc.H2Pools;

import java.nio.charset.StandardCharsets;

/**
 * Test support: pool "tuf" on an H2 in-memory database with an empty TASK table from the shipped
 * schema.
 */
public final class TaskPool {
    private TaskPool() {
    }

    public static void create() throws Exception {
        // The pool is removed first, so recreating "tuf" in every @Before does not clash with the
        // previous test's pool.
        PoolManager.getCurrent().removePool("tuf");
        String schema = new String(TaskPool.class.getResourceAsStream(
            "/cat/cis/tuf/server/scheduler/po/TASK.sql").readAllBytes(), StandardCharsets.UTF_8);
        // Dropping before the schema runs gives an empty TASK table even if the database has kept
        // rows from before.
        H2Pools.add("tuf", "DROP TABLE IF EXISTS TASK", schema);
    }
}
