/*
 * A type-safe set of sort orders whose query text is ASC or DESC.
 */
package cat.cis.tuf.common.adhoc;

/**
 * Ascending or descending; the constants are the only instances.
 */
public final class SortDirection {
    public static final SortDirection ASCENDING = new SortDirection("ASC");
    public static final SortDirection DESCENDING = new SortDirection("DESC");

    private final String queryString;

    /**
     * Private, so ASCENDING and DESCENDING stay the only instances and can be compared with ==.
     */
    private SortDirection(String queryString) {
        this.queryString = queryString;
    }

    public String getQueryString() {
        return queryString;
    }
}
