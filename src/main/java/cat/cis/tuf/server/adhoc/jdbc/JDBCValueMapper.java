/*
 * Converts numeric wrappers to BigDecimal; JDBCValue picks the overload by the argument's exact
 * runtime class.
 */
package cat.cis.tuf.server.adhoc.jdbc;

import cat.cis.tuf.common.adhoc.Value;

import java.math.BigDecimal;

public class JDBCValueMapper {

	public JDBCValueMapper() {
	}
	
	public Value map(Object value) {
		return new Value(value);
	}
	
	/**
	 * The Float and Double overloads take the decimal text, so 0.1f stays 0.1.
	 */
	public Value map(Long value) {
		return new Value(BigDecimal.valueOf(value.longValue()));
	}
	
	public Value map(Float value) {
		return new Value(new BigDecimal(value.toString()));
	}
	
	/**
	 * Every int is exact as a double, so 7 maps to BigDecimal 7.
	 */
	public Value map(Integer value) {
		return new Value(new BigDecimal((double) value.intValue()));
	}
	
	public Value map(Double value) {
		return new Value(new BigDecimal(value.toString()));
	}

	
}
