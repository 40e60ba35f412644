package cat.cis.tuf.server.tools.codegen.persistence.mapping;

import cat.cis.tuf.server.tools.codegen.persistence.FieldContext;

/**
 * <p>Generates the conversion methods between a Java object
 * and a JDBC value.
 */
public interface TypeMappingGenerator {

	/**
	 * Gets the Java type that this implemented rule maps to.
	 */
	public String getType();
	
	/**
	 * Generates a getter method body that converts from the field
	 * SQLType to the Java Type. 
	 */
	public String generateGetter(final FieldContext ctx);
	
	/**
	 * Generates a setter method that converts from the Java Type
	 * to a SQL value. Popular mappings would be primitive types
	 * such as <code>int</code>. Another example is an
	 * <code>java.sql.TimeStamp</code> to a <code>java.util.Date</code>,
	 * or <code>java.util.Date</code> to a <code>java.sql.TimeStamp</code>. 
	 * The following parameters are available:
	 * <ul>
	 * <li><code>arg1</code> The Java type.
	 * </ul>
	 */
	public String generateSetter(final FieldContext ctx);
	
	/**
	 * Generates an inline mapping method from the JDBC columm
	 * value to the mapped value. The value of this method is
	 * a suggested implemented.
	 * <p>The following parameters are available:
	 * <ul>
	 * <li><code>arg1</code> The result of a query where <code>next()</code> has been called. <code>arg1</code> is of type <code>java.sql.ResultSet</code>.
	 * <li><code>obj</code> <code>obj</code> is of type of this class.
	 * </ul> 
	 */
	public String generateMapFromField(final FieldContext ctx, final int fieldIndex);
}
