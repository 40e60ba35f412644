/*
 * Generates getter and setter bodies for primitive bean fields whose column value is kept as a
 * BigDecimal, with the subclass's getType() naming the primitive.
 */
package cat.cis.tuf.server.tools.codegen.persistence.mapping;

import cat.cis.tuf.server.tools.codegen.persistence.FieldContext;

/**
 * An abstract <code>TypeMappingGenerator</code>
 * for mapping SQL Java primitives represented by a
 * <code>BigDecimal</code>.
 */
public abstract class AbstractBigDecimalPrimitiveMapper extends
		AbstractMapper {

	/**
	 * @see TypeMappingGenerator
	 */
	public String generateSetter(final FieldContext ctx) {
		final StringBuffer sb = new StringBuffer();
		
		sb.append("setProperty(\"");
		sb.append(ctx.getAttributeName());
		sb.append("\", new java.math.BigDecimal(arg1));");
		return sb.toString();
	}

	/**
	 * @see TypeMappingGenerator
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
		// A null column reads as 0; for getType() "int" this emits value.intValue(), so getType()
		// must name a primitive that has a matching xxxValue method.
		sb.append("return (value == null) ? 0 : value.");
		sb.append(getType());
		sb.append("Value();");
		return sb.toString();
	}

}
