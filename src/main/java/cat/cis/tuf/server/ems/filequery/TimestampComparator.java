/*
 * Compares Timestamps by getTime() milliseconds and returns only -1, 0 or +1; FileQuery uses it to
 * sort records by time.
 */
package cat.cis.tuf.server.ems.filequery;

import cat.cis.tuf.common.util.sorting.Comparator;

import java.sql.Timestamp;

public class TimestampComparator implements Comparator {

    public int compare(Object first, Object second) {
        long difference = ((Timestamp)first).getTime() - ((Timestamp)second).getTime();
        return (difference == 0) ? 0 : (difference < 0) ? -1 : +1;
    }
}
