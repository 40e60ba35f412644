package cat.cis.tuf.server.tools.codegen.persistence.mapping;

import cat.cis.tuf.server.tools.codegen.persistence.FieldContext;

/**
 * An abstract <code>TypeMappingGenerator</code> to simplify
 * the implementation of individual <code>TypeMappingGenerator</code>s.
 */
public abstract class AbstractMapper implements TypeMappingGenerator {

	/**
	 * @see java.lang.Object
	 */
	public String toString() {
		// Subclasses whose getType() returns null give a null toString().
		return getType();
	}

	/**
	 * @see TypeMappingGenerator
	 */
	public String generateMapFromField(final FieldContext ctx, final int fieldIndex) {
		// A numeric column is read as the BigDecimal the numeric mappers expect; fieldIndex is the
		// ResultSet column index.
		StringBuffer sb = new StringBuffer();
		boolean decimal = "java.math.BigDecimal".equals(TypeMapper.getDefault().getTypeFor(ctx.getSQLType()));
		
		sb.append("obj.setProperty(\"");
		sb.append(ctx.getAttributeName());
		sb.append(decimal ? "\", arg1.getBigDecimal(" : "\", arg1.getObject(");
		sb.append(fieldIndex);
		sb.append("));\n");
		return sb.toString();
	}

}
