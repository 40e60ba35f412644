/*
 * Single comparison of a column, an operator and one value. Raw objects are wrapped in JDBCValue
 * to become bind parameters, and the two-argument form uses IS. getFilters returns only this
 * filter and mapTo binds at most one parameter, so it serves as a leaf inside JDBCCompositeFilter.
 */
package cat.cis.tuf.server.adhoc.jdbc;

import cat.cis.tuf.common.adhoc.Field;
import cat.cis.tuf.common.adhoc.Operator;
import cat.cis.tuf.common.adhoc.SimpleFilter;
import cat.cis.tuf.common.adhoc.Value;
import cat.cis.tuf.server.persistence.jdbc.transparent.JDBCColumnSpec;
import cat.cis.tuf.server.persistence.jdbc.transparent.JDBCPersistenceSQLProviderAdaptor;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

public class SimpleJDBCFilter extends SimpleFilter implements JDBCFilter {

	/**
	 * 
	 * @param operand
	 * @param operator
	 * @param value wrapped in a JDBCValue and bound as a query parameter
	 */
	public SimpleJDBCFilter(Field operand, Operator operator, Object value){
		super(operand, operator, new JDBCValue(value));
	}
	
	public SimpleJDBCFilter(Field operand, Operator operator, Value value){
		super(operand, operator, value);
	}
	

	/**
	 * Creates a SimpleJDBCFilter with JDBCOperator IS and the value
	 * passed in.
	 * @param operand
	 * @param value
	 */
	public SimpleJDBCFilter(Field operand, String value) {
		super(operand, JDBCOperator.IS, new JDBCValue(value));
	}

	/**
	 * Requires the value to be a JDBCValue, or the cast fails.
	 */
	public Object getFilterValue() {
		return ((JDBCValue)getValue()).getValue();
	}
	
	/**
	 * The operand must be a JDBCColumnSpec, such as a JDBCFunction.
	 */
	public JDBCColumnSpec getColumnSpec() {
		return (JDBCColumnSpec) getOperand();
	}
	
	public Enumeration getFilters() {
		Vector v = new Vector();
		v.addElement(this);
		return v.elements();
	}
	
	public int mapTo(PreparedStatement pstmt, int paramCount, JDBCPersistenceSQLProviderAdaptor adaptor) throws SQLException {
		JDBCValue v = (JDBCValue) getValue();
		int idx = paramCount;
		
		// A NoValue is not a bind variable, so no index is consumed and paramCount is returned
		// unchanged.
		if(v.isBindVariable()) {
			adaptor.setObject(pstmt, getFilterValue(), idx++, getColumnSpec().getType());
		}
		return idx;
	}

	
}
