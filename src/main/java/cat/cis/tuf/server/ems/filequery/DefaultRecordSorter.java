/*
 * Sorts file records by one named field, by default "timestamp" with a TimestampComparator, in
 * ascending or descending order. It uses the general Sorter, which gets each record's value by
 * calling SortableQueryRecord.get with the field name, so the records passed in must be
 * SortableQueryRecord objects.
 */
package cat.cis.tuf.server.ems.filequery;

import cat.cis.tuf.common.util.sorting.Comparator;
import cat.cis.tuf.common.util.sorting.Sorter;

import java.util.Vector;

public class DefaultRecordSorter implements RecordSorter {
    /**
     * This default matches the key DefaultFileRecordObjectAdaptor writes the parsed time under.
     */
    private String field = "timestamp"; //-- Default to timestamp
    /**
     * When setField picks a field whose values are not Timestamps, a comparator for that type
     * should be set too.
     */
    private Comparator comparator = new TimestampComparator();
    private static final String ASCENDING = "ASC";
    private static final String DESCENDING = "DESC";
    private String direction = ASCENDING;

    /**
     * Sorts the records by the value their get(field) method returns.
     */
    public Vector sort(Vector records) throws NoSuchMethodException {
        Object[] parms = { getField() };
        Class[] parmTypes = { Object.class };
        Sorter sorter = new Sorter(SortableQueryRecord.class, "get", parms, parmTypes, getComparator(),isAscending());

        return sorter.sort(records);
    }

    private boolean isAscending() {

      // Any direction other than "ASC", in any letter case, sorts descending; a null direction
      // throws here.
      return getDirection().equalsIgnoreCase(ASCENDING);
    }

    private Comparator getComparator() {
        return this.comparator;
    }

    private String getField() {
        return this.field;
    }

    public void setField(String newField) {
        this.field = newField;
    }

    public void setComparator(Comparator newComparator) {
        this.comparator = newComparator;
    }

    public void setDirection(String newDirection) {
        this.direction = newDirection;
    }

    private String getDirection() {
      return this.direction;
    }

}
