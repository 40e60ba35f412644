package cat.cis.tuf.server.tools.codegen.persistence.mapping;

import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The service class for type mappers. This class
 * provides gateway to the application wide type mappings.
 * The default mapper includes <code>java.sql.Types</code>
 * mappings.
 */
public final class TypeMapper {

	/**
	 * The registered mappers, keyed by <code>java.sql.Types</code> value.
	 */
	private Hashtable mappings = new Hashtable();
	
	/**
	 * The registered Java types, keyed by <code>java.sql.Types</code> value.
	 */
	private Hashtable types = new Hashtable();
	
	/**
	 * The default type mapper.
	 */
	private final static TypeMapper DEFAULT = new TypeMapper();
	
	/**
	 * Private constructor to prohibit instantiation in favour of factory.
	 */
	private TypeMapper() {
		super();
		// Runs during the static initialization of DEFAULT, so the defaults exist before
		// getDefault() returns.
		initialize();
	}
	
	/**
	 * Register a new java type.
	 */
	public void registerType(final int sqlType, final String type) {
		// A later registration for the same SQL type replaces the earlier one.
		types.put(new Integer(sqlType), type);
	}
	
	/**
	 * Register a new mapper.
	 */
	public void registerMapping(final int mapFromSQLType, final TypeMappingGenerator mapper) {
		// Appends to the existing list; registering the same mapper twice adds it twice. Order of
		// registration is the order of enumeration.
		Vector mappers = getMappings(mapFromSQLType);
		mappers.addElement(mapper);
		// The put is needed when getMappings returned a fresh Vector that is not yet stored.
		mappings.put(new Integer(mapFromSQLType), mappers);
	}
	
	/**
	 * Get the default TypeMapper.
	 */
	public static TypeMapper getDefault() {
		return DEFAULT;
	}
	
	/**
	 * Initialize default mappings.
	 */
	private void initialize() {

		registerType(Types.SMALLINT, "java.math.BigDecimal");
		registerType(Types.DECIMAL, "java.math.BigDecimal");
		registerType(Types.VARCHAR, "java.lang.String");
		registerType(Types.LONGVARCHAR, "java.lang.String");
		registerType(Types.CHAR, "java.lang.String");
		registerType(Types.TIMESTAMP, "java.sql.Timestamp");
		registerType(Types.INTEGER, "java.math.BigDecimal");
		registerType(Types.NUMERIC, "java.math.BigDecimal");
		registerType(Types.BIGINT, "java.math.BigDecimal");
		registerType(Types.DOUBLE, "java.math.BigDecimal");
		registerType(Types.FLOAT, "java.math.BigDecimal");
		registerType(Types.REAL, "java.math.BigDecimal");
		registerType(Types.TINYINT, "java.math.BigDecimal");
		registerType(Types.BIT, "java.math.BigDecimal");
		
		registerNumericMappings(Types.DECIMAL);
		registerNumericMappings(Types.BIGINT);
		registerNumericMappings(Types.BIT);
		registerNumericMappings(Types.DOUBLE);
		registerNumericMappings(Types.FLOAT);
		registerNumericMappings(Types.INTEGER);
		registerNumericMappings(Types.NUMERIC);
		registerNumericMappings(Types.REAL);
		registerNumericMappings(Types.SMALLINT);
		registerNumericMappings(Types.TINYINT);
		// TIMESTAMP gets the Calendar mapper first, then the Date mapper.
		registerMapping(Types.TIMESTAMP, new TimestampCalendarMapper());
		registerMapping(Types.TIMESTAMP, new TimestampDateMapper());
		
		// Oracle binary type.
		registerMapping(java.sql.Types.OTHER, new OracleBlobTypeMapper());
	}
	
	/**
	 * Registers the default mappings for a number. This method
	 * allows a number to be mapped to primitive and a primitive
	 * object type.
	 */
	private void registerNumericMappings(final int type) {
		// Primitives are registered before object types; enumeration order follows.
		registerMapping(type, new BigDecimalLongPrimitiveMapper());
		registerMapping(type, new BigDecimalIntPrimitiveMapper());
		registerMapping(type, new BigDecimalFloatPrimitiveMapper());
		registerMapping(type, new BigDecimalDoublePrimitiveMapper());
		registerMapping(type, new BigDecimalDoubleObjectMapper());
		registerMapping(type, new BigDecimalFloatObjectMapper());
		registerMapping(type, new BigDecimalIntegerObjectMapper());
		registerMapping(type, new BigDecimalLongObjectMapper());
	}
	
	/**
	 * Get a <code>Vector</code> of mappers or will return an empty
	 * vector of there are none.
	 */
	private Vector getMappings(final int sqlType) {
		Vector mappers = (Vector) mappings.get(new Integer(sqlType));
		// The empty Vector is not stored, so lookups never add entries.
		if (mappers == null) mappers = new Vector();
		return mappers;
	}
	
	/**
	 * Gets an <code>Enumeration</code> of <code>TypeMappingGenerators</code>
	 * for <code>mapFromSQLType</code>. Elements are of type <code>TypeMappingGenerator</code>.
	 */
	public Enumeration getMappingsFor(final int mapFromSQLType) {
		Vector v = getMappings(mapFromSQLType);
		return v.elements();
	}
	
	/**
	 * Gets the java type corresponding to the <code>java.sql.Types</code>
	 * value <code>sqlType</code>
	 */
	public String getTypeFor(final int sqlType) {
		String type = (String) types.get(new Integer(sqlType));
		// Unregistered SQL types fall back to java.lang.Object.
		return (type == null) ? "java.lang.Object" : type;
	}
}
