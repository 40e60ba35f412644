package cat.cis.tuf.server.scheduler.po;

import cat.cis.tuf.server.persistence.jdbc.transparent.JDBCPersistentObject;
import cat.cis.tuf.server.persistence.jdbc.transparent.Persistable;

import java.sql.Timestamp;

/**
 * The PersistentTask Persistent Object
 *
 */

public class PersistentTaskPO extends JDBCPersistentObject implements IPersistentTask, Persistable {

    /**
    * get <guid> property from <PersistentTask>
    */
    public java.lang.String getGuid() {
        // Property keys are lower-case and must match those used by the SQL providers and mapFrom.
        return (java.lang.String)this.getProperty("guid");
    }

   /**
    * set <guid> property for <PersistentTask>
    */
    public void setGuid(java.lang.String aguid) {
        this.setProperty("guid",aguid);
    }

    /**
    * get <state> property from <PersistentTask>
    */
    public java.lang.String getState() {
        return (java.lang.String)this.getProperty("state");
    }

   /**
    * set <state> property for <PersistentTask>
    */
    public void setState(java.lang.String astate) {
        this.setProperty("state",astate);
    }

    /**
    * get <last> property from <PersistentTask>
    */
    public Timestamp getLast() {
        return (Timestamp)this.getProperty("last");
    }

   /**
    * set <last> property for <PersistentTask>
    */
    public void setLast(Timestamp alast) {
        this.setProperty("last",alast);
    }

    /**
    * get <next> property from <PersistentTask>
    */
    public Timestamp getNext() {
        return (Timestamp)this.getProperty("next");
    }

   /**
    * set <next> property for <PersistentTask>
    */
    public void setNext(Timestamp anext) {
        this.setProperty("next",anext);
    }

   /**
    * get the name of a pool for this PO class
    *
    * @return Pool name
    */
    public String getPoolName() {
        // Names the connection pool this object uses.
        return "tuf";
    }
    
    /**
     * Returns the name of the SQL Provider
     */
    public String getProviderName() {
        // Resolved by name, so renaming or moving that class must update this string.
        return "cat.cis.tuf.server.scheduler.po.PersistentTaskSQLProvider";
    }

    /**
     * Gets instance Business object wrapper for that PO
     */
    protected Persistable getWrapper() {
        // Each call builds a new business wrapper around this PO.
        return new PersistentTask(this);
    }

}
