package cat.cis.tuf.server.tools.codegen.persistence.mapping;

/**
 * The mapper for SQL numeric types which are represented
 * by a <code>BigDecimal</code> Java type and are mapped
 * to the <code>Long</code> object (primitive as an object)
 * Java type.
 */
public class BigDecimalLongObjectMapper extends
		AbstractBigDecimalObjectMapper {

	public String getType() {
		// Used as the constructor name, new Long(...), in generated getters.
		return "Long";
	}

	public String getPrimitive() {
		// Forms the longValue() call.
		return "long";
	}
}
