/*
 * Value bound as a JDBC parameter: its query text is a single "?" and isBindVariable reports true.
 * Raw objects first pass through JDBCValueMapper.
 */
package cat.cis.tuf.server.adhoc.jdbc;

import cat.cis.tuf.common.adhoc.Value;

import java.lang.reflect.Method;

public class JDBCValue extends Value {
	
	private static final JDBCValueMapper MAPPER = new JDBCValueMapper();

	public JDBCValue(Value value) {
		super(value);
	}
	
	public JDBCValue(Object object) {
		super(map(object));
	}
	
	
	public String getQueryString() {
		return "?";
	}
	
	// picks the JDBCValueMapper overload matching the runtime type, falling back to a plain Value
	@SuppressWarnings("unchecked")
	private static Value map(Object obj) {
		Value value = null;
		
		try {
			Method method = MAPPER.getClass().getMethod("map", new Class[]{ obj.getClass() });
			value = (Value) method.invoke(MAPPER, new Object[] { obj });
		} catch (Exception e) {
			value = new Value(obj);
		}
		
		return value;
	}
	
	public boolean isBindVariable(){
		return true;	
	}
}
