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
	 * The Long and Integer overloads go through double, so longs above 2^53 can lose precision.
	 * The Float and Double overloads keep the full binary expansion, so 0.1f becomes about
	 * 0.100000001490116.
	 */
	public Value map(Long value) {
		return new Value(new BigDecimal((double) value.longValue()));
	}
	
	public Value map(Float value) {
		return new Value(new BigDecimal(value.floatValue()));
	}
	
	public Value map(Integer value) {
		return new Value(new BigDecimal((double) value.intValue()));
	}
	
	public Value map(Double value) {
		return new Value(new BigDecimal(value.doubleValue()));
	}

	
}
