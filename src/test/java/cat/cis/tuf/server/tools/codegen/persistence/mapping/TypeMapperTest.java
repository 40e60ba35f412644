/*
 * Checks that the default type mapper's first mapping for each numeric JDBC type is a BigDecimal
 * primitive mapper, and that it reports java.math.BigDecimal as that type's Java type.
 */
package cat.cis.tuf.server.tools.codegen.persistence.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Types;
import java.util.Enumeration;

import org.junit.Test;

public class TypeMapperTest {

    @Test
    public void everyTypeOfferedNumericMappersHasTheirBigDecimalType() {
        TypeMapper tm = TypeMapper.getDefault();
        int[] numeric = {Types.BIGINT, Types.BIT, Types.DECIMAL, Types.DOUBLE, Types.FLOAT,
            Types.INTEGER, Types.NUMERIC, Types.REAL, Types.SMALLINT, Types.TINYINT};
        for (int i = 0; i < numeric.length; i++) {
            Enumeration mappers = tm.getMappingsFor(numeric[i]);
            // Only the first element of each enumeration is checked. nextElement throws
            // NoSuchElementException if a type has no mappings at all.
            assertTrue(mappers.nextElement() instanceof AbstractBigDecimalPrimitiveMapper);
            assertEquals("type " + numeric[i], "java.math.BigDecimal", tm.getTypeFor(numeric[i]));
        }
    }
}
