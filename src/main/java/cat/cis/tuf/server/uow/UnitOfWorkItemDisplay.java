package cat.cis.tuf.server.uow;

import cat.cis.tuf.server.connector.jdbc.DBConnection;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This type of UnitOfWork item is meant for executing a query.  The results
 * will be loaded into a	{@link cat.cis.tuf.server.uow.DisplayableRowset } object.
 */
public class UnitOfWorkItemDisplay implements UnitOfWorkItem  {

private DBBeanQuery fieldItemBean = null;
/**
 * -1 on both fields means no paging; the single-argument constructor leaves them that way.
 */
private int startRow = -1;
private int maxRow = - 1;


/**
 * Default constructor.
 */
protected UnitOfWorkItemDisplay() {

}
/**
 * @param qbean DBBeanQuery
 */
protected UnitOfWorkItemDisplay(DBBeanQuery qbean) {
	super();
	setItemBean(qbean);
}
/**
 * @param qbean DBBeanQuery
 * @param startRow int
 * @param maxRow int
 */
protected UnitOfWorkItemDisplay(DBBeanQuery qbean, int startRow, int maxRow) {
	super();
	setItemBean(qbean, startRow, maxRow);
}
/**
 * @param conn cat.cis.tuf.server.connector.jdbc.DBConnection
 */
public void execute(DBConnection conn) throws SQLException, UoWException {


	DBBeanQuery dbq = getItemBean();
	if (dbq == null) {
		throw new UoWException("UnitOfWorkItemDisplay:execute:"
			+"Query bean null reference discovered");
	}
	// This check is case-insensitive and ignores leading whitespace, but the statement that runs
	// is the untrimmed original text.
	String sqlStatement = dbq.getSQLString().trim().toUpperCase();
	if (!sqlStatement.startsWith("SELECT")) {
		throw new UoWException("UnitOfWorkItemDisplay:execute:"
			+"The SQL Statement does not start with SELECT keyword");
	} 

	PreparedStatement pstmt = null;
	ResultSet result = null;
	try {
		pstmt = conn.prepareStatement(dbq.getSQLString());
		dbq.prepareSQL(pstmt);
		result = pstmt.executeQuery();

		/* copying the ResultSet rows into a disconnected rowset
		* allows the connection pool object to be released, letting
		* other connected clients access the database using the Unit of
		* Work.
		*/
		DisplayableRowset myCache = new DisplayableRowset(result, getStartRow(), 
			getMaxRow());
		dbq.setResult(myCache);
	} finally {
		if (result != null) {
			result.close();
		}
		if (pstmt != null) {
			pstmt.close();
		}
	}
}	
/**
 * @return cat.cis.tuf.server.uow.DBBeanQuery
 */
protected DBBeanQuery getItemBean() {
	return fieldItemBean;
}
/**
 * @return int
 */
private int getMaxRow() {
	return maxRow;
}
/**
 * @return int
 */
private int getStartRow() {
	return startRow;
}
/**
 * @param itemBean cat.cis.tuf.server.uow.DBBeanQuery
 */
protected void setItemBean(DBBeanQuery itemBean) {
	fieldItemBean = itemBean;
}
/**
 * @param itemBean DBBeanQuery
 * @param startRow int
 * @param maxRow int (this is not row end, but max rows displayed)
 */
protected void setItemBean(DBBeanQuery itemBean, int startRow, int maxRow) {
	fieldItemBean = itemBean;
	// Negative start rows are clamped to 0.
	setStartRow(startRow> 0 ? startRow: 0);
	// The stored maxRow becomes the last 1-relative row number to keep. For example, startRow 3
	// and maxRow 5 give sr 2 and a stored maxRow of 7, so rows 3 to 7 are kept. A start of 0 or -1
	// leaves maxRow unchanged.
	int sr = getStartRow();
	// can't assume that a value greater than 0 is valid
	// callers may pass -1 or 0 for the start row
	if (sr > 0) {
		// decrement start row because in most SQL impl, the row[s] 
		// starts at 1, we're starting at 0
		sr--;
		// offset max row by the adjusted start row to get the last row number
		maxRow += sr;
	} else {
		// sr is 0 here, so maxRow is unchanged; a caller's -1 therefore still means copy every
		// row.
		maxRow += sr;
	}
	setMaxRow(maxRow);
}
/**
 * @param newMaxRow int
 */
private void setMaxRow(int newMaxRow) {
	maxRow = newMaxRow;
}
/**
 * @param newStartRow int
 */
private void setStartRow(int newStartRow) {
	startRow = newStartRow;
}
public String toString() {
	// A null bean makes this throw a NullPointerException.
	return getItemBean().getSQLString();
}
}
