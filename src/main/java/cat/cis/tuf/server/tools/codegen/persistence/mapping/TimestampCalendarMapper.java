package cat.cis.tuf.server.tools.codegen.persistence.mapping;

import cat.cis.tuf.server.tools.codegen.persistence.FieldContext;

/**
 * The mapper for SQL <code>timestamp</code> types which are
 * represented by a <code>java.sql.Timestamp</code> object,
 * and are mapped to a Java object <code>java.util.Calendar</code>.
 */
public class TimestampCalendarMapper extends AbstractMapper {

	/**
	 * @see TypeMappingGenerator
	 */
	public String getType() {
		return "java.util.Calendar";
	}

	/**
	 * @see TypeMappingGenerator
	 */
	public String generateSetter(final FieldContext ctx) {
		final StringBuffer sb = new StringBuffer();
		
		sb.append("setProperty(\"");
		sb.append(ctx.getAttributeName());
		// Calendar to Date to epoch milliseconds; a null arg1 clears the column.
		sb.append("\", (arg1 == null) ? null : new java.sql.Timestamp(arg1.getTime().getTime()));");
		return sb.toString();
	}

	/**
	 * @see TypeMappingGenerator
	 */
	public String generateGetter(final FieldContext ctx) {
		final StringBuffer sb = new StringBuffer();
		sb.append("java.util.Calendar cal = null;\n");
		sb.append("Object obj = getProperty(\"");
		sb.append(ctx.getAttributeName());
		sb.append("\");\n");
		// A null column yields a null Calendar.
		sb.append("if(obj != null) {\n");
		sb.append("\tcal = java.util.Calendar.getInstance();\n");
		// The property is read a second time rather than reusing obj.
		sb.append("\tcal.setTime(new java.util.Date(((java.sql.Timestamp) getProperty(\"");
		sb.append(ctx.getAttributeName());
		sb.append("\")).getTime()));\n");
		sb.append("}\n");
		sb.append("return cal;");
		return sb.toString();
	}

}
