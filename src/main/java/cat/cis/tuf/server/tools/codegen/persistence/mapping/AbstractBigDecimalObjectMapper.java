package cat.cis.tuf.server.tools.codegen.persistence.mapping;

import cat.cis.tuf.server.tools.codegen.persistence.FieldContext;

/**
 * An abstract subclass of {@link AbstractMapper} to map
 * to SQL numeric types which are represented by a
 * <code>BigDecimal</code> instance. This class assumes
 * the Java object version of the primitive bean field is
 * used (if a primitive, then the object). The value is
 * converted back to a <code>BigDecimal</code> by
 * creating a instance of the appropriate original type.
 */
public abstract class AbstractBigDecimalObjectMapper extends AbstractMapper {

	/**
	 * @see AbstractMapper
	 */
	public String generateSetter(final FieldContext ctx) {
		final StringBuffer sb = new StringBuffer();
		// The declared local type comes from the SQL type, so the generated value is a BigDecimal
		// for the numeric types TypeMapper registers, else java.lang.Object.
		final String type = TypeMapper.getDefault().getTypeFor(ctx.getSQLType());
		
		sb.append(type);
		// A null bean value stays null, so the column is cleared rather than set to zero.
		sb.append(" value = (arg1 == null) ? null : ");
		sb.append("new ");
		sb.append(type);
		// For Integer, "int" makes the call arg1.intValue(); the BigDecimal is built from that
		// primitive.
		sb.append("(arg1.");
		sb.append(getPrimitive());
		sb.append("Value());\n");
		sb.append("setProperty(\"");
		sb.append(ctx.getAttributeName());
		sb.append("\", value);");
		return sb.toString();
	}
	
	/**
	 * @see AbstractMapper
	 */
	public String generateGetter(final FieldContext ctx) {
		final StringBuffer sb = new StringBuffer();
		final String type = TypeMapper.getDefault().getTypeFor(ctx.getSQLType());
		
		sb.append(type);
		sb.append(" value = (");
		sb.append(type);
		sb.append(") getProperty(\"");
		sb.append(ctx.getAttributeName());
		sb.append("\");\n");
		// The column is converted back to the bean's object type, for example new
		// Long(value.longValue()), and null passes through as null.
		sb.append("return (value == null) ? null : new ");
		sb.append(getType());
		sb.append("(value.");
		sb.append(getPrimitive());
		sb.append("Value());");
		return sb.toString();
	}
	
	/**
	 * Gets the primitive version of the bean field
	 * object type. Example &quot;int&quot;.
	 */
	public abstract String getPrimitive();
	
	/**
	 * @see AbstractMapper
	 */
	public String toString() {
		// Prefixes the package so the result names the full object type, such as
		// java.lang.Integer.
		return new StringBuffer("java.lang.").append(getType()).toString();
	}
}
