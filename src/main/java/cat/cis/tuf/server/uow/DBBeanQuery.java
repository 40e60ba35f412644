package cat.cis.tuf.server.uow;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Query class; any DB select statements will go through this.
 */
public abstract class DBBeanQuery extends DBBean {

    /**
     * Null until setResult runs, and null again after releaseQuery().
     */
    private DisplayableRowset queryResults = null;

    /**
     * Used exclusively for subclasses.
     */
    public DBBeanQuery() {
        super();
        // initialize() runs before the subclass's field initializers and constructor body, so
        // fields set there are not yet assigned when it is called.
        initialize();
    }

    /**
     * Add this query to an existing unit of work.
     */
    protected void addToUnitOfWork(UnitOfWork uow) {
        // Queries go on the unit of work's display list, not its update list.
        uow.addDisplayWorkItem(this);
    }

    /**
     *  This differs from the addToUnitOfWork(UnitOfWork) in that
     *  an additional scope is placed on the internal rowset retrieved
     *  when this Query will be actually run.  These are usually used for
     *  "Choose" windows.
     */
    protected void addToUnitOfWork(UnitOfWork uow, int startRow, int endRow) {
        uow.addDisplayWorkItem(this, startRow, endRow);
    }

    public DisplayBean getDisplayBean() throws UoWException {
        return new DisplayBean(this);
    }

    /**
     * Returns the value of queryResults.
     */
    public DisplayableRowset getQueryResults() {
        return queryResults;
    }

    /**
     * returns the number of rows in the rowset generated
     * by the query.
     */
    public int getRowCount() {
        // Needs results in place; they are null before the query runs and after releaseQuery().
        return getQueryResults().getCursor().size();
    }

    protected abstract void prepareSQL(PreparedStatement sqlStatement) throws SQLException, UoWException;

    /**
     * some unit of work commands generate large sets of returns values,
    * making them inefficient to cache in tight memory situations.
    * To release these queries when they are no longer needed, this
    * method may be invoked.  However, re-executing the query will
    * be necessary to obtain same results again in the future.
     */
    public void releaseQuery() {
        // DisplayBeans made earlier keep their own reference to the rowset, so they still read it
        // after this.
        this.queryResults = null;
    }

    /**
     * Set the value of queryResults.
     * @param newResult  The new value of queryResults.
     */
    protected void setResult(DisplayableRowset newResult) {
        this.queryResults = newResult;
    }

}
