package cat.cis.tuf.common.textparser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Reads every record from a provider, splits it into the schema's fields and maps it to an object
 * with the schema's adaptor.
 */
public class RecordParser {
    private final Schema schema;
    private final BufferedReaderRecordProvider provider;

    public RecordParser(Schema schema, BufferedReaderRecordProvider provider) {
        this.schema = schema;
        this.provider = provider;
    }

    /**
     * Returns the objects of all the provider's remaining records, in order.
     */
    public Iterator getRecords() throws IOException {
        // Every record is read and mapped before the iterator is returned, so the whole input is
        // held in memory, and a failure part way gives no objects.
        List records = new ArrayList();
        String record;
        while ((record = provider.nextRecord()) != null) {
            HashMap values = new HashMap();
            // Fields are taken in schema order, and the adaptor is called for every record, so it
            // must be set before parsing.
            for (Iterator it = schema.getFields().iterator(); it.hasNext();) {
                Field field = (Field) it.next();
                values.put(field.getName(), field.getValue(record));
            }
            records.add(schema.getRecordObjectAdaptor().mapFrom(values, record));
        }
        return records.iterator();
    }
}
