package cat.cis.tuf.server.uow;

import cat.cis.tuf.server.connector.jdbc.DBConnection;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The UoW will contain a collection of Units of work that will
 * be executed. After each Unit of work item is executed, the number
 * of rows updated will be delivered to the update bean object.  An
 * update bean will have exceptionally fast response time because no 
 * datapoint fetched should be needed for most applications because each
 * item added to the Unit of Work queue is a one time hit occurrence.  The
 * FW will not track changes to the database, only that the changes have
 * occurred
 */
public class UnitOfWorkItemUpdate implements UnitOfWorkItem {

private DBBeanUpdate fieldItemBean = null;

	
/**
 * Default constructor.
 */
protected UnitOfWorkItemUpdate() {
	super();
}
/**
 * @param ubean cat.cis.tuf.server.uow.DBBeanUpdate
 */
protected UnitOfWorkItemUpdate(DBBeanUpdate ubean) {
	super();
	setItemBean(ubean );
}
/**
 * @param conn cat.cis.tuf.server.connector.jdbc.DBConnection
 */
public void execute(DBConnection conn)
	throws SQLException, UoWException {
	// Null is checked before the statement is prepared, so no statement is opened for a missing
	// bean.
	DBBeanUpdate dbupd = getItemBean();
	if (dbupd == null) {
		throw new UoWException("UnitOfWorkItemUpdate:execute:"
			+"Query update bean null reference discovered");
	}

	PreparedStatement pstmt = null;
	try {
		pstmt = conn.prepareStatement(dbupd.getSQLString());
		dbupd.prepareSQL(pstmt);
		// The update count is handed to the bean at once, but the change is final only after the
		// unit of work commits.
		int result = pstmt.executeUpdate();
		dbupd.setResult(result);
	} finally {
		// The statement is closed even when the update fails; the exception still reaches
		// UnitOfWork.execute, which rolls back.
		if (pstmt != null) {
			pstmt.close();
		}
	}
}
/**
 * @return cat.cis.tuf.server.uow.DBBeanUpdate
 */
protected DBBeanUpdate getItemBean() {
	return fieldItemBean;
}
/**
 * @param itemBean cat.cis.tuf.server.uow.DBBeanUpdate
 */
protected void setItemBean(DBBeanUpdate itemBean) {
	fieldItemBean = itemBean;
}
public String toString() {
	return getItemBean().getSQLString();
}
}
