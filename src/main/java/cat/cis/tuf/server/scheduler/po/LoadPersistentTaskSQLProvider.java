/*
 * Supplies the statement that reads one TASK row by its key and binds that key from the PO passed
 * in.
 */
package cat.cis.tuf.server.scheduler.po;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The PO's Load SQL provider
 *
 */
 
class LoadPersistentTaskSQLProvider extends PersistentTaskSQLProvider {

    /**
     * @see cat.cis.tuf.server.persistence.jdbc.transparent.SQLProviderAdaptor#getReadQuery()
     */
    public String getReadQuery() {
        return "select GUID, STATE, LAST, NEXT from TASK where GUID = ?";
    }

    /**
     * @see cat.cis.tuf.server.persistence.jdbc.transparent.SQLProviderAdaptor#mapTo(PreparedStatement, Object)
     */
    public void mapTo(PreparedStatement statement, Object object) throws SQLException {
        PersistentTaskPO dto = (PersistentTaskPO)object;
        // The guid fills the single placeholder, typed with the schema's GUID column type.
        setObject(statement, dto.getProperty("guid"), 1, 
            PersistentTaskSchema.GUID.getType());
    }

}
