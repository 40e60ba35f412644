/*
 * Tests the two record filters that a file query uses to select records by field values. Both
 * filters get the same selection: level in ERROR or FATAL, and source equal to db. The AND filter
 * should pass a record only when every selected field matches. The OR filter should pass it when
 * at least one selected field matches.
 */
package cat.cis.tuf.server.ems.filequery;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;

public class RecordFilterTest {
    /**
     * Each selected field maps to a Vector of accepted values; the record matches that field when
     * its value is one of them.
     */
    private static AbstractRecordFilter filter(AbstractRecordFilter f) {
        HashMap selected = new HashMap();
        selected.put("level", new Vector(Arrays.asList("ERROR", "FATAL")));
        selected.put("source", new Vector(Arrays.asList("db")));
        f.addSelectedField(selected);
        return f;
    }

    /**
     * The text field is set but not selected, so it plays no part in the result.
     */
    private static boolean passes(AbstractRecordFilter f, String level, String source) {
        HashMap values = new HashMap();
        values.put("level", level);
        values.put("source", source);
        values.put("text", "something");
        DefaultFileRecord record = new DefaultFileRecord();
        record.setFormattedObject(values);
        return f.filter(record);
    }

    @Test
    public void andNeedsEverySelectedFieldOrAnyOne() {
        AbstractRecordFilter and = filter(new AndRecordFilter());
        assertTrue(passes(and, "FATAL", "db"));
        // For AND, FATAL/web fails because source misses, even though level matches.
        assertFalse(passes(and, "FATAL", "web"));
        assertFalse(passes(and, "INFO", "db"));
        assertFalse(passes(and, "INFO", "web"));

        AbstractRecordFilter or = filter(new OrRecordFilter());
        assertTrue(passes(or, "FATAL", "web"));
        assertTrue(passes(or, "INFO", "db"));
        // For OR, a record fails only when both level and source miss.
        assertFalse(passes(or, "INFO", "web"));
    }
}
