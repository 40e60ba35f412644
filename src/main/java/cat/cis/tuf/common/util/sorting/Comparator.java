package cat.cis.tuf.common.util.sorting;

/**
 * Orders two objects: negative, zero or positive as the first is less than, equal to or greater
 * than the second.
 */
public interface Comparator {
    /**
     * Kept apart from java.util.Comparator; Sorter adapts it and negates the result for descending
     * order.
     */
    public int compare(Object first, Object second);
}
