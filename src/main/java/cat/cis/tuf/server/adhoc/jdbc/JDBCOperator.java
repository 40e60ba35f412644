package cat.cis.tuf.server.adhoc.jdbc;

import cat.cis.tuf.common.adhoc.Operator;

/**
 * JDBCOperators differ from normal Operators as they must respect the query
 * format dependencies and restrictions. This means that in some cases
 * the query string and the descriptive string do not match. For example:
 * 
 * DEPARTMENT (+)= 1234 does not make sense to a user! it should say
 * DEPARTMENT is (Outer) 1234 
 * 
 *
 */
public final class JDBCOperator extends Operator {

	/**
	 * The constructor is private, so these constants are the full set. Each query string is padded
	 * with spaces so it can be concatenated directly between the operand and the value.
	 */
	public static final transient JDBCOperator IS_OUTER				= new JDBCOperator(" (+)= ", " is (Outer) "); 
	public static final transient JDBCOperator IS					= new JDBCOperator(" = ", " is ");
	public static final transient JDBCOperator IS_NOT				= new JDBCOperator(" != ", " is not ");
	/**
	 * NOT and IS_NOT have the same description but produce different SQL.
	 */
	public static final transient JDBCOperator NOT					= new JDBCOperator(" NOT ", " is not ");
	public static final transient JDBCOperator IS_ONE_OF			= new JDBCOperator(" IN ", " is one of ");
	public static final transient JDBCOperator IS_NOT_ONE_OF		= new JDBCOperator(" NOT IN ", " is not one of ");
	public static final transient JDBCOperator LESS_THAN			= new JDBCOperator(" < ", " is less than ");
	public static final transient JDBCOperator GREATER_THAN			= new JDBCOperator(" > ", " is greater than ");
	
	public static final transient JDBCOperator LIKE					= new JDBCOperator(" LIKE ", " contains ");
	public static final transient JDBCOperator NOT_LIKE				= new JDBCOperator(" NOT LIKE ", " does not contain ");		
	public static final transient JDBCOperator LESS_THAN_OR_EQUAL_TO	= new JDBCOperator(" <= ", " is less than or equal to ");
	public static final transient JDBCOperator GREATER_THAN_OR_EQUAL_TO	= new JDBCOperator(" >= ", " is greater than or equal to ");
	/**
	 * IS_NULL and NOT_NULL take no operand value. They would be used with a non-binding value such
	 * as NoValue.
	 */
	public static final transient JDBCOperator IS_NULL  =  new JDBCOperator(" IS NULL ", " is null ");
	public static final transient JDBCOperator NOT_NULL  =  new JDBCOperator(" IS NOT NULL ", " is not null ");

	
	private JDBCOperator(String operator, String description) {
		super(operator, description);
	}
}
