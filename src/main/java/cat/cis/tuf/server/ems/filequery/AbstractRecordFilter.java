/*
 * Base for record filters: it keeps a map of selected field names to their allowed values and
 * hands each record's formatted object to the subclass's evaluate method. Subclasses such as
 * AndRecordFilter expect that formatted object to be a HashMap and each allowed-value entry to be
 * a Vector of strings.
 */
package cat.cis.tuf.server.ems.filequery;

import cat.cis.tuf.server.ems.Record;

import java.util.HashMap;
import java.util.Iterator;

public abstract class AbstractRecordFilter implements RecordFilter {
    private HashMap selectedFields;

    /**
     * Each key is stored by its toString form; a key already present gets the new value, replacing
     * the old one.
     */
    public void addSelectedField(HashMap selectedField) {
        String keyName = null;
        Iterator fieldKeys = selectedField.keySet().iterator();

        while (fieldKeys.hasNext()) {
            keyName = fieldKeys.next().toString();
            getSelectedFields().put(keyName, selectedField.get(keyName));
        }
    }

    /**
     * Returns the selected fields, creating the map on first use.
     */
    protected HashMap getSelectedFields() {
        if (this.selectedFields != null) {
            return selectedFields;
        }

        this.selectedFields = new HashMap();

        return this.selectedFields;
    }

    private void setSelectedFields(HashMap newSelectedFields) {
        this.selectedFields = newSelectedFields;
    }

    /**
     * The record's formatted object, not its raw form, is what gets tested.
     */
    public boolean filter(Record record) {
        return evaluate(record.getFormattedObject());
    }

    protected abstract boolean evaluate(Object recordValues);
}
