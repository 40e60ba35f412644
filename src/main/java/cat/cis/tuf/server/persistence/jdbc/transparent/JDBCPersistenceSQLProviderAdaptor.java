package cat.cis.tuf.server.persistence.jdbc.transparent;

import cat.cis.tuf.common.adhoc.Query;
import cat.cis.tuf.common.adhoc.Sort;
import cat.cis.tuf.common.persistence.PersistenceException;
import cat.cis.tuf.common.persistence.Persistent;
import cat.cis.tuf.server.persistence.jdbc.ReadOnlySQLProvider;
import cat.cis.tuf.server.persistence.jdbc.ReadWriteSQLProvider;
import cat.cis.tuf.server.persistence.jdbc.SQLProviderAdaptor;
import cat.cis.tuf.server.persistence.jdbc.WriteOnlySQLProvider;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <p>An adaptor that holds the SQL providers registered by a subclass for
 * each persistence operation (load, load all, insert, update, delete, ...)
 * and hands them out on request.</p>
 *
 * <p>Subclasses register their providers in {@link #initialize()}; asking for
 * an operation that has no registered provider raises a
 * PersistenceException.</p>
 */
public abstract class JDBCPersistenceSQLProviderAdaptor
    extends SQLProviderAdaptor {
    //----------------------------------------------------------
    // Instance/Member Variables
    //----------------------------------------------------------
    private Hashtable impls = new Hashtable();

    //----------------------------------------------------------
    // Class Variables
    //----------------------------------------------------------
    private static Hashtable Mappers = new Hashtable();

    //----------------------------------------------------------
    // Constants and Statics
    //----------------------------------------------------------
    public static final String LOAD = "Load";
    public static final String LOAD_ALL = "LoadAll";
    public static final String LOAD_ALL_LIKE = "LoadAllLike";
    public static final String LOAD_ALL_MATCHING = "LoadAllMatching";
    public static final String LOAD_ALL_BY_QUERY = "LoadAllByQuery";
	public static final String INSERT = "Insert";
    public static final String UPDATE = "Update";
    public static final String DELETE = "Delete";

    //----------------------------------------------------------
    // Methods
    //----------------------------------------------------------
	protected ReadOnlySQLProvider getLoadAll() throws PersistenceException {
		return getProviderImplementation(LOAD_ALL);
	}

	protected ReadWriteSQLProvider getLoad() throws PersistenceException {
		return getProviderImplementation(LOAD);
	}

	protected ReadWriteSQLProvider getLoadAllLike(Persistent p)
		throws PersistenceException {
		// The registered provider must implement LoadAllLikeSQLProvider, or this cast fails.
		LoadAllLikeSQLProvider provider =
			(LoadAllLikeSQLProvider) getProviderImplementation(LOAD_ALL_LIKE);
		// The target is stored on the shared provider, so concurrent callers can overwrite each
		// other's target.
		provider.setTarget(p);
		return provider;
	}

	protected ReadWriteSQLProvider getLoadAllMatching(Persistent p)
		throws PersistenceException {
		LoadAllLikeSQLProvider provider =
			(LoadAllLikeSQLProvider) getProviderImplementation(LOAD_ALL_MATCHING);
		provider.setTarget(p);
		return provider;
	}

	protected ReadWriteSQLProvider getLoadAllByQuery(Query query)
		throws PersistenceException {
		LoadAllByQuerySQLProvider provider =
			(LoadAllByQuerySQLProvider) getProviderImplementation(LOAD_ALL_BY_QUERY);
		// As with the target above, the query is stored on the shared provider instance.
		provider.setQuery(query);
		return provider;
	}
	
    protected WriteOnlySQLProvider getDelete() throws PersistenceException {
        return getProviderImplementation(DELETE);
    }

    protected WriteOnlySQLProvider getInsert() throws PersistenceException {
        return getProviderImplementation(INSERT);
    }

	protected WriteOnlySQLProvider getUpdate() throws PersistenceException {
		return getProviderImplementation(UPDATE);
	}

    public SQLProviderAdaptor getProviderImplementation(Object key)
            throws PersistenceException {
        // Keys are compared with equals, so the string constants above or equal strings select a
        // provider.
        SQLProviderAdaptor adaptor = (SQLProviderAdaptor) impls.get(key);
        if (adaptor == null) {
            throw new PersistenceException("Operation " + key
                    + " is not supported for " + getClass().getName());
        }
        return adaptor;
    }

    /**
     * Registers the providers supported by this adaptor.
     */
    protected abstract void initialize();

    /**
     * @param adaptor The provider to register.
     * @param key The operation the provider is registered for.
     */
    protected void register(SQLProviderAdaptor adaptor, Object key) {
        // Registering again under the same key replaces the earlier provider.
        impls.put(key, adaptor);
    }

    /**
     * Constructor.
     */
    public JDBCPersistenceSQLProviderAdaptor() {
        super();
    }

    /**
     * Sets the object in the specified parameter number of the specifiec
     * prepared statement with the specified value and sql type. This method
     * handles cases where the object value is null by invoking setNull instead.
     *
     * @param statement The prepared statement to set the object parameter in.
     * @param value The value to set.
     * @param parameterNumber The parameter number to set with the object.
     * @param sqlType The sql type under which to set the object.
     */
    public void setObject(PreparedStatement statement, Object value,
        int parameterNumber, int sqlType) throws SQLException {
        // A null value is bound with setNull, since setObject cannot infer a type from null.
        if (value == null) {
            statement.setNull(parameterNumber, sqlType);
        } else {
            statement.setObject(parameterNumber, value, sqlType);
        }
    }

    /**
     * Given the specified JDBCQuery, this method returns a dynamically built
     * order by clause.
     *
     * @param query The query to dynamically retrieve a sort clause from.
     * @return A String representing the dynamic sort clause, ready to append
     *            to an SQL statement.
     */
    protected String buildDynamicOrderByClause(JDBCQuery query) {
        StringBuffer sb = new StringBuffer();

        Enumeration enumeration = query.getSorts().elements();
        // Without sorts an empty string is returned, so nothing is added to the statement. Two
        // sorts give " order by A ASC, B DESC" style text.
        if (enumeration.hasMoreElements()) {
            sb.append(" order by ");
            while (enumeration.hasMoreElements()) {
                Sort s = (Sort) enumeration.nextElement();
                sb.append(s.getField().getQueryString());
                sb.append(" ");
                sb.append(s.getSortDirection().getQueryString());
                if (enumeration.hasMoreElements()) {
                    sb.append(", ");
                }
            }
        }
        return sb.toString();
    }
}

// eof
