package cat.cis.tuf.server.scheduler.po;

import cat.cis.tuf.common.scheduler.TaskState;
import cat.cis.tuf.server.persistence.jdbc.transparent.AbstractBusinessObject;
import cat.cis.tuf.server.persistence.jdbc.transparent.Persistable;

import java.sql.Timestamp;

/**
 * The PersistentTask business object
 *
 */

public class PersistentTask extends AbstractBusinessObject implements IPersistentTask, Persistable {

    /**
     * get <guid> property from <PersistentTask>
     */
    public java.lang.String getGuid() {
        // Every accessor delegates to the wrapped PO, which holds the values.
        return (( IPersistentTask )getPO()).getGuid();
    }
    /**
     * set <guid> property for <PersistentTask>
     */
    public void setGuid(java.lang.String aguid) {
        (( IPersistentTask )getPO()).setGuid(aguid);
    }
    /**
     * get <state> property from <PersistentTask>
     */
    public java.lang.String getState() {
        // A stored null state is read as WAITING.
        String stateVal = (( IPersistentTask )getPO()).getState();
        if(stateVal == null){
            stateVal = TaskState.WAITING.toString();
        }
        return stateVal;
    }
    /**
     * set <state> property for <PersistentTask>
     */
    public void setState(java.lang.String astate) {
        (( IPersistentTask )getPO()).setState(astate);
    }
    /**
     * get <last> property from <PersistentTask>
     */
    public Timestamp getLast() {
        return (( IPersistentTask )getPO()).getLast();
    }
    /**
     * set <last> property for <PersistentTask>
     */
    public void setLast(Timestamp alast) {
        (( IPersistentTask )getPO()).setLast(alast);
    }
    /**
     * get <next> property from <PersistentTask>
     */
    public Timestamp getNext() {
        return (( IPersistentTask )getPO()).getNext();
    }
    /**
     * set <next> property for <PersistentTask>
     */
    public void setNext(Timestamp anext) {
        (( IPersistentTask )getPO()).setNext(anext);
    }
    
    /**
     * Returns the new PO class
     */
    protected Persistable getNewPO() {
        // Used by the base class when no PO is supplied.
        return new PersistentTaskPO();
    }
    
    /**
     * The default constructor
     */
    public PersistentTask() {
        super();
        // New tasks start in WAITING.
        setState(TaskState.WAITING.toString());
    }

    /**
     * The constructor
     * 
     * @param po Wrapped PO
     */
    public PersistentTask(Persistable po) {
        super(po);
    }

}
