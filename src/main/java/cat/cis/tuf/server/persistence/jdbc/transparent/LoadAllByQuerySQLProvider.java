/*
 * A read provider that receives, through setQuery, the ad hoc query it must run.
 */
package cat.cis.tuf.server.persistence.jdbc.transparent;

import cat.cis.tuf.common.adhoc.Query;
import cat.cis.tuf.server.persistence.jdbc.ReadWriteSQLProvider;

public interface LoadAllByQuerySQLProvider extends ReadWriteSQLProvider {
	public void setQuery(Query newQuery);
}

// eof
