/*
 * Runs each persistence operation for a JDBCPersistentObject. It takes the provider for that
 * operation from an adaptor it creates lazily, binds the provider into a select or non-select
 * query on the object's pool, and executes it. A single-object load requires exactly one row, the
 * load-all variants return rows as an Enumeration, and writes return nothing. A JDBCQueryException
 * from any query is rethrown as a PersistenceException. Every method except loadAllByQuery is
 * synchronized on the executor.
 */
package cat.cis.tuf.server.persistence.jdbc.transparent;

import cat.cis.tuf.common.adhoc.Query;
import cat.cis.tuf.common.persistence.PersistenceException;
import cat.cis.tuf.common.persistence.Persistent;
import cat.cis.tuf.server.persistence.jdbc.BoundNonSelectQuery;
import cat.cis.tuf.server.persistence.jdbc.BoundSelectQuery;
import cat.cis.tuf.server.persistence.jdbc.JDBCQueryException;
import cat.cis.tuf.server.persistence.jdbc.SQLQuery;
import cat.cis.tuf.server.persistence.jdbc.SelectQueryResult;
import cat.cis.tuf.server.persistence.jdbc.WriteOnlySQLProvider;

import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The default JDBC implementation of SQLExecutor.
 */
public class DefaultSQLExecutor implements SQLExecutor {
    //----------------------------------------------------------
    // Instance/Member Variables
    //----------------------------------------------------------
    private JDBCPersistenceSQLProviderAdaptor providerImpl = null;

    /**
     * Constructor.
     */
    public DefaultSQLExecutor() {
    }

    /** {@inheritDoc} */
    public synchronized Persistent load(Persistent p)
    throws PersistenceException {
        try {
            // The object is passed as the binding source for the load provider's statement; its
            // pool name selects the connection pool.
            SQLQuery query =
                new BoundSelectQuery(((JDBCPersistentObject) p).getPoolName(),
                    getProvider(p).getLoad(), p);
            SelectQueryResult result = (SelectQueryResult) query.execute();
            Vector v = result.getResultData();
            // The row count picks the outcome: a null vector or 0 rows gives NoDataFoundException,
            // 2 or more rows give TooMuchDataFoundException, and only exactly 1 row reaches the
            // return.
            if ( (v == null) || (v.size() != 1)) {
            	if((v == null) || (v.size() == 0)) {
					throw new NoDataFoundException("No such object found.");
            	} else {
					throw new TooMuchDataFoundException("More than one matching object found for a request that specifies a single return object");
            	}
            }

            return (Persistent) v.firstElement();
        } catch (JDBCQueryException ex) {
            throw new PersistenceException(ex);
        }
    }

    /** {@inheritDoc} */
    public synchronized Enumeration loadAll(Persistent p)
    throws PersistenceException {
        try {
            // No object is bound here, so only the pool name is taken from p.
            SQLQuery query =
                new WrappingSelectQuery(((JDBCPersistentObject) p).getPoolName(),
                    getProvider(p).getLoadAll());
            SelectQueryResult result = (SelectQueryResult) query.execute();
            return result.getResultData().elements();
        } catch (JDBCQueryException ex) {
            throw new PersistenceException(ex);
        }
    }

    /** {@inheritDoc} */
	public synchronized Enumeration loadAllLike(Persistent p)
		throws PersistenceException {
		try {
			// getLoadAllLike sets p as the target on the provider held by the adaptor, so that
			// target must be set and used within this same call.
			SQLQuery query =
                new WrappingBoundSelectQuery(((JDBCPersistentObject) p).getPoolName(),
                    getProvider(p).getLoadAllLike(p), p);
			SelectQueryResult result = (SelectQueryResult) query.execute();
			return result.getResultData().elements();
		} catch (JDBCQueryException ex) {
			throw new PersistenceException(ex);
		}
	}

	/** {@inheritDoc} */
	public synchronized Enumeration loadAllMatching(Persistent p)
		throws PersistenceException {
		try {
			SQLQuery query =
                new WrappingBoundSelectQuery(((JDBCPersistentObject) p).getPoolName(),
                    getProvider(p).getLoadAllMatching(p), p);
			SelectQueryResult result = (SelectQueryResult) query.execute();
			return result.getResultData().elements();
		} catch (JDBCQueryException ex) {
			throw new PersistenceException(ex);
		}
	}
    
    /** {@inheritDoc} */
	public Enumeration loadAllByQuery(Persistent p, Query q)
		throws PersistenceException {
		try {
			// The variable is declared with the concrete type so setMaxRows is reachable; the
			// query's maxResults caps the rows fetched, for example 10000 for a default JDBCQuery.
			WrappingBoundSelectQuery query =
                new WrappingBoundSelectQuery(((JDBCPersistentObject) p).getPoolName(),
                    getProvider(p).getLoadAllByQuery(q), p);
            query.setMaxRows(q.getMaxResults());
			SelectQueryResult result = (SelectQueryResult) query.execute();
			return result.getResultData().elements();
		} catch (JDBCQueryException ex) {
			throw new PersistenceException(ex);
		}
	}

	/** {@inheritDoc} */
    public synchronized void delete(Persistent p) throws PersistenceException {
        // Delete, insert and update differ only in which write provider they fetch; executeWrite
        // does the binding and execution.
        executeWrite(p, getProvider(p).getDelete());
    }

    /** {@inheritDoc} */
    public synchronized void insert(Persistent p) throws PersistenceException {
        executeWrite(p, getProvider(p).getInsert());
    }

    /** {@inheritDoc} */
    public synchronized void update(Persistent p) throws PersistenceException {
        executeWrite(p, getProvider(p).getUpdate());
    }

    protected void executeWrite(Persistent p, WriteOnlySQLProvider myProvider)
            throws PersistenceException {
        try {
            SQLQuery query =
                new BoundNonSelectQuery(
                    ((JDBCPersistentObject) p).getPoolName(), myProvider, p);
            // The result is discarded, so a write reports failure only by throwing.
            query.execute();
        } catch (JDBCQueryException ex) {
            throw new PersistenceException(ex);
        }
    }

    protected JDBCPersistenceSQLProviderAdaptor getProvider(Persistent p)
            throws PersistenceException {
        // The adaptor is created once, so the provider name of the first object seen decides the
        // adaptor class for every later call on this executor. It is stored only after initialize
        // succeeds, so a failure leaves the field null and the next call tries again.
        if (providerImpl == null) {
            try {
                Class cls =
                    Class.forName(((JDBCPersistentObject) p).getProviderName());
                // The provider class needs a public no-argument constructor. A lookup or
                // construction failure, a wrong type, or an exception from initialize is wrapped
                // in a PersistenceException that names the object's class.
                Constructor ctor = cls.getConstructor();
                JDBCPersistenceSQLProviderAdaptor adaptor =
                    (JDBCPersistenceSQLProviderAdaptor) ctor.newInstance();
                adaptor.initialize();
                providerImpl = adaptor;
            } catch (Exception ex) {
                throw new PersistenceException(ex,
                    "Could not instantiate a provider for "
                            + p.getClass().getName());
            }
        }
        return providerImpl;
    }
}

// eof
