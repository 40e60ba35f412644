/*
 * Wraps one database row as a Record whose raw and formatted forms are the same object. Its time
 * is the moment the record was built, not a value read from the row.
 */
package cat.cis.tuf.server.ems.databasequery;

import cat.cis.tuf.server.ems.Record;

import java.sql.Timestamp;

public class DatabaseRecord implements Record {
    private Object object = null;
    private Timestamp recordTimestamp = null;

    public DatabaseRecord(Object newObject) {
        setObject(newObject);
        // Two records built in the same millisecond get equal timestamps.
        setRecordTimestamp(new Timestamp(System.currentTimeMillis()));
    }

    public Object getFormattedObject() {
        return getObject();
    }

    public Object getRawObject() {
        return getObject();
    }

    public Timestamp getRecordTimestamp() {
        return this.recordTimestamp;
    }

    private Object getObject() {
        return this.object;
    }

    private void setObject(Object newObject) {
        this.object = newObject;
    }

    private void setRecordTimestamp(Timestamp newTimestamp) {
        this.recordTimestamp = newTimestamp;
    }

    public String toString() {
        return new StringBuffer("Time: ")
                .append(getRecordTimestamp())
                .append(" Data: ")
                .append(getFormattedObject()).toString();
    }
}
