/*
 * Checks what DBField proposes for a database column: a camel-case attribute name built from the
 * upper-case underscored column name, nullability read from the third argument, and a table
 * mapping each candidate Java type name to the mapper class that converts it.
 */
package cat.cis.tuf.server.tools.codegen.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cat.cis.tuf.server.tools.codegen.persistence.mapping.BigDecimalLongObjectMapper;
import cat.cis.tuf.server.tools.codegen.persistence.mapping.BigDecimalLongPrimitiveMapper;
import cat.cis.tuf.server.tools.codegen.persistence.mapping.DefaultObjectMapper;
import cat.cis.tuf.server.tools.codegen.persistence.mapping.TimestampCalendarMapper;
import cat.cis.tuf.server.tools.codegen.persistence.mapping.TimestampDateMapper;

import java.sql.Types;
import java.util.Hashtable;

import org.junit.Test;

public class DBFieldTest {

    @Test
    public void proposesAttributeNameAndJavaTypesForAColumn() {
        // A timestamp column whose nullability text is "yes" in lower case; the second test passes
        // "NO" in upper case.
        DBField field = new DBField("ORDER_LINE_CREATED", Types.TIMESTAMP, "yes");

        // ORDER_LINE_CREATED is split at underscores: the first word becomes lower case and each
        // later word is capitalised.
        assertEquals("orderLineCreated", field.getProposedAttributeName());
        assertTrue(field.isNullable());
        Hashtable types = field.getProposedAttributeTypes();
        // A timestamp column offers exactly three types: Timestamp as it is, plus Calendar and
        // Date through their mappers.
        assertEquals(3, types.size());
        assertEquals(DefaultObjectMapper.class.getName(), types.get("java.sql.Timestamp"));
        assertEquals(TimestampCalendarMapper.class.getName(), types.get("java.util.Calendar"));
        assertEquals(TimestampDateMapper.class.getName(), types.get("java.util.Date"));
    }

    @Test
    public void numericColumnProposesBigDecimalBesidesTheNumberTypes() {
        // "NO" makes the column not nullable, and the single word QTY becomes "qty".
        DBField field = new DBField("QTY", Types.BIGINT, "NO");

        assertEquals("qty", field.getProposedAttributeName());
        assertFalse(field.isNullable());
        Hashtable types = field.getProposedAttributeTypes();
        // the primary type is what the numeric mappers cast the column value to
        assertEquals(DefaultObjectMapper.class.getName(), types.get("java.math.BigDecimal"));
        assertEquals(BigDecimalLongObjectMapper.class.getName(), types.get("java.lang.Long"));
        assertEquals(BigDecimalLongPrimitiveMapper.class.getName(), types.get("long"));
        // A BIGINT column offers nine candidate types in all; only three of them are checked by
        // name.
        assertEquals(9, types.size());
    }
}
