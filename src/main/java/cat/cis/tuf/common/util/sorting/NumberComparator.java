package cat.cis.tuf.common.util.sorting;

/**
 * Compares java.lang.Number values by their numeric value.
 */
public class NumberComparator implements Comparator {
    public int compare(Object first, Object second) {
        // Compares as doubles, so longs beyond 2^53 may compare equal; NaN sorts above every other
        // value.
        return Double.compare(((Number) first).doubleValue(), ((Number) second).doubleValue());
    }
}
