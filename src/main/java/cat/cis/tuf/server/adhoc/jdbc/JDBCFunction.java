/*
 * SQL expression usable as a column spec, described by its own text unless a description is given;
 * getType always reports VARCHAR, so values compared against it bind as VARCHAR.
 */
package cat.cis.tuf.server.adhoc.jdbc;

import cat.cis.tuf.server.persistence.jdbc.transparent.JDBCColumnSpec;

public class JDBCFunction extends JDBCColumnSpec {
	private String expression = null;
	private String description = null;
	
	public JDBCFunction(String expression) {
		this(expression, expression);
	}
	
	public JDBCFunction(String expression, String description) {
		this.expression = expression;
		this.description = description;
	}
	
	public String getDescriptiveString(){
		return description;
	}	
	
	public String getQueryString(){
		return expression;
	}
	
	public int getType(){
		return java.sql.Types.VARCHAR;
	}
}
