/*
 * Filter matching a column against a list, defaulting to IS_ONE_OF (SQL IN). The empty value the
 * superclass constructor sets is replaced at once by a JDBCMultivalueValue, which addValue fills.
 */
package cat.cis.tuf.server.adhoc.jdbc;

import cat.cis.tuf.common.adhoc.Field;
import cat.cis.tuf.common.adhoc.Operator;
import cat.cis.tuf.common.adhoc.Value;
import cat.cis.tuf.server.persistence.jdbc.transparent.JDBCPersistenceSQLProviderAdaptor;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

public class JDBCListFilter extends SimpleJDBCFilter {

	public JDBCListFilter(Field operand) {
		this(operand, JDBCOperator.IS_ONE_OF);
	}
	
	public JDBCListFilter(Field operand, Operator operator) {
		super(operand, operator, "");
		setValue(new JDBCMultivalueValue());
	}
	
	public void addValue(Object value) {
		getMultiValue().addValue(value);
	}
	
	protected JDBCMultivalueValue getMultiValue() {
		return (JDBCMultivalueValue) super.getValue();
	}
	
	public int mapTo(PreparedStatement pstmt, int paramCount, JDBCPersistenceSQLProviderAdaptor adaptor) throws SQLException {
		Vector values = (Vector) getMultiValue().getValue();
		Value value = null;
		Enumeration enumeration = values.elements();
		int idx = paramCount;

		// Binds each element in insertion order using the column's type; two values at paramCount
		// 3 fill 3 and 4 and return 5.
		while(enumeration.hasMoreElements()) {
			value = (Value) enumeration.nextElement();
			adaptor.setObject(pstmt, value.getValue(), idx++, getColumnSpec().getType());
		}

		return idx;
	}
	
}
