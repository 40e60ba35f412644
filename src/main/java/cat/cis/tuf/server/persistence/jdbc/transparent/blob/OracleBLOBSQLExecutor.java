/*
 * Extends DefaultSQLExecutor and replaces insert and update for rows holding an Oracle blob.
 * insert runs the INSERT provider and then a select through the LoadForUpdate provider, which is
 * first handed the persistent. update runs the DELETE provider and then calls insert. Each method
 * begins and commits a local transaction only when none is active; otherwise it joins the
 * caller's. A failure is logged as a WarningEvent, rolled back only by the owner, and rethrown as
 * PersistenceException.
 */
package cat.cis.tuf.server.persistence.jdbc.transparent.blob;

import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.persistence.PersistenceException;
import cat.cis.tuf.common.persistence.Persistent;
import cat.cis.tuf.server.persistence.jdbc.BoundNonSelectQuery;
import cat.cis.tuf.server.persistence.jdbc.BoundSelectQuery;
import cat.cis.tuf.server.persistence.jdbc.transparent.DefaultSQLExecutor;
import cat.cis.tuf.server.persistence.jdbc.transparent.JDBCPersistenceSQLProviderAdaptor;
import cat.cis.tuf.server.persistence.jdbc.transparent.JDBCPersistentObject;
import cat.cis.tuf.server.transaction.TransactionFactory;

import javax.transaction.Status;
import javax.transaction.UserTransaction;

/**
 *  This SQLExecutor handles Blob SQL objects on Oracle databases
 * </p>
 *        
 */
public class OracleBLOBSQLExecutor extends DefaultSQLExecutor
{

  /**
   * Name of the provider implementation that loads the row for update
   *
   */
  public static final String LOAD_FOR_UPDATE="LoadForUpdate";


  /**
   * Inserts the row, then loads it for update so the blob can be set
   *
   */
  public void insert(Persistent persistent) throws PersistenceException
  {
    boolean commitTx = false;
    UserTransaction tran=TransactionFactory.getInstance().getLocalTransaction();
    try{
      // commitTx is true only when no transaction is active. In that case this call owns the
      // transaction. When update calls insert, update's transaction is already active, so insert
      // neither commits nor rolls back.
      commitTx=tran.getStatus()==Status.STATUS_NO_TRANSACTION;
      if (commitTx) tran.begin();

      JDBCPersistenceSQLProviderAdaptor myProvider=(JDBCPersistenceSQLProviderAdaptor)getProvider(persistent).getProviderImplementation(JDBCPersistenceSQLProviderAdaptor.INSERT);

      new BoundNonSelectQuery(((JDBCPersistentObject)persistent).getPoolName() , myProvider, persistent).execute();
      // now update the blob records for this object
      myProvider=(JDBCPersistenceSQLProviderAdaptor)getProvider(persistent).getProviderImplementation(LOAD_FOR_UPDATE);
      ((LoadForUpdateSQLProvider)myProvider).setPersistent(persistent);
      new BoundSelectQuery(((JDBCPersistentObject)persistent).getPoolName() , myProvider, persistent).execute();

      if (commitTx) tran.commit();
    }
    catch(Throwable t){
      // Catching Throwable also covers ClassCastException from the casts above, for example when
      // the persistent is not a JDBCPersistentObject.
      new WarningEvent("tuf",0,"OracleBLOBSQLExecutor","insert","Failed to insert blob, e = " + t);
      if (commitTx){
        try{
          tran.rollback();
        }
        catch(Exception te){
          new WarningEvent("tuf",0,"OracleBLOBSQLExecutor","insert","Exception rolling back, e = " + te);
        }
      }
      // The new exception takes the throwable only as text appended to the message.
      throw new PersistenceException("Failed to insert blob" + t);
    }
  }

  /**
   * Deletes the row and inserts it again
   *
   */
  public void update(Persistent persistent) throws PersistenceException
  {
    boolean commitTx = false;
    UserTransaction tran=TransactionFactory.getInstance().getLocalTransaction();
    try{
      commitTx=tran.getStatus()==Status.STATUS_NO_TRANSACTION;
      if (commitTx) tran.begin();

      JDBCPersistenceSQLProviderAdaptor myProvider=(JDBCPersistenceSQLProviderAdaptor)getProvider(persistent).getProviderImplementation(JDBCPersistenceSQLProviderAdaptor.DELETE);


      // The delete and the following insert share one transaction. If insert fails after the
      // delete, an owning update rolls back, so the delete is undone as well.
      new BoundNonSelectQuery(((JDBCPersistentObject)persistent).getPoolName() , myProvider, persistent).execute();

      // A failure here is wrapped twice, so the message reads "Failed to update blob" followed by
      // the insert's "Failed to insert blob..." text.
      insert(persistent);
      if (commitTx) tran.commit();
    }
    catch(Throwable t){
      new WarningEvent("tuf",0,"OracleBLOBSQLExecutor","update","Failed to update blob, e = " + t);
      if (commitTx){
        try{
          tran.rollback();
        }
        catch(Exception te){
          new WarningEvent("tuf",0,"OracleBLOBSQLExecutor","update","Exception rolling back, e = " + te);
        }
      }
      throw new PersistenceException("Failed to update blob" + t);
    }
  }

}
