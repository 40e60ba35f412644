/*
 * Checks that OracleBlobTypeConverter turns a real BLOB value from an in-memory H2 database back
 * into the bytes that were stored. It also checks that values other than blobs pass through: a
 * string stays a string, null stays null, and mapToPersistence returns the array's content.
 */
package cat.cis.tuf.server.persistence.jdbc.transparent.blob;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

public class BlobTypeConverterTest {
    @Test
    public void turnsBlobIntoBytes() throws Exception {
        byte[] data = new byte[2500];
        for (int i = 0; i < data.length; i++) {
            // The cast wraps every 256, so the 2500 bytes cycle through all byte values several
            // times.
            data[i] = (byte) i;
        }
        // Without DB_CLOSE_DELAY, H2 drops this in-memory database when the connection closes, so
        // the table exists only inside this block.
        try (Connection c = DriverManager.getConnection("jdbc:h2:mem:blob")) {
            c.createStatement().execute("CREATE TABLE B (DATA BLOB)");
            PreparedStatement insert = c.prepareStatement("INSERT INTO B VALUES (?)");
            insert.setBytes(1, data);
            insert.executeUpdate();
            ResultSet rs = c.createStatement().executeQuery("SELECT DATA FROM B");
            rs.next();
            BlobTypeConverter conv = new OracleBlobTypeConverter();
            // The overload that also takes the attribute name reads the BLOB value from the result
            // set into a byte array.
            assertArrayEquals(data, (byte[]) conv.unmapFromPersistence(rs.getObject(1), "data"));
        }
        BlobTypeConverter conv = new OracleBlobTypeConverter();
        assertEquals("text", conv.unmapFromPersistence("text"));
        assertNull(conv.unmapFromPersistence(null));
        assertArrayEquals(data, (byte[]) conv.mapToPersistence(data));
    }
}
