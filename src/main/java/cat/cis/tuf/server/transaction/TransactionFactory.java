package cat.cis.tuf.server.transaction;

import javax.transaction.UserTransaction;

/**
 * <b>Description:</b> Generates and stores the transaction factory.  Only one instance
 * of TransactionFactory will be found in any one runtime JVM.<p>
 */

public  class TransactionFactory {

    private static final TransactionFactory Instance = new TransactionFactory();

    /**
     * Returns the one factory held by this class; the private-free constructor still allows other
     * instances.
     */
    public static final TransactionFactory getInstance() {
        return Instance;
    }

    /**
     * Each call makes a new wrapper. All wrappers forward to the single TransactionManagerImpl, so
     * they act on the calling thread's transaction.
     */
    public UserTransaction getLocalTransaction() {
        return new UserTransactionImpl();
    }

}
