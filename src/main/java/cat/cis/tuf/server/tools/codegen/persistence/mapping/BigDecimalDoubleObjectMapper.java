package cat.cis.tuf.server.tools.codegen.persistence.mapping;

/**
 * The mapper for SQL numeric types which are represented
 * by a <code>BigDecimal</code> Java type and are mapped
 * to the <code>Double</code> object (primitive as an object)
 * Java type.
 */
public class BigDecimalDoubleObjectMapper extends
		AbstractBigDecimalObjectMapper {

	/**
	 * @see TypeMappingGenerator
	 */
	public String getType() {
		// Used as the constructor name in generated code, so it must be a simple java.lang class
		// name.
		return "Double";
	}

	/**
	 * @see AbstractBigDecimalObjectMapper
	 */
	public String getPrimitive() {
		// Forms the doubleValue() call on both the BigDecimal and the Double.
		return "double";
	}
}
