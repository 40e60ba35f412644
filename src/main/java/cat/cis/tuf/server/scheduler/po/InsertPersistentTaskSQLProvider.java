/*
 * Supplies the insert statement for a new TASK row and binds all four PO properties to its
 * placeholders.
 */
package cat.cis.tuf.server.scheduler.po;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The PO's insert SQL provider
 *
 */
 
class InsertPersistentTaskSQLProvider extends PersistentTaskSQLProvider {

    /**
     * @see cat.cis.tuf.server.persistence.jdbc.transparent.SQLProviderAdaptor#getWriteQuery()
     */
    public String getWriteQuery() {
        // The column order here fixes the bind indexes in mapTo: GUID is 1, STATE 2, LAST 3 and
        // NEXT 4. Reordering columns means renumbering there.
        return "insert into TASK (GUID, STATE, LAST, NEXT) values (?, ?, ?, ?)";
    }

    /**
     * @see cat.cis.tuf.server.persistence.jdbc.transparent.SQLProviderAdaptor#mapTo(PreparedStatement, Object)
     */
    public void mapTo(PreparedStatement statement, Object object) throws SQLException {
        PersistentTaskPO dto = (PersistentTaskPO)object;
        // Each property is bound with the SQL type of its matching schema column.
        setObject(statement, dto.getProperty("guid"), 1,
            PersistentTaskSchema.GUID.getType());
        setObject(statement, dto.getProperty("state"), 2,
            PersistentTaskSchema.STATE.getType());
        setObject(statement, dto.getProperty("last"), 3,
            PersistentTaskSchema.LAST.getType());
        setObject(statement, dto.getProperty("next"), 4,
            PersistentTaskSchema.NEXT.getType());
    }

}
