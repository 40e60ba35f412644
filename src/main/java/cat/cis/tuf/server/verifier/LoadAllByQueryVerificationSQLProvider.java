package cat.cis.tuf.server.verifier;

import cat.cis.tuf.common.adhoc.Query;
import cat.cis.tuf.server.adhoc.jdbc.JDBCFilter;
import cat.cis.tuf.server.persistence.jdbc.transparent.JDBCQuery;
import cat.cis.tuf.server.persistence.jdbc.transparent.LoadAllByQuerySQLProvider;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;

/**
 * Builds its SQL from a Query supplied through setQuery, which must be called before getReadQuery
 * or mapTo.
 */
class LoadAllByQueryVerificationSQLProvider extends VerificationSQLProvider implements LoadAllByQuerySQLProvider {
	/*
	* When a Query is used in the querying API the placeholding fields for 
	* the query PreparedStatement are managed by JDBCFilter objects. This
	* provider class plays delegate to the individual JDBCFilter objects
	* that are contained in this query.
	*/
	private Query query = null;
		
	/* (non-Javadoc)
 * @see cat.cis.tuf.server.persistence.jdbc.transparent.LoadAllByQuerySQLProvider#setQuery(cat.cis.tuf.common.adhoc.Query)
 */
public void setQuery(Query value) {
		query = value;
	}
	/* (non-Javadoc)
 * @see cat.cis.tuf.server.verifier.VerificationSQLProvider#getReadQuery()
 */
public String getReadQuery() {
		StringBuffer sb = new StringBuffer("select TUF_VERSION, JAR_TUF_CLASS, CHECK_DATA, VERIFICATION_TYPE from TUF_VERSION_CHECK ");
	
		/*
		* Query from general query API is pre-converted to a "where"
		* token string.
		*/
		if (query.hasFilter()) {
			sb.append(" where ");
			// The filter text is appended as the query string gives it; its placeholders are bound
			// later by the filters in mapTo.
			sb.append(query.getQueryString());
		}
	
		// The cast means only a JDBCQuery works here; any other Query type causes a
		// ClassCastException.
		sb.append(buildDynamicOrderByClause((JDBCQuery)query));
	
		return sb.toString();
	}
	/* (non-Javadoc)
 * @see cat.cis.tuf.server.verifier.VerificationSQLProvider#mapTo(java.sql.PreparedStatement, java.lang.Object)
 */
public void mapTo(PreparedStatement statement, Object object) throws SQLException {
		/*
			Bind the statement parameters with the delegated filters.
		*/
		int index = 1;
		Enumeration filters = ((JDBCQuery)query).getFilters();
		JDBCFilter filter = null;
		while (filters.hasMoreElements()) {
	    	filter = (JDBCFilter)filters.nextElement();
	    	// Each filter binds its own placeholders and returns the next free index, so filters
	    	// must be enumerated in the same order as their text in the query string.
	    	index = filter.mapTo(statement, index, this);	
		}
	}
}
