/*
 * Drives RecordParser over in-memory text with two record providers. One cuts records between
 * begin and end markers, which may span lines; the other takes each non-blank line. The schema
 * helper keeps each record's raw text under "raw" beside the field values, so a test can check
 * both what a record holds and how each field was read.
 */
package cat.cis.tuf.common.textparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;

import org.junit.Test;

public class RecordParserTest {
    /**
     * Fields are added in the given order. The adaptor returns the values map itself with the raw
     * text added, so each element from the iterator is that HashMap.
     */
    private static Schema schema(Field... fields) {
        Schema schema = new Schema();
        for (Field f : fields) {
            schema.addField(f);
        }
        schema.setRecordObjectAdaptor((values, raw) -> {
            values.put("raw", raw);
            return values;
        });
        return schema;
    }

    private static Field field(Field f, String name) {
        f.setName(name);
        return f;
    }

    @Test
    public void delimitedRecordsSpanLinesAndFieldsPickTheirOccurrence() throws Exception {
        DelimitedRecordProvider provider = new DelimitedRecordProvider();
        provider.setRecordBegin("<rec>");
        provider.setRecordEnd("</rec>");
        provider.setBufferedReader(new BufferedReader(new StringReader(
                "noise\nx <rec>[a] [b]\nmore</rec> tail\n<rec>[c]</rec>\n<rec>[")));
        // Occurrence 2 takes the text between the second pair of brackets; a record with only one
        // pair gives an empty string.
        DelimitedField second = (DelimitedField) field(new DelimitedField(), "second");
        second.setBeginDelimiter("[");
        second.setEndDelimiter("]");
        second.setOccurance(2);
        PositionalField head = (PositionalField) field(new PositionalField(), "head");
        // In "<rec>[a]", positions 5 to 8 give "[a]", which are characters 5, 6 and 7 counted from
        // zero, so the end position is exclusive.
        head.setStartPos(5);
        head.setEndPos(8);

        Iterator records = new RecordParser(schema(second, head), provider).getRecords();

        // Text before <rec> and after </rec> is dropped, while the newline inside the record stays
        // in the raw text.
        HashMap r = (HashMap) records.next();
        assertEquals("<rec>[a] [b]\nmore</rec>", r.get("raw"));
        assertEquals("b", r.get("second"));
        assertEquals("[a]", r.get("head"));
        r = (HashMap) records.next();
        assertEquals("no second occurrence", "", r.get("second"));
        // The last record has no end marker before the input runs out but is still returned. Its
        // head asks for positions 5 to 8 and gets only the one "[" that is there.
        r = (HashMap) records.next();
        assertEquals("a record cut off by the end is kept", "<rec>[", r.get("raw"));
        assertEquals("cut short by the end", "[", r.get("head"));
        assertFalse(records.hasNext());
    }

    @Test
    public void lineRecordsSkipBlankLines() throws Exception {
        LineRecordProvider provider = new LineRecordProvider();
        // Neither the empty line nor the line of two spaces yields a record.
        provider.setBufferedReader(new BufferedReader(new StringReader("a;1\n\n  \nb;2\n")));
        DelimitedField value = (DelimitedField) field(new DelimitedField(), "value");
        // With no end delimiter, the value runs from after ";" to the end of the line.
        value.setBeginDelimiter(";");

        Iterator records = new RecordParser(schema(value), provider).getRecords();

        assertEquals("1", ((HashMap) records.next()).get("value"));
        assertEquals("2", ((HashMap) records.next()).get("value"));
        assertFalse(records.hasNext());
    }
}
