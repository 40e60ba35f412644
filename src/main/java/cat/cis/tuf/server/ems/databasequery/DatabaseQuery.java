/*
 * Runs one monitoring poll against a database: it hands the context's timestamp to the SQL
 * provider, runs the provider's query through a SelectQuery on the named pool, and wraps the rows
 * in an EMSQueryResult. The provider and pool name must be set before execute is called, because
 * the provider's timestamp is set first and then read when the query is built.
 */
package cat.cis.tuf.server.ems.databasequery;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.server.ems.EMSContext;
import cat.cis.tuf.server.ems.EMSQuery;
import cat.cis.tuf.server.ems.EMSQueryResult;
import cat.cis.tuf.server.ems.Record;
import cat.cis.tuf.server.persistence.jdbc.SelectQuery;
import cat.cis.tuf.server.persistence.jdbc.SelectQueryResult;

import java.sql.Timestamp;

public class DatabaseQuery implements EMSQuery {
    private EMSSQLProvider provider = null;
    private String poolName = null;

    private String getPoolName() {
        return this.poolName;
    }

    private EMSSQLProvider getProvider() {
        return this.provider;
    }

    public EMSQueryResult execute(EMSContext context) {
        SelectQueryResult result = null;

        try {
            // This must precede the SelectQuery, since the provider builds its read query from
            // this timestamp.
            getProvider().setTimeStamp(context.getTimeStamp());

            SelectQuery sq = new SelectQuery(0,
                                             getPoolName(),
                                             getProvider());
            result = (SelectQueryResult) sq.execute();
        } catch (Exception e) {
            new FatalEvent(context.getApplicationName(),
                           0,
                           this.getClass().getName(),
                           "execute",
                           new StringBuffer("Failed to execute query.  Exception = ")
                           .append(e).toString());

            return null;
        }

        Timestamp newTimestamp = null;

        // The next timestamp is the last row's time, so the SQL's own ordering decides which row
        // that is; with no rows it stays null. Each row must implement Record or the cast fails.
        if (result.getResultData().size() > 0) {
            newTimestamp = ((Record) result.getResultData()
                            .get(result.getResultData().size() - 1)).getRecordTimestamp();
        }

        return new EMSQueryResult(newTimestamp, result.getResultData().iterator());
    }

    public void setPoolName(String newPoolName) {
        this.poolName = newPoolName;
    }

    public void setProvider(EMSSQLProvider newProvider) {
        this.provider = newProvider;
    }
}
