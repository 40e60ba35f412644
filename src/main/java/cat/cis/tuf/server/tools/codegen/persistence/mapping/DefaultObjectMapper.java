package cat.cis.tuf.server.tools.codegen.persistence.mapping;

import cat.cis.tuf.server.tools.codegen.persistence.FieldContext;

/**
 * <p>The default mapper.
 * <p>This mapper assumes the SQL type maps directly
 * to the Java bean type.
 */
public class DefaultObjectMapper extends AbstractMapper {

	/**
	 * @see TypeMappingGenerator
	 */
	public String generateGetter(final FieldContext ctx) {
		final StringBuffer sb = new StringBuffer();
		
		sb.append("return (");
		// The cast uses the bean attribute's declared type, so the stored object must already be
		// of that type.
		sb.append(ctx.getAttributeType());
		sb.append(") getProperty(\"");
		sb.append(ctx.getAttributeName());
		sb.append("\");");
		return sb.toString();
	}

	/**
	 * @see TypeMappingGenerator
	 */
	public String generateSetter(final FieldContext ctx) {
		final StringBuffer sb = new StringBuffer();
		
		sb.append("setProperty(\"");
		sb.append(ctx.getAttributeName());
		// The value is stored as given, with no conversion.
		sb.append("\", arg1);");
		return sb.toString();
	}

	public String getType() {
		// Returns null because there is no single target type; toString() is then null too.
		return null;
	}

}
