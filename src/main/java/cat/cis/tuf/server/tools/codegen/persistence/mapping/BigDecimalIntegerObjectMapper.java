package cat.cis.tuf.server.tools.codegen.persistence.mapping;

/**
 * The mapper for SQL numeric types which are represented
 * by a <code>BigDecimal</code> Java type and are mapped
 * to the <code>Integer</code> object (primitive as an object)
 * Java type.
 */
public class BigDecimalIntegerObjectMapper extends
		AbstractBigDecimalObjectMapper {

	public String getType() {
		// Used as the constructor name, new Integer(...), in generated getters.
		return "Integer";
	}

	public String getPrimitive() {
		// Forms the intValue() call.
		return "int";
	}
}
