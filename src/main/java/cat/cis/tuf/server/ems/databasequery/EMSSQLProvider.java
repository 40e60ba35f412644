/*
 * Adds SQL and poll-timestamp setters to the read-only provider contract, so DatabaseQuery can
 * configure providers.
 */
package cat.cis.tuf.server.ems.databasequery;

import cat.cis.tuf.server.persistence.jdbc.ReadOnlySQLProvider;

import java.sql.Timestamp;

public interface EMSSQLProvider extends ReadOnlySQLProvider {
    public void setSql(String newSql);

    public void setTimeStamp(Timestamp newTimestamp);
}
