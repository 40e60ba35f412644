package cat.cis.tuf.server.persistence.jdbc.transparent;

import cat.cis.tuf.common.adhoc.Query;
import cat.cis.tuf.common.persistence.PersistenceException;
import cat.cis.tuf.common.persistence.Persistent;
import cat.cis.tuf.common.persistence.PersistentObject;

import java.util.Enumeration;

/**
 * <p>Implementation of a persistent object that saves itself out in a relational
 * database using JDBC. This is the base level JDBC implementation that all JDBC
 * persistent objects must subclass from. It provides a generalized framework for
 * SQL based persistence.</p>
 *
 * <p>This class knows nothing about the tables it's mapped to directly. Instead,
 * all persistence operations are delegated to an SQLExecutor, which obtains the
 * SQL providers named by {@link #getProviderName()}.</p>
 */
public abstract class JDBCPersistentObject extends PersistentObject {
    //----------------------------------------------------------
    // Instance/Member Variables
    //----------------------------------------------------------
    private SQLExecutor sqlExecutor = new DefaultSQLExecutor();

    //----------------------------------------------------------
    // Constructor
    //----------------------------------------------------------
    /**
     * Constructor.
     */
    protected JDBCPersistentObject() {
    }

    /**
     * Returns the SQLExecutor associated with this persistence object.
     *
     * @return The SQLExecutor associated with this persistence object.
     */
    protected SQLExecutor getSQLExecutor() {
        return sqlExecutor;
    }

    /**
     * Lets subclasses replace the DefaultSQLExecutor that each instance creates by default.
     */
    protected void setSQLExecutor(SQLExecutor newSQLExecutor) {
        sqlExecutor = newSQLExecutor;
    }

    /**
     * Returns the name of the connection pool used for this object's operations.
     *
     * @return The name of the connection pool to use.
     */
    public abstract String getPoolName();

    /**
     * Returns the class name of the SQL provider adaptor to use when performing
     * operations.
     *
     * @return The class name of the SQL provider adaptor to use.
     */
    public abstract String getProviderName();

    /**
     * Returns the wrapper that specified how to wrap objects returned from
     * a load all related operation.
     *
     * @return The wrapper that specified how to wrap objects returned from
     *            a load all related operation.
     */
    protected abstract Persistable getWrapper();

    /**
     * Returns a string representation of the contents of this object.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer(" { ");
        Object key = null;
        // Gives text like " { a = 1, b = 2 }", with a comma only between entries.
        Enumeration keys = getPropertyNames();
        while (keys.hasMoreElements()) {
            key = keys.nextElement();
            sb.append(key).append(" = ").append(getProperty(key));
            if (keys.hasMoreElements()) {
                sb.append(", ");
            }
        }
        sb.append(" }");
        return sb.toString();
    }

    //----------------------------------------------------------
    // Public methods from Persistent
    //----------------------------------------------------------
    /**
     * This implementation delegates to the sql executor associated with this
     * object.
     *
     * @see cat.cis.tuf.common.persistence.Persistent#load()
     */
    public synchronized Persistent load() throws PersistenceException {
        // Returns a new instance built from the row; this object's own properties are left as they
        // were.
        return getSQLExecutor().load(this);
    }

    /**
     * This implementation delegates to the sql executor associated with this
     * object.
     *
     * @see cat.cis.tuf.common.persistence.Persistent#loadAll()
     */
    public synchronized Enumeration loadAll() throws PersistenceException {
		return getSQLExecutor().loadAll(this);
    }

     /**
      * This implementation delegates to the sql executor associated with this
      * object.
      *
      * @see cat.cis.tuf.common.persistence.Persistent#loadAllLike()
      */
    public synchronized Enumeration loadAllLike() throws PersistenceException {
        return getSQLExecutor().loadAllLike(this);
    }

	/**
	 * This implementation delegates to the sql executor associated with this
	 * object.
	 * 
	 * @see cat.cis.tuf.common.persistence.Persistent#loadAllMatching()
	 */
	public synchronized Enumeration loadAllMatching()
		throws PersistenceException {
		return getSQLExecutor().loadAllMatching(this);
	}

    /**
     * This implementation delegates to the sql executor associated with this
     * object.
     *
     * @see cat.cis.tuf.common.persistence.Persistent#loadAllByQuery(cat.cis.tuf.common.adhoc.Query)
     */
    public synchronized Enumeration loadAllByQuery(Query query) throws PersistenceException {
        return getSQLExecutor().loadAllByQuery(this, query);
    }

    /**
     * This implementation delegates to the sql executor associated with this
     * object.
     *
     * @see cat.cis.tuf.common.persistence.Persistent#delete()
     */
    public synchronized void delete() throws PersistenceException {
        getSQLExecutor().delete(this);
    }

    /**
     * This implementation delegates to the sql executor associated with this
     * object.
     *
     * @see cat.cis.tuf.common.persistence.PersistentObject#insert()
     */
    protected synchronized void insert() throws PersistenceException {
        getSQLExecutor().insert(this);
    }

    /**
     * This implementation delegates to the sql executor associated with this
     * object.
     *
     * @see cat.cis.tuf.common.persistence.PersistentObject#update()
     */
    protected synchronized void update() throws PersistenceException {
        getSQLExecutor().update(this);
    }
}

// eof
