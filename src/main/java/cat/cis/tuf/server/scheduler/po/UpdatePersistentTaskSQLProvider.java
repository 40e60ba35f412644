/*
 * Supplies the statement that rewrites the state, last and next columns of one TASK row found by
 * its guid, and binds those values from the PO.
 */
package cat.cis.tuf.server.scheduler.po;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The PO's update SQL provider
 *
 */
 
class UpdatePersistentTaskSQLProvider extends PersistentTaskSQLProvider {

    /**
     * @see cat.cis.tuf.server.persistence.jdbc.transparent.SQLProviderAdaptor#getWriteQuery()
     */
    public String getWriteQuery() {
        // The key comes last here, unlike insert, so the guid is bound at index 4 rather than 1.
        return "update TASK set STATE = ?, LAST = ?, NEXT = ? where GUID = ?";
    }

    /**
     * @see cat.cis.tuf.server.persistence.jdbc.transparent.SQLProviderAdaptor#mapTo(PreparedStatement, Object)
     */
    public void mapTo(PreparedStatement statement, Object object) throws SQLException {
        PersistentTaskPO dto = (PersistentTaskPO)object;
        // Indexes 1 to 3 follow the SET list order: STATE, LAST, NEXT.
        setObject(statement, dto.getProperty("state"), 1, 
            PersistentTaskSchema.STATE.getType());
        setObject(statement, dto.getProperty("last"), 2, 
            PersistentTaskSchema.LAST.getType());
        setObject(statement, dto.getProperty("next"), 3, 
            PersistentTaskSchema.NEXT.getType());
        // The guid only selects the row and is never changed by this statement.
        setObject(statement, dto.getProperty("guid"), 4, 
            PersistentTaskSchema.GUID.getType());
    }

}
