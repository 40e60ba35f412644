package cat.cis.tuf.server.tools.codegen.persistence.mapping;

/**
 * The mapper for SQL numeric types which are represented
 * by a <code>BigDecimal</code> Java type and are mapped
 * to the <code>Float</code> object (primitive as an object)
 * Java type.
 */
public class BigDecimalFloatObjectMapper extends
		AbstractBigDecimalObjectMapper {

	public String getType() {
		// Combined with the java.lang. prefix in toString().
		return "Float";
	}

	public String getPrimitive() {
		// Forms the floatValue() call.
		return "float";
	}
}
