package cat.cis.tuf.common.textparser;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields of a record, in order, and the adaptor that turns a parsed record into an object.
 */
public class Schema {
    private final List fields = new ArrayList();
    /**
     * Stays null until set; RecordParser calls it for every record.
     */
    private RecordObjectAdaptor recordObjectAdaptor;

    public void addField(Field field) {
        fields.add(field);
    }

    public List getFields() {
        // Returns the live list, not a copy; the parser walks it in this order for each record.
        return fields;
    }

    public RecordObjectAdaptor getRecordObjectAdaptor() {
        return recordObjectAdaptor;
    }

    public void setRecordObjectAdaptor(RecordObjectAdaptor recordObjectAdaptor) {
        this.recordObjectAdaptor = recordObjectAdaptor;
    }
}
