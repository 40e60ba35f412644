package cat.cis.tuf.server.scheduler.po;

import java.sql.Timestamp;

/**
 * The PO interface representing persistence of a PersistentTask
 *
 */
 
public interface IPersistentTask {

    /**
    * get <guid> property from <PersistentTask>
    */
    public java.lang.String getGuid();

   /**
    * set <guid> property for <PersistentTask>
    */
    public void setGuid(java.lang.String aguid);
    
    /**
    * get <state> property from <PersistentTask>
    */
    public java.lang.String getState();

   /**
    * set <state> property for <PersistentTask>
    */
    public void setState(java.lang.String astate);
    
    /**
    * get <last> property from <PersistentTask>
    */
    public Timestamp getLast();

   /**
    * set <last> property for <PersistentTask>
    */
    public void setLast(Timestamp alast);
    
    /**
    * get <next> property from <PersistentTask>
    */
    public Timestamp getNext();

   /**
    * set <next> property for <PersistentTask>
    */
    public void setNext(Timestamp anext);
    
}
