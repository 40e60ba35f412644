/*
 * Forwards each UserTransaction call to the single TransactionManagerImpl, so every call acts on
 * the transaction bound to the calling thread, not on anything this object holds. Instances carry
 * no state, and any number of them are interchangeable. TransactionFactory.getLocalTransaction
 * hands out a new one on each call through the protected constructor.
 */
package cat.cis.tuf.server.transaction;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/**
 * <b>Description:</b> Wrapper for the TransactionManagerImpl.
 * <p>
 */
public  class UserTransactionImpl implements UserTransaction {

    protected UserTransactionImpl() {
        super();
    }
    public void begin() throws NotSupportedException, SystemException {
        TransactionManagerImpl.getInstance().begin();
    }

    public void commit() throws RollbackException, HeuristicMixedException, HeuristicRollbackException, SecurityException, IllegalStateException, SystemException {
        TransactionManagerImpl.getInstance().commit();
    }

    public int getStatus() throws SystemException {
        return TransactionManagerImpl.getInstance().getStatus();
    }

    public void rollback() throws IllegalStateException, SecurityException, SystemException {
        TransactionManagerImpl.getInstance().rollback();
    }

    public void setRollbackOnly() throws IllegalStateException, SystemException {
        TransactionManagerImpl.getInstance().setRollbackOnly();
    }

    public void setTransactionTimeout(int timeout) throws SystemException {
        // The manager always throws UnsupportedOperationException here, so timeouts cannot be set
        // through this wrapper.
        TransactionManagerImpl.getInstance().setTransactionTimeout(timeout);
    }

}
