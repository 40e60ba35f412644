/*
 * Base SQL provider for database polling. It keeps the SQL and the poll timestamp that
 * DatabaseQuery sets; the read query is the SQL unchanged, and mapFrom turns each row into a
 * DatabaseRecord holding a map of column name to value.
 */
package cat.cis.tuf.server.ems.databasequery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;

public class DefaultEMSSQLProvider implements EMSSQLProvider {
    private Timestamp timeStamp = null;
    private String sql = null;

    /**
     * The timestamp is ignored here; subclasses read it through getTimeStamp to build their query.
     */
    public String getReadQuery() {
        return getSql();
    }

    public Object mapFrom(ResultSet rs) throws SQLException {
        HashMap map = new HashMap();

        int numCols = rs.getMetaData().getColumnCount();

        for (int i = 1; i <= numCols; i++) {
            // Columns sharing a name keep only the last value.
            map.put(rs.getMetaData().getColumnName(i), rs.getObject(i));
        }

        return new DatabaseRecord(map);
    }

    public void setSql(String newSql) {
        this.sql = newSql;
    }

    public void setTimeStamp(Timestamp newTimestamp) {
        this.timeStamp = newTimestamp;
    }

    protected String getSql() {
        return this.sql;
    }

    protected Timestamp getTimeStamp() {
        return this.timeStamp;
    }
}
