package cat.cis.tuf.server.uow;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.pool.PoolException;
import cat.cis.tuf.common.pool.PoolManager;
import cat.cis.tuf.common.util.Counter;
import cat.cis.tuf.server.connector.jdbc.DBConnection;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Defines a unit of work that will, when the execute() method is issued,
 * will run all queries within the vector. 
 * <br><b>A transaction will be wrapped around the set of
 * loaded queries</b>.  When each query is executed, the results
 * are placed within a result set and then accessed by the client
 * servlet when executing getResult()
 * <br>
 * This class is NOT multithreaded!  Do not share instances
 * of this class between threads.
 * <br>
 * A Unit of Work uses a connection to complete its task. The connection
 * used is from the name of a connection pool (HashKey) that is used for the
 * object pooling as specified in the Common Connector configuration.
 * <br>
 * Being that this object is not deadlock proof, execution attempts with 
 * same client request ID can be organized within a contingency loop.
 */
public class UnitOfWork {

/**
 * We will use a vector of DBBeans to keep track of our DBBean objects.
 */
private Vector fieldWorkItems = new Vector();
private int requestID;
private String poolName = null;
private String servletName = null;
private boolean autoCommit = false;
private long waitTime = 0;
protected static final String LOG = "tuf"; // System alias
/**
 * Default wait, in the units taken by the pool allocate call, for a connection to become free.
 */
private static final long DEFAULT_WAIT_TIME = 1000;
private static final String DEFAULT_SERVLET_NAME = "NoneSpecified";
private static final String DEFAULT_POOLNAME = LOG;
private static final int DEFAULT_REQUESTID = 0;


/**
 * Default constructor
 */
public UnitOfWork() {
	super();
	initUnitOfWork(getDefaultPoolName(), getDefaultRequestID(), 
		getDefaultServletName(), getDefaultWaitTime());
}
/**
 * @param poolName java.lang.String
 * @param requestID int
 */
public UnitOfWork(String poolName, int requestID) {
	super();
	initUnitOfWork(poolName, requestID, getDefaultServletName(),
		getDefaultWaitTime());
}
/**
 * @param poolName java.lang.String
 * @param requestID int
 * @param servletName java.lang.String
 */
public UnitOfWork(String poolName, int requestID, String servletName) {
	super();
	initUnitOfWork(poolName, requestID, servletName, getDefaultWaitTime());
}
/**
 * 
 * @param poolName java.lang.String
 * @param requestID int
 * @param servletName java.lang.String
 * @param waitTime long -waits to receive a connection from the pool 
 *  within this time allocation.
 */
public UnitOfWork(String poolName, int requestID, String servletName,
	long waitTime) {
	super();
	initUnitOfWork(poolName, requestID, servletName, waitTime);
}
/**
 * @param poolName java.lang.String
 * @param servletName java.lang.String
 */
public UnitOfWork(String poolName, String servletName) {
	super();
	// No request ID is given here, so a fresh one is taken from Counter.
	initUnitOfWork(poolName, Counter.getNext(), servletName, 
	getDefaultWaitTime());
}
/**
 * @param qbean cat.cis.tuf.server.uow.DBBeanQuery
 */
protected void addDisplayWorkItem(DBBeanQuery qbean) {
		
	// create a new unit of work object with this query and add it
	UnitOfWorkItemDisplay item = new UnitOfWorkItemDisplay(qbean);
	addWorkItem(item);
}
/**
 * @param qbean cat.cis.tuf.server.uow.DBBeanQuery
 * @param startRow int assume that start row is 1-relative
 * @param maxRow int max number of rows to display (not row end)
 */
protected void addDisplayWorkItem(DBBeanQuery qbean, int startRow, int maxRow) {
		
	// create a new unit of work object with this query and add it
	UnitOfWorkItemDisplay item = new 
		UnitOfWorkItemDisplay(qbean, startRow, maxRow);
	addWorkItem(item);
}
/**
 * @param ubean cat.cis.tuf.server.uow.DBBeanUpdate
 */
protected void addUpdateWorkItem(DBBeanUpdate ubean) {
		
	// create a new unit of work object with this query and add it
	UnitOfWorkItemUpdate item = new UnitOfWorkItemUpdate(ubean);
	addWorkItem(item);
}
/**
 * This method will create a unit of work item from the given bean and add
 * it to the vector of work items. We will not be checking to see if this
 * new bean is already loaded in the collection because duplicate queries
 * are allowed.
 * <br>
 * The way it works is that each QueryBean will override the addToUnitOfWork
 * method so it will create its own UnitOfWorkItem object and load it into
 * one of the addWorkItem methods. A vector will be used to store the
 * UnitOfWorkItem objects.
 * <br>
 * If the incoming bean is null, then we will throw a UoWException object
 * 
 * @param newBeanItem DBBean
 */
public void addWorkItem(DBBean newBeanItem) throws UoWException {
		
	// The event is logged before throwing, so a rejected null item still leaves a trace in the
	// log.
	if (newBeanItem == null) {
		new FatalEvent(LOG, getRequestID(), getServletName(),
			"Unit of Work:addWorkItem",
			"Message to add null reference work item rejected.");
		throw new UoWException("Attempted to add new work item with "
			+"null item reference.");
	}
	
	/* We no longer care what type of DBBean has been passed on.
	 * addToUnitOfWork will handle the case of differences.  The
	 * addWorkItem, is protected, so not open to any client manipulation.
	 */
	newBeanItem.addToUnitOfWork(this);
}
/**
 * This method will create a unit of work item from the given bean and add
 * it to the vector of work items. We will not be checking to see if this
 * new bean is already loaded in the collection because duplicate queries
 * are allowed.  We will also load the start row to display and the max
 * row to display (how many rows to actually display, <b>not</b> row number
 * end point).
 * <br>
 * The way it works is that each QueryBean will override the addToUnitOfWork
 * method so it will create its own UnitOfWorkItem object and load it into
 * one of the addWorkItem methods. A vector will be used to store the
 * UnitOfWorkItem objects.
 * <br>
 * If the incoming bean is null, then we will throw a UoWException object
 * 
 * @param queryBean DBBeanQuery
 * @param startRow int
 * @param endRow int
 */
public void addWorkItem(DBBeanQuery queryBean, int startRow, int endRow) 
	throws UoWException {
	if (queryBean == null) {
		new FatalEvent(LOG, getRequestID(), getServletName(),
			"Unit of Work:addWorkItem",
			"Message to add null reference work item rejected.");
		throw new UoWException("Attempted to add new work item with "
			+"null item reference.");
	}
	// The third argument is a row count rather than an end row, despite the name endRow.
	queryBean.addToUnitOfWork(this, startRow, endRow);
}
/**
 * This method will add the given item to the vector of work items.
 * We will not be checking to see if this new item is already loaded
 * in the collection because duplicate queries are allowed.
 * 
 * @param item cat.cis.tuf.server.uow.UnitOfWorkItem
 */
protected void addWorkItem(UnitOfWorkItem item) {
		
	// Items run in the order they are added here.
	getWorkItems().addElement(item);
}
/**
 * Throws a UoWException if no work items have been added.
 */
protected void checkNumItems() throws UoWException {
	
	int itemsNum = getWorkItems().size();
	// Rejecting an empty list before a connection is taken means an empty execute costs no pool
	// allocation.
	if (itemsNum > 0) {
		return;
	}
	new WarningEvent(LOG, getRequestID(), getServletName(), 
		"UnitOfWork:checkNumItems",	"No items of work found in Unit of "
		+"Work during execution attempt.");
	throw new UoWException("UoW Execute request with no work items found.");
}
/**
 * Clear all of the units of work that have been stored in
 * the collection.
 */
public void clear() {
		
	getWorkItems().removeAllElements();
}
/**
 * Each query will be executed on the database, within the context 
 * of single transaction. The results are handed to the beans of the
 * work items.  If auto commit (set through setAutoCommit) is true, then
 * no commit or rollback is issued by the unit of work.  Errors are thrown
 * in all cases when encountered.
 * @throws SQLException
 * @throws UoWException
 */
public void execute() throws SQLException, UoWException {
	DBConnection conn = null;

	try {
		// This check runs inside the try, but conn is still null, so a failure here does no
		// rollback and no remove.
		checkNumItems();
		conn = getConnection();
		performUoW(conn);
	} catch (SQLException ex) {
		// Rollback happens only when the unit of work owns the transaction; with auto commit,
		// statements already run stay committed.
		if (conn != null) {
			if (!isUoWAutoCommit()) {
				conn.rollback();
			}	
		}
		new FatalEvent(LOG, getRequestID(), getServletName(),
			"Unit of Work:Execute","SQLException encountered:" 
			+ ex.getMessage());
		if (conn != null) {
			// After an SQL failure the connection is removed from the pool, so a possibly broken
			// connection is not handed out again.
			conn.remove();
		}
		throw ex;				
	} catch (UoWException uowe) {
		if (conn != null) {
			if (!isUoWAutoCommit()) {
				conn.rollback();
			}	
		}
		new FatalEvent(LOG, getRequestID(), getServletName(),
			"UnitOfWork:Execute","UoWException encountered:" 
			+ uowe.getMessage());
		if (conn != null) {
			conn.remove();
		}
		throw uowe;
	} finally {
		if (conn != null) {
			// free runs on every path, including after remove.
			conn.free();
		}
	}
}
/**
 * Get a database connection form the PoolManager.
 */
protected DBConnection getConnection() throws UoWException {
	DBConnection conn = null;
	
	try {
		// This blocks for up to getWaitTime(); a PoolException becomes a UoWException, and the
		// cause is logged but not kept.
		conn = (DBConnection)PoolManager.getCurrent().allocate(getPoolName(), 
			getRequestID(), getWaitTime());
	} catch (PoolException pe) {
		new FatalEvent(LOG, getRequestID(), getServletName(),
			"Unit of Work:getConnection"," Could not allocate a connection to "
			+ "the database.");
		throw new UoWException("Could not allocate connection for Unit of "
			+ "Work operation.");
	}
	return conn;
}
/**
 * @return java.lang.String
 */
protected static final String getDefaultPoolName() {
	return DEFAULT_POOLNAME;
}
/**
 * @return int
 */
protected static final int getDefaultRequestID() {
	return DEFAULT_REQUESTID;
}
/**
 * @return java.lang.String
 */
protected static final String getDefaultServletName() {
	return DEFAULT_SERVLET_NAME;
}
/**
 * @return long
 */
protected static final long getDefaultWaitTime() {
	return DEFAULT_WAIT_TIME;
}
/**
 * @return java.lang.String
 */
public String getPoolName() {	
	return poolName;
}
/**
 * @return int
 */
public int getRequestID() {	
	return requestID;
}
/**
 * @return java.lang.String
 */
public String getServletName() {	
	return servletName;
}
/**
 * @return long
 */
public long getWaitTime() {
	return waitTime;
}
/**
 * Return the <b>Vector </b> object that caches the work items.
 */
protected Vector getWorkItems() {
	return fieldWorkItems;
}
/**
 * @param newPoolName java.lang.String
 * @param newRequestID int
 * @param newServletName java.lang.String
 * @param newWaitTime long
 */
protected void initUnitOfWork(String newPoolName, int newRequestID,
	String newServletName, long newWaitTime) {

	setPoolName(newPoolName);
	setRequestID(newRequestID);
	setServletName(newServletName);
	setWaitTime(newWaitTime);
}
/**
 * @return boolean
 */
public boolean isUoWAutoCommit() {
	return autoCommit;
}
/**
 * @param conn cat.cis.tuf.server.connector.jdbc.DBConnection
 */
protected void performUoW(DBConnection conn) 
	throws SQLException, UoWException {

	Vector items = getWorkItems();
	int numItems = items.size();
	UnitOfWorkItem item = null;
	
	try {
		// Auto commit is set on every execute because pooled connections may come back with
		// whatever mode their last user left.
		conn.setAutoCommit(isUoWAutoCommit());
		for (int i = 0; i < numItems; i++) {
			item = (UnitOfWorkItem)items.elementAt(i);
			item.execute(conn);
		}
		if (!isUoWAutoCommit()) {
			// One commit covers every item, so either all the statements in the list take effect
			// or, on error, none do.
			conn.commit();
		}
	} catch (ClassCastException cce) {
		new FatalEvent(LOG, getRequestID(), getServletName(), 
			"UOW perofrm UoW:performUoW",
			"Class Casting Exception encountered during UoW item(s) execution.");
		throw new UoWException("Class Cast Exception encountered during UoW "
			+ "item(s) execution.");
	}
}
/**
 * @param newAutoCommit boolean
 */
public void setAutoCommit(boolean newAutoCommit) {
	autoCommit = newAutoCommit;
}
/**
 * @param newName java.lang.String
 */
public void setPoolName(java.lang.String newName) {	
	poolName = newName;
}
/**
 * @param request int
 */
public void setRequestID(int request) {
	requestID = request;
}
/**
 * @param newName java.lang.String
 */
public void setServletName(java.lang.String newName) {	
	servletName = newName;
}
/**
 * @param theWaitTime long
 */
private void setWaitTime(long theWaitTime) {
	waitTime = theWaitTime;
}
/**
 * Set the <b>Vector </b> for caching the work items.
 * Use with caution because you may otherwise end up with
 * <UL>
 * <LI><b>Sharing the same list of work items among different <i>UnitOfWork </i> objects</b></LI>
 * <LI><b>Having problems with concurrency</b></LI>
 * </UL>
 */
private void setWorkItems(Vector workItems) {
	fieldWorkItems = workItems;
}
}
