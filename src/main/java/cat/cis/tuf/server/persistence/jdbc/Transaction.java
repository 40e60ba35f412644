/*
 * Runs SQLQuery objects inside the local UserTransaction from TransactionFactory. executeQuery
 * starts a transaction only when none is active and does not commit; the caller ends the work with
 * commit or rollback. Each method fetches the transaction from the factory rather than holding it.
 */
package cat.cis.tuf.server.persistence.jdbc;

import cat.cis.tuf.server.transaction.TransactionFactory;

import javax.transaction.NotSupportedException;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

public class Transaction {

    private int requestId;


    public Transaction(int requestId) {
        setRequestId(requestId);
    }

    private void beginTransaction() throws JDBCQueryException {

        UserTransaction tran = getTransaction();

        try {
            // Joining an already active transaction lets several executeQuery calls share one unit
            // of work before commit.
            if(tran.getStatus() == Status.STATUS_NO_TRANSACTION) {
                tran.begin();
            }
        }catch(NotSupportedException nse){
            throw new JDBCQueryException(nse);
        }catch(Exception e) {
            throw new JDBCQueryException(e);
        }

    }


    /**
     * Any failure in commit, as in rollback, is wrapped in JDBCQueryException.
     */
    public void commit() throws JDBCQueryException {

        try {
            getTransaction().commit();
        } catch (Exception e) {
            throw new JDBCQueryException(e);
        }

    }

    private UserTransaction getTransaction() {
        return TransactionFactory.getInstance().getLocalTransaction();
    }

    public QueryResult executeQuery(SQLQuery query)
        throws JDBCQueryException {

        beginTransaction();

        try {
            return query.execute();
        }catch(JDBCQueryException e) {
            throw e;
        }catch(Throwable t) {
            // Any failure other than JDBCQueryException is replaced by a generic message without
            // its cause.
            throw new JDBCQueryException("An exception was encountered executing the transaction.");
        }

    }

    private int getRequestId() {
        return requestId;
    }

    public void rollback() throws JDBCQueryException {

        try {
            getTransaction().rollback();
        } catch (Exception e) {

            throw new JDBCQueryException(e);

        }

    }

    private void setRequestId(int newRequestId) {
        this.requestId = newRequestId;
    }

}
