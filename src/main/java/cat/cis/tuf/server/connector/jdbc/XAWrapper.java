package cat.cis.tuf.server.connector.jdbc;

import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

/**
 * An XAResource with local semantics that commits or rolls back a
 * DBConnection.
 */
public class XAWrapper implements XAResource {
	/** a local resource has local semantics */
	private DBConnection conn;

	/** statements kept for debugging output */
	private ArrayList statementLog = new ArrayList();

	/**
	 * @param newConn the conn to set
	 */
	private void setConnection(final DBConnection newConn) {
		this.conn = newConn;
	}

	/**
	 * @return the conn
	 */
	private DBConnection getConnection() {
		return conn;
	}

	public XAWrapper(final DBConnection newConnection) {
		super();
		setConnection(newConnection);
	}

	/** Ends the work performed for execution. */
	public void end(final Xid xid, final int flags) throws XAException {
	}

	/** Commit the work performed in execution phase */
	public void commit(final Xid xid, final boolean onePhase) throws XAException {
		try {
			// The connection is detached from the transaction before committing, so it stays
			// detached even if the commit fails.
			getConnection().setTx(null);
			getConnection().commit();
		} catch (Exception e) {
			throw new XAException(e.toString());
		}
	}

	public void forget(final Xid xid) throws XAException {
	}

	public int getTransactionTimeout() throws XAException {
		// 0 means no timeout is set; setTransactionTimeout never changes it.
		return 0;
	}

	public boolean isSameRM(final XAResource rm) throws XAException {
		//only good for local use
		return false;
	}

	public int prepare(final Xid xid) throws XAException {
		//not implemented for transparent local semantics
		return 0;
	}

	public Xid[] recover(final int flag) throws XAException {
		//not implemented for transparent local semantics
		return null;
	}

	public void rollback(final Xid xid) throws XAException {
		//Does local rollback.
		try {
			getConnection().setTx(null);
			getConnection().rollback();
		} catch (Exception e) {
			throw new XAException(e.toString());
		}
	}

	public boolean setTransactionTimeout(final int seconds) throws XAException {
		//not implemented for transparent local semantics
		return false;
	}

	public void start(final Xid xid, final int flags) throws XAException {
	}

	/**
	 * @return The connection followed by the debug SQL of the logged statements.
	 */
	public String toString() {
		final StringBuffer buffer = new StringBuffer();
		buffer.append(getConnection().toString());
		buffer.append("\n\n");
		final Iterator iter = getStatementLogIterator();
		while (iter.hasNext()) {
			buffer.append("\n\n");
			buffer.append(((DBStatement) iter.next()).getDebugSQLString());
		}

		return buffer.toString();
	}

	/** Returns the statementLog.
	 * @return ArrayList
	 */
	private ArrayList getStatementLog() {
		return statementLog;
	}

	/** Sets the statementLog.
	 * @param newStatementLog The statementLog to set
	 */
	private void setStatementLog(final ArrayList newStatementLog) {
		this.statementLog = newStatementLog;
	}

	/**
	 * method for adding statement to log
	 */
	protected synchronized void addStatementLog(final Statement stmt) {
		getStatementLog().add(stmt);
	}

	/**
	 * Synchronized so that a consistent copy of the statement log is iterated.
	 */
	protected synchronized Iterator getStatementLogIterator() {
		// Copied under the lock so toString can iterate while other threads add statements.
		Iterator iter = getStatementLog().iterator();
		//make a copy
		ArrayList list = new ArrayList();
		while (iter.hasNext()) {
			list.add(iter.next());
		}
		return list.iterator();
	}

}
