package cat.cis.tuf.common.adhoc;

import java.util.Enumeration;

/**
 * An ad hoc query: filters, sorts and a cap on the number of results.
 */
public interface Query extends AdHocQueryGenerator {
    void addSort(Sort sort);

    void addField(Field field);

    void addFilter(Filter filter);

    Enumeration getFilters();

    /**
     * True when at least one filter has been added.
     */
    boolean hasFilter();

    int getMaxResults();

    /**
     * Caps how many results the query returns.
     */
    void setMaxResults(int maxResults);
}
