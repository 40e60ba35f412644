package cat.cis.tuf.server.persistence.jdbc;

import cat.cis.tuf.common.pool.PoolManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

/**
 * Test support: an H2 in-memory database per pool name, reached through a DriverManagerPool.
 */
public final class H2Pools {
    private H2Pools() {
    }

    public static String url(String name) {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive when its last connection closes;
        // without it the tables made by run() would vanish before the pool connects. The same name
        // always reaches the same database in this JVM.
        return "jdbc:h2:mem:persistence-" + name + ";DB_CLOSE_DELAY=-1";
    }

    /**
     * Adds the pool and runs the statements on its database.
     */
    public static void add(String name, String... sql) throws Exception {
        Properties p = new Properties();
        p.setProperty("class", "cat.cis.tuf.server.connector.jdbc.DriverManagerPool");
        p.setProperty("url", url(name));
        p.setProperty("drivers", "org.h2.Driver");
        // SequenceGeneratorTest relies on this limit of 3.
        p.setProperty("maxPoolSize", "3");
        PoolManager.getCurrent().addPool(name, p);
        run(name, sql);
    }

    public static void run(String name, String... sql) throws Exception {
        // Uses its own connection, not one from the pool.
        try (Connection c = DriverManager.getConnection(url(name)); Statement s = c.createStatement()) {
            for (String q : sql) {
                // Skips blank pieces, such as the tail left after splitting a script on ';'.
                if (!q.isBlank()) {
                    s.execute(q);
                }
            }
        }
    }

    /**
     * The single long value the query returns, read outside the pool.
     */
    public static long value(String name, String sql) throws Exception {
        // A connection outside the pool sees only committed data, which TransactionTest relies on;
        // only the first column of the first row is read.
        try (Connection c = DriverManager.getConnection(url(name)); Statement s = c.createStatement();
                ResultSet rs = s.executeQuery(sql)) {
            rs.next();
            return rs.getLong(1);
        }
    }
}
