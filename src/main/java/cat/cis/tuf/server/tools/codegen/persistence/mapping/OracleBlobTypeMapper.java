/*
 * Generates code for a bean's byte[] field, passing values through the converter class named by
 * TYPE_CONVERTER. The setter maps arg1 to persistence, the getter only casts the stored property
 * back to byte[], and the row mapper unmaps the ResultSet column object.
 */
package cat.cis.tuf.server.tools.codegen.persistence.mapping;

import cat.cis.tuf.server.tools.codegen.persistence.FieldContext;

public class OracleBlobTypeMapper extends AbstractMapper {

	private static final String TYPE_CONVERTER = "cat.cis.tuf.server.persistence.jdbc.transparent.blob.OracleBlobTypeConverter";

	/**
	 * @see TypeMappingGenerator
	 */
	public String generateGetter(final FieldContext ctx) {
		StringBuffer sb = new StringBuffer();
		
		sb.append("return (byte[]) getProperty(\"");
		sb.append(ctx.getAttributeName());
		sb.append("\");");
		return sb.toString();
	}

	/**
	 * @see TypeMappingGenerator
	 */
	public String generateSetter(final FieldContext ctx) {
		StringBuffer sb = new StringBuffer();
		
		sb.append(TYPE_CONVERTER);
		sb.append(" conv = new ");
		sb.append(TYPE_CONVERTER);
		sb.append("();\n");
		sb.append("setProperty(\"");
		sb.append(ctx.getAttributeName());
		sb.append("\", (byte[]) conv.mapToPersistence(arg1));");
		return sb.toString();
	}

	/**
	 * @see TypeMappingGenerator
	 */
	public String getType() {
		return "byte[]";
	}
	
	public String toString() {
		return new StringBuffer("oracle.sql.BLOB -> ").append(getType()).toString();
	}

	/**
	 * @see TypeMappingGenerator
	 */
	public String generateMapFromField(final FieldContext ctx, final int fieldIndex) {
		StringBuffer sb = new StringBuffer();
		
		sb.append(TYPE_CONVERTER);
		// The converter variable takes the field index as a suffix, e.g. conv3 for column 3, so
		// several blob columns mapped in one generated method don't declare the same name twice.
		sb.append(new StringBuffer(" conv").append(fieldIndex).append(" = new ").toString());
		sb.append(TYPE_CONVERTER);
		sb.append("();\n");
		sb.append("obj.setProperty(\"");
		sb.append(ctx.getAttributeName());
		sb.append(new StringBuffer("\", conv").append(fieldIndex).append(".unmapFromPersistence(arg1.getObject(").toString());
		sb.append(fieldIndex);
		sb.append(")));\n");
		return sb.toString();
	}

}
