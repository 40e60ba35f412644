/*
 * Holds one event-table row for the event monitor: the raw column values, an optional formatted
 * form and the row's time. CrossworldsEventTableSQLProvider.mapFrom fills the raw value and the
 * time through the protected setters and leaves the formatted form unset, so getFormattedObject
 * returns null for those rows.
 */
package cat.cis.tuf.server.ems.crossworlds;

import cat.cis.tuf.server.ems.Record;

import java.sql.Timestamp;

public class CrossworldsEventTableRecord implements Record {
    private Object record = null;
    private Object targetFields = null;
    private Timestamp timeStamp = null;

    public Object getFormattedObject() {
        return this.targetFields;
    }

    /**
     * For rows built by CrossworldsEventTableSQLProvider this is a Vector of column values as
     * strings, in column order.
     */
    public Object getRawObject() {
        return this.record;
    }

    /**
     * DatabaseQuery reads this from the last row of a result to get the next query time.
     */
    public Timestamp getRecordTimestamp() {
        return this.timeStamp;
    }

    protected void setFormattedObject(Object newTargetFields) {
        this.targetFields = newTargetFields;
    }

    protected void setObject(Object newRecord) {
        this.record = newRecord;
    }

    protected void setTimeStamp(Timestamp newTimeStamp) {
        this.timeStamp = newTimeStamp;
    }

    /**
     * The row's time and its column values.
     */
    public String toString() {
        return new StringBuffer("Time: ")
                .append(getRecordTimestamp())
                .append(" Data: ")
                .append(getRawObject()).toString();
    }
}
