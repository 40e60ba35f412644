/*
 * Builds a parenthesized SQL condition from child JDBCFilters joined by one conjunctor, which
 * defaults to AND, and binds their parameters in the same order. getQueryString and
 * getDescriptiveString walk the children in insertion order. mapTo passes the running parameter
 * index from child to child, so nested composites can be freely mixed with simple filters.
 */
package cat.cis.tuf.server.adhoc.jdbc;

import cat.cis.tuf.common.adhoc.Filter;
import cat.cis.tuf.server.persistence.jdbc.transparent.JDBCPersistenceSQLProviderAdaptor;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

public class JDBCCompositeFilter implements JDBCFilter {
	private Vector filters					= new Vector();
	/**
	 * One conjunctor joins every adjacent pair of children, so mixing AND and OR needs nested
	 * composites.
	 */
	private JDBCConjunctor conjunctor;
	private final static JDBCConjunctor DEFAULT_CONJUNCTOR = JDBCConjunctor.AND;
	
/*
 * constructors
 */	
	public JDBCCompositeFilter() {
		this.conjunctor = DEFAULT_CONJUNCTOR;
	}
	
	public JDBCCompositeFilter(JDBCFilter first, JDBCConjunctor conjunctor, JDBCFilter second) {
		this.filters.addElement(first);
		this.conjunctor = conjunctor;
		this.filters.addElement(second);
	}
	
	public JDBCCompositeFilter(JDBCFilter first, JDBCFilter second) {
		this(first, DEFAULT_CONJUNCTOR, second);
	}
	
/*
 * methods
 */	
	public String getQueryString() {
		StringBuffer sb = new StringBuffer(" ( ");
		Filter f = null;
		Enumeration enumeration = filters.elements();

		while(enumeration.hasMoreElements()) {
			f = (Filter) enumeration.nextElement();
			sb.append(f.getQueryString());
			// The conjunctor goes only between children, so children a and b with AND give " ( a
			// AND b ) ", and no children give " (  ) ".
			if(enumeration.hasMoreElements()) {
				sb.append(this.conjunctor.getQueryString());
			}
		}

		sb.append(" ) ");

		return sb.toString();
	}

	public String getDescriptiveString() {
		// reminder: pad string with spaces!
		StringBuffer sb = new StringBuffer(" ( ");
		Filter f = null;
		Enumeration enumeration = filters.elements();

		while(enumeration.hasMoreElements()) {
			f = (Filter) enumeration.nextElement();
			sb.append(f.getDescriptiveString());
			if(enumeration.hasMoreElements()) {
				sb.append(this.conjunctor.getDescriptiveString());
			}
		}

		sb.append(" ) ");

		return sb.toString();
	}
	
	public Enumeration getFilters() {
		return filters.elements();
	}
		
	public int mapTo(PreparedStatement pstmt, int paramCount, JDBCPersistenceSQLProviderAdaptor adaptor) throws SQLException {
		Enumeration filterList = getFilters();
		JDBCFilter filter = null;
		int idx = paramCount;
		
		// Children bind in the order getQueryString emits their text, so placeholders and indexes
		// line up; each child returns the next free index.
		while(filterList.hasMoreElements()){
			filter = (JDBCFilter) filterList.nextElement();
			idx = filter.mapTo(pstmt, idx, adaptor);
		}
		
		return idx;
	}
		
	
	public void setConjunctor(JDBCConjunctor conjunctor) {
		this.conjunctor = conjunctor;
	}
		
	public void addFilter(JDBCFilter f) {
		this.filters.addElement(f);
	}
}
