/*
 * Gathers filters into one composite filter and keeps sorts in a separate list. The query and
 * descriptive strings come entirely from the composite filter, while sorts are read separately
 * through getSorts. Adding fields is refused, and the result cap defaults to 10000.
 */
package cat.cis.tuf.server.persistence.jdbc.transparent;

import cat.cis.tuf.common.adhoc.Field;
import cat.cis.tuf.common.adhoc.Filter;
import cat.cis.tuf.common.adhoc.Query;
import cat.cis.tuf.common.adhoc.Sort;
import cat.cis.tuf.server.adhoc.jdbc.JDBCCompositeFilter;
import cat.cis.tuf.server.adhoc.jdbc.JDBCFilter;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The default JDBC implementation of a Query object.
 */
public class JDBCQuery implements Query {
    //----------------------------------------------------------
    // Instance/Member Variables
    //----------------------------------------------------------
    private JDBCCompositeFilter filter = new JDBCCompositeFilter();
    private Vector sortClauses = new Vector();
    private static final int DEFAULT_MAX_RESULTS_SIZE = 10000;
    private int maxResults = DEFAULT_MAX_RESULTS_SIZE;
    
    /** {@inheritDoc} */
    public void addSort(Sort sort) {
        sortClauses.add(sort);
    }

    /** {@inheritDoc} */
    public void addField(Field field) {
        throw new UnsupportedOperationException("Operation not supported.");
    }

    /** {@inheritDoc} */
    public void addFilter(Filter newFilter) {
        // Only JDBCFilter instances are accepted; any other Filter fails here with a
        // ClassCastException.
        filter.addFilter((JDBCFilter) newFilter);
    }

    /** {@inheritDoc} */
    public Enumeration getFilters() {
        return filter.getFilters();
    }

    /** {@inheritDoc} */
    public String getDescriptiveString() {
        return filter.getDescriptiveString();
    }

    /** {@inheritDoc} */
    public String getQueryString() {
        return filter.getQueryString();
    }

    public Vector getSorts() {
        // The live Vector is returned, so a caller that changes it changes this query's sort
        // order.
        return sortClauses;
    }
    
    public boolean hasFilter() {
        // True when the composite filter enumerates at least one filter.
        return getFilters().hasMoreElements();
    }
    
    /** {@inheritDoc} */
	public int getMaxResults() {
		return maxResults;
	}

	/** {@inheritDoc} */
	public void setMaxResults(int newMaxResults) {
		maxResults = newMaxResults;
	}
}

// eof
