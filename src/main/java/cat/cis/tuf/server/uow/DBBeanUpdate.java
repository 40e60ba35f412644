package cat.cis.tuf.server.uow;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Update class; any DB update/insert/delete statements will go through this.
 */
public abstract class DBBeanUpdate extends DBBean {

    private int rowsEffected = 0;

    /**
     * Initializes the update through initialize().
     */
    public DBBeanUpdate() {
        super();
        // As in DBBeanQuery, initialize() runs before subclass field initializers.
        initialize();
    }

    /**
     * Add this update to an existing unit of work.
     */
    protected void addToUnitOfWork(UnitOfWork uow) {
        // Updates go on the unit of work's update list.
        uow.addUpdateWorkItem(this);
    }

    /**
     * Returns the value of rowsEffected.
     */
    public int getRowsEffected() {
        return rowsEffected;
    }

    protected abstract void prepareSQL(PreparedStatement sqlStatement) throws SQLException, UoWException;

    /**
     * Set the value of rowsEffected.
     * @param newResult  The new value of rowsEffected.
     */
    protected void setResult(int newResult) {
        this.rowsEffected = newResult;
    }

}
