package cat.cis.tuf.server.tools.codegen.persistence.mapping;

/**
 * The mapper for SQL numeric types which are represented
 * by a <code>BigDecimal</code> Java type and are mapped
 * to the <code>long</code> Java type.
 */
public class BigDecimalLongPrimitiveMapper extends
		AbstractBigDecimalPrimitiveMapper {

	public String getType() {
		// Also forms the longValue() call in generated getters.
		return "long";
	}

}
