/*
 * A record read from a flat file: the raw line plus a map of field names to values. Its time and
 * any value used for sorting are looked up in that map, so the formatted object must be a HashMap
 * before get, getRecordTimestamp or toString is called.
 */
package cat.cis.tuf.server.ems.filequery;

import java.sql.Timestamp;
import java.util.HashMap;

public class DefaultFileRecord implements SortableQueryRecord {
    private Object record = null;
    private Object formattedObject = null;

    public Object getFormattedObject() {
        return this.formattedObject;
    }

    public Object getRawObject() {
        return this.record;
    }

    public Timestamp getRecordTimestamp() {
        // The "timestamp" entry is a Timestamp only after DefaultFileRecordObjectAdaptor has
        // converted it; a string there would make this cast fail.
        return (Timestamp) this.get("timestamp");
    }

    protected void setFormattedObject(Object newTargetFields) {
        this.formattedObject = newTargetFields;
    }

    protected void setObject(Object newRecord) {
        this.record = newRecord;
    }

    public String toString() {
        return this.getFormattedObject().toString();
    }

    /**
     * DefaultRecordSorter calls this method by reflection with the sort field name.
     */
    public Object get(Object key) {
        return ((HashMap) this.formattedObject).get(key);
    }

    private void put(Object key, Object value) {
        ((HashMap) this.formattedObject).put(key, value);
    }
}
