package cat.cis.tuf.server.tools.codegen.persistence.mapping;

import cat.cis.tuf.server.tools.codegen.persistence.FieldContext;

/**
 * The mapper for SQL <code>timestamp</code> types which are
 * represented by a <code>java.sql.Timestamp</code> object,
 * and are mapped to a Java object <code>java.util.Date</code>.
 */
public class TimestampDateMapper extends AbstractMapper {

	/**
	 * @see TypeMappingGenerator
	 */
	public String getType() {
		return "java.util.Date";
	}

	/**
	 * @see TypeMappingGenerator
	 */
	public String generateSetter(final FieldContext ctx) {
		final StringBuffer sb = new StringBuffer();
		
		sb.append("setProperty(\"");
		sb.append(ctx.getAttributeName());
		sb.append("\", (arg1 == null) ? null : new java.sql.Timestamp(arg1.getTime()));");
		return sb.toString();
	}

	/**
	 * @see TypeMappingGenerator
	 */
	public String generateGetter(final FieldContext ctx) {
		final StringBuffer sb = new StringBuffer();
		sb.append("Object obj = getProperty(\"");
		sb.append(ctx.getAttributeName());
		sb.append("\");\n");
		// Builds a plain Date from the milliseconds, so the Timestamp's sub-millisecond nanos are
		// lost.
		sb.append("return (obj == null) ? null : new java.util.Date(((java.sql.Timestamp) obj).getTime());");
		return sb.toString();
	}

}
