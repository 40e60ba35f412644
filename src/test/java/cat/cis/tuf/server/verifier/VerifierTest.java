/*
 * Tests Verification persistence and PersistentVerificationProvider on pool tuf, an H2 database
 * built once per class from a schema script on the classpath. The table is emptied before each
 * test, and the pool is removed after the class. Rows are compared as sorted
 * version/checkData/type strings, so load order does not matter.
 */
package cat.cis.tuf.server.verifier;

import static org.junit.Assert.*;

import cat.cis.tuf.common.persistence.PersistenceException;
import cat.cis.tuf.common.pool.PoolManager;
import cat.cis.tuf.common.verifier.VerificationException;
import cat.cis.tuf.server.adhoc.jdbc.NoValue;
import cat.cis.tuf.server.adhoc.jdbc.JDBCOperator;
import cat.cis.tuf.server.adhoc.jdbc.SimpleJDBCFilter;
import cat.cis.tuf.server.persistence.jdbc.H2Pools;
import cat.cis.tuf.server.persistence.jdbc.transparent.JDBCQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The verifications on pool "tuf" (H2 in memory, made from the shipped schema). */
public class VerifierTest {
    /**
     * H2's RUNSCRIPT reads the DDL from the classpath.
     */
    static final String SCHEMA = "RUNSCRIPT FROM 'classpath:cat/cis/tuf/server/verifier/TUF_VERSION_CHECK.sql'";

    @BeforeClass
    public static void setUp() throws Exception {
        H2Pools.add("tuf", SCHEMA);
    }

    @AfterClass
    public static void tearDown() {
        PoolManager.getCurrent().removePool("tuf");
    }

    @Before
    public void clear() throws Exception {
        H2Pools.run("tuf", "DELETE FROM TUF_VERSION_CHECK");
    }

    /**
     * A null type leaves setVerificationType uncalled. The row then reads back with a null type,
     * which keys renders as null.
     */
    static Verification verification(String version, String jarClass, String data, String type) {
        Verification v = new Verification();
        v.setTufVersion(version);
        v.setJarTufClass(jarClass);
        v.setCheckData(data);
        if (type != null) {
            v.setVerificationType(type);
        }
        return v;
    }

    /**
     * Each element is cast to Verification, and the keys are sorted so lists can be compared
     * directly.
     */
    static List<String> keys(Iterator i) {
        List<String> keys = new ArrayList<>();
        while (i.hasNext()) {
            Verification v = (Verification) i.next();
            keys.add(v.getTufVersion() + "/" + v.getCheckData() + "/" + v.getVerificationType());
        }
        Collections.sort(keys);
        return keys;
    }

    static List<String> keys(Enumeration e) {
        return keys(Collections.list(e).iterator());
    }

    @Test
    public void savesLoadsQueriesAndDeletes() throws Exception {
        Verification a = verification("1.0", "A", "a", "S1");
        a.save();
        verification("1.0", "B", "b", "S1").save();
        verification("2.0", "A", "c", null).save();

        // loaded rows are old: saving a change updates the row
        Verification b = verification("1.0", "B", "b", null);
        // Load fills b from the saved 1.0/B/b row, replacing its null type with S1. The later save
        // of S2 must leave exactly one S2 row.
        b.load();
        assertEquals("S1", b.getVerificationType());
        b.setVerificationType("S2");
        b.save();
        assertEquals(1, H2Pools.value("tuf", "SELECT COUNT(*) FROM TUF_VERSION_CHECK WHERE VERIFICATION_TYPE = 'S2'"));

        assertEquals(List.of("1.0/a/S1", "1.0/b/S2", "2.0/c/null"), keys(new Verification().loadAll()));
        Verification like = new Verification();
        like.setJarTufClass("A");
        // Only the jar class is set, so both rows with class A match.
        assertEquals(List.of("1.0/a/S1", "2.0/c/null"), keys(like.loadAllLike()));
        JDBCQuery q = new JDBCQuery();
        // NoValue fills the slot of the unary NOT_NULL test. Type not null drops 2.0/c, and check
        // data not a drops 1.0/a, leaving 1.0/b/S2.
        q.addFilter(new SimpleJDBCFilter(VerificationSchema.VERIFICATIONTYPE, JDBCOperator.NOT_NULL, new NoValue()));
        q.addFilter(new SimpleJDBCFilter(VerificationSchema.CHECKDATA, JDBCOperator.IS_NOT, "a"));
        assertEquals(List.of("1.0/b/S2"), keys(new Verification().loadAllByQuery(q)));

        a.delete();
        assertEquals(List.of("1.0/b/S2", "2.0/c/null"), keys(new Verification().loadAll()));
    }

    @Test
    public void providerGivesTheVersionsVerifications() throws Exception {
        verification("1.0", "A", "a", "S").save();
        verification("1.0", "B", "b", "S").save();
        verification("1.01", "A", "c", "S").save();
        PersistentVerificationProvider provider = new PersistentVerificationProvider();
        // The exact version 1.0 yields two rows and skips 1.01.
        assertEquals(List.of("1.0/a/S", "1.0/b/S"), keys(provider.getVerifications("1.0").iterator()));
        // A % in the version acts as a LIKE pattern, so 1.0% also matches 1.01, giving 3.
        assertEquals(3, provider.getVerifications("1.0%").size());
        // An unknown version gives an empty collection, not an exception.
        assertTrue(provider.getVerifications("3.0").isEmpty());
    }

    @Test
    public void providerWrapsADatabaseFailure() throws Exception {
        // Renaming the table makes the provider's query fail. The finally block renames it back so
        // later tests find the table.
        H2Pools.run("tuf", "ALTER TABLE TUF_VERSION_CHECK RENAME TO TVC_AWAY");
        try {
            new PersistentVerificationProvider().getVerifications("1.0");
            fail();
        } catch (VerificationException e) {
            assertTrue(e.getException() instanceof PersistenceException);
            assertEquals("Error initializing the verifications from the DB", e.getMessage());
        } finally {
            H2Pools.run("tuf", "ALTER TABLE TVC_AWAY RENAME TO TUF_VERSION_CHECK");
        }
    }
}
