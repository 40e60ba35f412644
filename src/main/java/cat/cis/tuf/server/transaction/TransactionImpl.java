package cat.cis.tuf.server.transaction;

import cat.cis.tuf.common.util.Counter;

import java.util.ArrayList;
import java.util.Iterator;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

/**
 * <b>Description:</b> Implements a local transaction.<p>
 */
public class TransactionImpl implements Transaction {

    // Null xid placeholder
    private NullXidImpl tranId = new NullXidImpl();

    // Always true for local transactions
    private boolean onePhase = true;

    private ArrayList synchronizations;

    private int txStatus = Status.STATUS_UNKNOWN;

    private ArrayList resources = new ArrayList();

    private Xid xid = new NullXidImpl();

    private int txNumber;

    private long startTime;

    private long stopTime;

    /**
     * The number comes from the shared Counter, and TransactionManagerImpl keys its tracking map
     * by it. Status stays UNKNOWN until begin() makes it ACTIVE.
     */
    protected TransactionImpl() {
        this.setTxNumber(Counter.getNext());
    }

    /**
     * A rollback-only transaction is rolled back and gives RollbackException; otherwise only an
     * ACTIVE transaction can commit. The steps run in this order: beforeCompletion
     * callbacks, a commit on each enlisted resource, then afterCompletion callbacks with the final
     * status. If anything fails, rollback() is attempted; if it returns, the failure is rethrown
     * as a RollbackException holding only the cause's text. end() runs in every case and unbinds
     * the transaction from the thread.
     */
    public void commit() throws RollbackException, SystemException, HeuristicRollbackException, SecurityException, HeuristicMixedException {
        if (this.getStatus() == Status.STATUS_MARKED_ROLLBACK) {
            this.rollback();
            throw new RollbackException("Transaction marked for rollback only.");
        }
        if (this.getStatus() != Status.STATUS_ACTIVE) throw new IllegalStateException("Transaction is not in a state that can be committed.");
        try {
            this.invokeBeforeSynchronizations();
            this.executeCommitPhase();
            this.invokeAfterSynchronizations();
        } catch (Throwable t) {
            this.rollback();
            throw new RollbackException(t.toString());
        } finally {
            this.end();
        }
    }

    /**
     * Allowed in any state except UNKNOWN, that is, any time after begin(). A null resource is
     * ignored and gives false. XAException is turned into SystemException.
     */
    public boolean delistResource(XAResource resource, int flag) throws IllegalStateException, SystemException {
        if (this.getTxStatus() == Status.STATUS_UNKNOWN) throw new IllegalStateException("Resource delist failed due to unknown transaction state.");
        if (resource == null) return false;
        else try {
            resource.end(this.getXid(), flag);
            return true;
        } catch (XAException e) {
            throw new SystemException(e.toString());
        }
    }

    /**
     * Rollback-only gives RollbackException, and any other non-ACTIVE state gives
     * IllegalStateException. The list is not checked for null or duplicates, so a resource
     * enlisted twice is committed or rolled back twice. Synchronized so concurrent enlistments and
     * getResourcesIterator see a consistent list.
     */
    public synchronized boolean enlistResource(XAResource resource)
        throws RollbackException, IllegalStateException, SystemException {
        if (this.getTxStatus() == Status.STATUS_MARKED_ROLLBACK) throw new RollbackException("Transaction marked for rollback only.");
        if (this.getTxStatus() != Status.STATUS_ACTIVE) throw new IllegalStateException(new StringBuffer("Transaction is in state: ").append(this.getTxStatus()).append(
                " which is an illegal state for resource enlistment.").toString());
        this.getResources().add(resource);
        return true;
    }

    public int getStatus() throws SystemException {
        return this.txStatus;
    }

    /**
     * There is no state check, so callbacks can be added at any time. Each registration is called
     * separately, duplicates included.
     */
    public void registerSynchronization(Synchronization synchronization) throws RollbackException, IllegalStateException, SystemException {
        this.getSynchronizations().add(synchronization);
    }

    /**
     * Resources are rolled back in enlistment order, and the first failure stops the loop and
     * becomes a SystemException. The finally block still sets ROLLEDBACK, notifies
     * synchronizations and unbinds the thread.
     */
    public void rollback() throws IllegalStateException, SystemException {
        int status = this.getStatus();
        if (status != Status.STATUS_ACTIVE && status != Status.STATUS_MARKED_ROLLBACK && status != Status.STATUS_COMMITTING) throw new IllegalStateException("Transaction is not in a state that can be rolled back.");
        //set status to rolling back
        setTxStatus(Status.STATUS_ROLLING_BACK);
        Iterator iter = this.getResources().iterator();
        XAResource resource = null;
        try {
            while (iter.hasNext()) {
                resource = (XAResource) iter.next();
                resource.rollback(this.getXid());
            }
        } catch (Throwable t) {
            throw new SystemException(t.toString());
        } finally {
            this.setTxStatus(Status.STATUS_ROLLEDBACK);
            this.invokeAfterSynchronizations();
            this.end();
        }
    }

    /**
     * mark transaction for rollback only.
     */
    public void setRollbackOnly() throws IllegalStateException, SystemException {

        //set status to marked for rollback
        setTxStatus(Status.STATUS_MARKED_ROLLBACK);

    }


    /**
     *   return the status of the one phase boolean.  For local transactions this 
     *   always true.
     */
    private boolean isOnePhase() {
        return onePhase;
    }

    /**
     * Executes the commit phase.
     */
    private void executeCommitPhase() throws XAException {
        // set transaction state to committing
        this.setTxStatus(Status.STATUS_COMMITTING);
        // Each resource gets a one-phase commit with the shared placeholder xid, in enlistment
        // order. If one throws, the later resources are skipped and the status stays COMMITTING.
        Iterator iter = this.getResources().iterator();
        XAResource resource = null;
        while (iter.hasNext()) {
            resource = (XAResource) iter.next();
            resource.commit(this.getXid(), this.isOnePhase());
        }
        this.setTxStatus(Status.STATUS_COMMITTED);
    }

    /**
     * Returns the value of synchronizations.
     */
    private ArrayList getSynchronizations() {
        // Created on first use; with no registrations the callback loops see an empty list.
        if (synchronizations == null) synchronizations = new ArrayList();
        return synchronizations;
    }

    /**
     * Calls beforeCompletion on every registered synchronization.
     */
    private void invokeBeforeSynchronizations() {
        Iterator iter = this.getSynchronizations().iterator();
        Synchronization synch = null;
        while (iter.hasNext()) {
            synch = (Synchronization) iter.next();
            synch.beforeCompletion();
        }
    }

    private void invokeAfterSynchronizations() {
        Iterator iter = this.getSynchronizations().iterator();
        Synchronization synch = null;
        while (iter.hasNext()) {
            synch = (Synchronization) iter.next();
            // Each callback gets the status at the moment of the call: COMMITTED after
            // executeCommitPhase, ROLLEDBACK after rollback.
            synch.afterCompletion(this.getTxStatus());
        }
    }

    /**
     * The manager keeps its binding in a ThreadLocal, so this only unbinds if it runs on the
     * thread that began the transaction.
     */
    private void end() {
        TransactionManagerImpl.getInstance().endTransaction();
        this.stopClock();
    }

    /**
     * Lets internal checks skip SystemException handling; any failure reads as UNKNOWN.
     */
    private int getTxStatus() {
        try {
            return getStatus();
        } catch (Throwable t) {
            return Status.STATUS_UNKNOWN;
        }
    }

    private void setTxStatus(int status) {
        this.txStatus = status;
    }

    /**
     *   return private member data resources.
     */
    private ArrayList getResources() {
        return resources;
    }

    /**
     *   return private member data xid.
     */
    private Xid getXid() {
        return xid;
    }

    /**
     * Convenience method for getting resources
     */
    protected synchronized Iterator getResourcesIterator() {
        // Copies into a new list so callers can iterate while other threads enlist without a
        // ConcurrentModificationException.
        Iterator iter = this.getResources().iterator();
        ArrayList list = new ArrayList();
        XAResource resource = null;
        while (iter.hasNext()) {
            resource = (XAResource) iter.next();
            list.add(resource);
        }
        return list.iterator();
    }

    /**
     *   return private member data txNumber
     */
    public int getTxNumber() {
        return txNumber;
    }

    /**
     *   set private member data txNumber
     */
    private void setTxNumber(int newTxNumber) {
        this.txNumber = newTxNumber;
    }

    protected void begin() {
        this.setTxStatus(Status.STATUS_ACTIVE);
        this.startClock();
    }

    /**
     *   set private member data startTime
     */
    private void setStartTime(long newStartTime) {
        this.startTime = newStartTime;
    }

    /**
     *   return private member data startTime
     */
    protected long getStartTime() {
        return startTime;
    }

    /**
     *   set private member data stopTime
     */
    private void setStopTime(long newStopTime) {
        this.stopTime = newStopTime;
    }

    /**
     *   return private member data stopTime
     */
    protected long getStopTime() {
        // A zero stop time means end() has not run, so elapsed time is measured against now.
        // Example: started at 1000 ms, now 1500 ms, not ended, elapsed is 500.
        if (stopTime == 0) {
            return System.currentTimeMillis();
        }
        return stopTime;
    }

    private void startClock() {
        this.setStartTime(System.currentTimeMillis());
    }

    private void stopClock() {
        this.setStopTime(System.currentTimeMillis());
    }

    protected long getElapsedTime() {
        return this.getStopTime() - this.getStartTime();
    }
}
