/*
 * Keeps at most one local transaction per thread. begin creates a TransactionImpl, stores it in a
 * ThreadLocal, records it in a weak map keyed by its number, and only then marks it active.
 * commit, rollback and setRollbackOnly look up the calling thread's transaction and delegate to
 * it. When that transaction commits or rolls back, it clears the thread's slot again through
 * endTransaction. Timeouts, suspend and resume throw UnsupportedOperationException.
 */
package cat.cis.tuf.server.transaction;

import java.util.Iterator;
import java.util.Vector;
import java.util.WeakHashMap;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

public  class TransactionManagerImpl implements TransactionManager {

    private static final TransactionManagerImpl Instance = new TransactionManagerImpl();

    /**
     * Holds the calling thread's current transaction; null means the thread has none, which every
     * lookup below treats as "no transaction".
     */
    private ThreadLocal threadCache = new ThreadLocal();

    /**
     * Transactions keyed by their transaction number, with weak keys, so the map does not keep
     * entries reachable by itself.
     */
    private WeakHashMap txns = new WeakHashMap();

    private TransactionManagerImpl() {

    }

    public void begin() throws NotSupportedException, SystemException {
        // Nested transactions are refused: a thread that already has one gets
        // NotSupportedException.
        if (this.getTransaction() == null) {
            TransactionImpl txn = new TransactionImpl();
            // The transaction is bound to the thread before txn.begin(), so until then its status
            // still reads STATUS_UNKNOWN.
            this.getThreadCache().set(txn);
            this.addTxn(txn);
            txn.begin();
        } else throw new NotSupportedException("A transaction is already associated with this thread.");
    }

    public void commit() throws RollbackException, IllegalStateException, SystemException, HeuristicRollbackException, SecurityException, HeuristicMixedException {
        // After a commit or rollback the thread slot is already cleared, so a second call lands
        // here instead of reaching the finished transaction.
        if (this.getTransaction() == null) throw new IllegalStateException(
                "No transaction exists for this thread.  The transaction may have already been committed or rolled back.");
        else this.getTransaction().commit();
    }

    public static final TransactionManagerImpl getInstance() {
        return Instance;
    }

    public int getStatus() throws SystemException {
        Transaction tran = this.getTransaction();
        // A thread without a transaction gets STATUS_NO_TRANSACTION instead of an exception.
        if (tran == null)
            return Status.STATUS_NO_TRANSACTION;
        else
            return tran.getStatus();
    }

    public Transaction getTransaction() throws SystemException {
        return (Transaction) this.getThreadCache().get();
    }

    public void resume(Transaction transaction) throws IllegalStateException, SystemException, InvalidTransactionException {
        throw new UnsupportedOperationException();
    }

    public void rollback() throws IllegalStateException, SystemException, SecurityException {
        if (this.getTransaction() == null) throw new IllegalStateException(
                "No transaction exists for this thread.  The transaction may have already been committed or rolled back.");
        else this.getTransaction().rollback();
    }

    public void setRollbackOnly() throws IllegalStateException, SystemException {
        if (this.getTransaction() == null) throw new IllegalStateException(
                "No transaction exists for this thread.  The transaction may have already been committed or rolled back.");
        else this.getTransaction().setRollbackOnly();
    }

    /**
     * Transaction timeouts are not supported.
     */
    public void setTransactionTimeout(int timeout) throws SystemException {
        throw new UnsupportedOperationException();
    }

    /**
     * Suspending transactions is not supported.
     */
    public Transaction suspend() throws SystemException {
        throw new UnsupportedOperationException();
    }

    private ThreadLocal getThreadCache() {
        return threadCache;
    }

    /**
     * Clears only the calling thread's slot; TransactionImpl.end calls this after a commit or
     * rollback, which lets the thread begin again.
     */
    protected void endTransaction() {
        this.getThreadCache().set(null);
    }

    private WeakHashMap getTxns() {
        return txns;
    }

    private synchronized void addTxn(Transaction txn) {
        // The cast relies on begin being the only caller, so every entry is a TransactionImpl.
        this.getTxns().put(new Integer(((TransactionImpl) txn).getTxNumber()), txn);
    }

    /**
     * Returns an iterator over a copy of the tracked transactions.
     */
    protected synchronized Iterator getTxnsIterator() {
        // Values are copied into a Vector while the lock is held, so callers iterate a snapshot
        // and a concurrent addTxn cannot disturb them.
        Iterator iter = this.getTxns().values().iterator();
        Vector transactions = new Vector();
        while (iter.hasNext())
            transactions.add(iter.next());

        return transactions.iterator();
    }

}
