/*
 * Checks the shared SequenceGenerator before and after a database-backed implementation is swapped
 * in. The default gives rising values. The H2 sequence gives 100 and then 101. An unknown sequence
 * raises SequenceException. The finally block installs a NullSequenceGenerator so later users of
 * the shared instance do not hit this test's pool.
 */
package cat.cis.tuf.server.persistence.jdbc.sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cat.cis.tuf.server.persistence.jdbc.H2Pools;

import org.junit.Test;

public class SequenceGeneratorTest {
    private static final String POOL = "sequence";

    @Test
    public void generatesFromDefaultOrDatabaseSequence() throws Exception {
        H2Pools.add(POOL, "CREATE SEQUENCE SEQ START WITH 100");
        SequenceGenerator gen = SequenceGenerator.getDefault();
        long first = gen.getNext();
        // Only a rise is checked, since the default's starting value is not fixed by this test.
        assertTrue(gen.getNext() > first);

        gen.registerImplementation(new DefaultSequenceGenerator(POOL, "SELECT NEXT VALUE FOR SEQ"));
        try {
            assertEquals(100, gen.getNext());
            assertEquals(101, gen.getNext());
            gen.registerImplementation(new DefaultSequenceGenerator(POOL, "SELECT NEXT VALUE FOR NOPE"));
            try {
                gen.getNext();
                fail();
            } catch (SequenceException expected) {
            }
        } finally {
            // Runs even if an assertion fails, so the shared generator never stays pointed at the
            // broken query.
            gen.registerImplementation(new NullSequenceGenerator());
        }
        // the failed query gave its connection back: a pool of 3 still serves
        for (int i = 0; i < 4; i++) {
            new DefaultSequenceGenerator(POOL, "SELECT NEXT VALUE FOR SEQ").getNext();
        }
    }
}
