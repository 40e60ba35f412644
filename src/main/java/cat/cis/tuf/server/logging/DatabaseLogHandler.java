/*
 * Stores log events in a database and reads them back, using a connection pool and a query
 * provider class that are both named in the handler's configuration. write binds one event into
 * the provider's write statement. read first sets offset and severity on the provider, then runs
 * its read statement and returns the mapped rows. Pool name, provider and request id are looked up
 * on first use and cached in fields. Failures construct a FatalEvent and are not rethrown, so read
 * can return null.
 */
package cat.cis.tuf.server.logging;

import cat.cis.tuf.common.logging.Event;
import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.LogHandler;
import cat.cis.tuf.common.logging.Severity;
import cat.cis.tuf.common.util.Counter;
import cat.cis.tuf.server.persistence.jdbc.BoundNonSelectQuery;
import cat.cis.tuf.server.persistence.jdbc.BoundSelectQuery;
import cat.cis.tuf.server.persistence.jdbc.JDBCQueryException;
import cat.cis.tuf.server.persistence.jdbc.SelectQueryResult;

import java.util.Vector;

public class DatabaseLogHandler extends LogHandler implements cat.cis.tuf.common.logging.Readable {
	/**
	 * Null until the first getPoolName call reads it from configuration, after which it is reused.
	 */
	private String poolName = null;
	/**
	 * One provider instance serves every read and write of this handler, so read's offset and
	 * severity settings live on it.
	 */
	private DatabaseLogQueryProvider queryProvider = null;
	/**
	 * -1 marks "not yet taken"; the first getRequestId call replaces it with the next Counter
	 * value.
	 */
	private int requestId = -1;
	private final static String CONNECTION_POOL_NAME = "DatabaseLogHandler.poolName";
	private final static String QUERY_PROVIDER_CLASS = "DatabaseLogHandler.queryProviderClass";
private String getPoolName() {
	if (poolName == null) {
		poolName = getConfiguration().getProperty(CONNECTION_POOL_NAME);
	}
	return poolName;
}
private DatabaseLogQueryProvider getProvider() {
	if (queryProvider == null) {
		try {
			// If loading or casting the configured class fails, queryProvider stays null, so the
			// next call tries again.
			queryProvider = (DatabaseLogQueryProvider) Class.forName(getConfiguration().getProperty(QUERY_PROVIDER_CLASS)).newInstance();
		} catch (Exception e) { new FatalEvent(getPoolName(), getRequestId(), "DatabaseLogHandler", "getProvider", "Failed to instantiate DatabaseLogQueryProvider", e);
		}
	}
	return queryProvider;
}
private int getRequestId() {
	if (requestId == -1) {
		requestId = Counter.getNext();
	}
	return requestId;
}
/**
 * Returns the rows mapped by the provider's read query, or null when any Throwable is caught.
 */
public synchronized Vector read(Severity severity, int offset) {
	Vector results = null;
	try {
		// Offset and severity are set on the shared provider before the query runs; reads on one
		// handler take turns, so no other read overwrites them in between.
		getProvider().setOffset(offset);
		getProvider().setSeverity(severity);
		// The target is null because the read parameters come from the provider's own offset and
		// severity, not from an object.
		BoundSelectQuery q = new BoundSelectQuery(getPoolName(), getProvider(), null);
		results = ((SelectQueryResult) q.execute()).getResultData();
	} catch (Throwable e) {
		new FatalEvent("tuf", 0, "DatabaseLogHandler", "read", "Could not read event data.", e);
	}
	return results;
}
/**
 * Binds the event itself as the target of the provider's write query; a JDBCQueryException is
 * caught here and not passed on.
 */
public void write(Event ev) {
	try {
		BoundNonSelectQuery q = new BoundNonSelectQuery(getPoolName(), getProvider(), ev);
		q.execute();
	} catch (JDBCQueryException e) {
		new FatalEvent("tuf", 0, "DatabaseLogHandler", "write", "Could not write event data.", e);
	}
}
}
