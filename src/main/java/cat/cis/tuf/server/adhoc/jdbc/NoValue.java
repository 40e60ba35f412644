/*
 * Value with empty query text, null value and no bind parameter, so SimpleJDBCFilter.mapTo skips
 * it.
 */
package cat.cis.tuf.server.adhoc.jdbc;

public class NoValue extends JDBCValue {

	public NoValue() {
		super("");
	}
	
	public String getQueryString() {
		return "";
	}
	
	public Object getValue() {
		return null;
	}
	
	public boolean isBindVariable() {
		return false;
	}
	
}
