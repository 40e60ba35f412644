package cat.cis.tuf.server.scheduler.po;

import cat.cis.tuf.server.persistence.jdbc.transparent.JDBCPersistenceSQLProviderAdaptor;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The PO's SQL provider
 *
 */

public class PersistentTaskSQLProvider extends JDBCPersistenceSQLProviderAdaptor {

    /**
     * Initialization of the class
     */
    public void initialize() {
        // Each operation is registered under a fixed name that the persistence layer looks up.
        register(new LoadPersistentTaskSQLProvider(), "Load"); 
        register(new LoadAllPersistentTaskSQLProvider(), "LoadAll");
        register(new LoadAllLikePersistentTaskSQLProvider(), "LoadAllLike");
        register(new LoadAllByQueryPersistentTaskSQLProvider(), "LoadAllByQuery");
        register(new InsertPersistentTaskSQLProvider(), "Insert");   
        register(new UpdatePersistentTaskSQLProvider(), "Update");
        register(new DeletePersistentTaskSQLProvider(), "Delete");
    }

    /**
     * Returns PO object with data from particular record of result set.
     * @param  resultSet   Result set from which you need to load the PO
     * @return The PO with data
     */
    public Object mapFrom(ResultSet resultSet) throws SQLException {
        // Column positions follow the select list GUID, STATE, LAST, NEXT used by every read
        // query.
        PersistentTaskPO obj = new PersistentTaskPO();
        obj.setProperty("guid", resultSet.getObject(1));
        obj.setProperty("state", resultSet.getObject(2));
        obj.setProperty("last", resultSet.getObject(3));
        obj.setProperty("next", resultSet.getObject(4));
        // Marked as already stored and unchanged, so loading alone triggers no insert or update.
        obj.beOld();
        obj.beClean();
        return obj;
    }

}
