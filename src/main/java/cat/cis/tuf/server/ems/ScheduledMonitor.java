package cat.cis.tuf.server.ems;

import cat.cis.tuf.common.logging.EventDispatcher;
import cat.cis.tuf.common.logging.InformationalEvent;
import cat.cis.tuf.common.logging.LoggerConfiguration;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.scheduler.BatchScheduler;
import cat.cis.tuf.common.scheduler.Owner;
import cat.cis.tuf.common.scheduler.Schedule;
import cat.cis.tuf.common.scheduler.Task;
import cat.cis.tuf.common.scheduler.TransientTask;
import cat.cis.tuf.common.util.Counter;
import cat.cis.tuf.common.util.TUFUtils;

import java.util.Iterator;
import java.util.Vector;

/**
 * The ScheduledMonitor is responsible for reading data from the application 
 * being monitored and passing the records returned from the application to 
 * the Record handler objects associated with the ScheduledMonitor. 
 * 
 * 
 *  @see cat.cis.tuf.server.ems.RecordHandler
 */
public class ScheduledMonitor implements Runnable {
  private EMSQuery query;
  private String appId;
  private int requestId = 0;
  private String name;
  private Owner owner;
  private Schedule schedule;
  private Vector recordHandlers = new Vector();
  private String description;
  private Application parentApplication;
  private Task task;
  private Purger purger;

  /**
   * Constructor
   */
  public ScheduledMonitor() {}


  /**
   * Constructor
   * @param newAppId
   * @param newName
   * @param newOwner
   * @param newQuery
   * @param newSchedule
   */
  public ScheduledMonitor(String newAppId,
    String newName,
    Owner newOwner,
    EMSQuery newQuery,
    Schedule newSchedule) {
    setAppId(newAppId);
    setName(newName);
    setOwner(newOwner);
    setQuery(newQuery);
    setSchedule(newSchedule);
    }

  /**
   * Add a recordHandler to the ScheduledMonitor
   * @param recordHandler
   */
  public void addRecordHandler(RecordHandler recordHandler) {
    recordHandlers.add(recordHandler);
    new InformationalEvent (   "tuf",
                               0,
                               this.getClass().getName(),
                               "addRecordHandler",
                               "RecordHandler "
                                 + recordHandler.getClass().getName()
                                 + "."
                            );
  }
  /**
   * Return the application id for the ScheduledMonitor
   * @return String
   */
  public String getAppId() {
    return appId;
  }
  /**
   * Returns the name of the ScheduledMonitor
   * @return String
   */
  public String getName() {
    return name;
  }
  /**
   * Returns the owner of the ScheduledMonitor
   * @return Owner
   */
  public Owner getOwner() {
    return owner;
  }
  /**
   * @return EMSQuery ScheduledMonitor uses to query data records for the application.
   * @see cat.cis.tuf.server.ems.EMSQuery
   */
  public EMSQuery getQuery() {
    return query;
  }

  /**
   * @return Iterator over a collection of RecordHandlers that are notified of records
   * returned from this ScheduledMonitor.
   * @see cat.cis.tuf.server.ems.RecordHandler
   */
  public Iterator getRecordHandlers() {
    // A copy is iterated, so handlers added during a run do not disturb the iteration in progress.
    Vector v = (Vector) recordHandlers.clone();
    return v.iterator();
  }

  /**
   * @return The request id of the current run of the ScheduledMonitor.
   */
  private int getRequestId() {
    return requestId;
  }

  /**
   * @return Schedule associated with the ScheduledMonitor
   */
  public Schedule getSchedule() {
    return schedule;
  }


  private void iterateHandlers(Iterator handlers, Record record) {
    RecordHandler handler = null;
    while (handlers.hasNext()) {
      handler = (RecordHandler) handlers.next();
      handler.handle(record, getAppId(),getRequestId(),getName());
    }
  }


  private void iterateRecords(Iterator recs) {
    int recordCount = 0;
    Record record = null;
    Iterator handlers = null;

    while (recs.hasNext()) {
      record = (Record) recs.next();
      recordCount++;
      // The handler list is copied again for each record, so a handler added mid-run also receives
      // the later records.
      handlers = getRecordHandlers();
      iterateHandlers(handlers, record);
    }
    // The count is logged even when it is zero.
    new InformationalEvent (   getAppId(),
                               getRequestId(),
                               this.getClass().getName(),
                               "Total number of records returned from the query = ",
                               " "+recordCount
                            );
  }

  private void registerWithEventDispatcher() {
    // Logging configuration is registered only once per application id; an existing configuration
    // is left as is.
    LoggerConfiguration loggerconfiguration = EventDispatcher.getCurrent().getConfiguration(getAppId());
    if (loggerconfiguration == null) {
      try {
        loggerconfiguration = new LoggerConfiguration(getAppId(),TUFUtils.getInstance().getProperties(getAppId()));
        EventDispatcher.register(loggerconfiguration);
      } catch (Exception exception) {
        new WarningEvent (   "tuf",
                             0,
                             this.getClass().getName(),
                             "registerWithEventDispatcher",
                             "FAILED TO INITIALIZE " + getAppId() + " Logging Configuration." +
                             "  Exception = "+ exception
                            );
      }
    }
  }

  private void registerWithScheduler(Owner appOwner) {
    // The monitor's own owner takes precedence; the application owner is the fallback when none is
    // set.
    if( getOwner() == null ) { setTask( new TransientTask(getSchedule(),this,getName(),getDescription(),appOwner)); }
    else { setTask(new TransientTask(getSchedule(),this,getName(),getDescription(),this.getOwner())); }

    BatchScheduler.getInstance().addTask(getTask());
    new InformationalEvent (   "tuf",
                               0,
                               this.getClass().getName(),
                               "registerWithScheduler",
                               "Application ScheduledMonitor"
                                 + getName()
                                 + "."
                            );
  }

 /**
  * Run method executes the query and direct the returned records to 
  * the RecordHandlers associated with the ScheduledMonitor
  */
  public void run() {
    // Each run gets a new request id, which tags all of its log events and handler calls.
    setRequestId(Counter.getNext());
      new InformationalEvent (   getAppId(),
                                 getRequestId(),
                                 this.getClass().getName(),
                                 "Start",
                                 "Run"
                              );
    try {
      // Built on every run so the latest saved timestamp is read; it throws EMSException if the
      // timestamp directory is invalid.
      MonitorTimeStampRefresher timeStampRefresher 
                                  = new MonitorTimeStampRefresher(getAppId());
      EMSQueryResult result = getQuery().execute(
              new EMSContext(timeStampRefresher.getLastTimeMonitored(),getAppId()));
    
      // The timestamp is refreshed only after every record has been dispatched. A handler
      // exception skips the refresh, so the same window is queried again next run.
      if ( result != null )
      {
        //Dispatch the records
        iterateRecords(result.getResults());
        //Update timestamp
        timeStampRefresher.refreshTimeStamp( result.getQueryTimestamp() );
      
        new InformationalEvent (   getAppId(),
                                   0,
                                   this.getClass().getName(),
                                   "Run",
                                   "Completed"
                                 );
      }
      else
      {  
        // With a null result the timestamp file is left untouched, so the next run repeats the
        // same window.
        new InformationalEvent (   getAppId(),
                                   0,
                                   this.getClass().getName(),
                                   "Run",
                                   "Completed with null result"
                                 );
      }  
    } 
    catch ( EMSException e ) 
    {
      new WarningEvent (   getAppId(),
                           0,
                           this.getClass().getName(),
                           "Run",
                           "Monitor failed for id: " + getAppId() 
                           + ".  Exception e="+e
                        );
    }
  }

  /**
   * Set the Application id for the ScheduledMonitor
   * @param newAppId
   * @see cat.cis.tuf.server.ems.Application
   */
  public void setAppId(String newAppId) {
    appId = newAppId;
  }



  /**
   * Set the name for the ScheduledMonitor.
   * @param newName
   */
  public void setName(String newName) {
    name = newName;
  }

  /**
   * Set the owner of the ScheduledMonitor.
   * @param newOwner
   */
  public void setOwner(Owner newOwner) {
    owner = newOwner;
  }

  /**
   * Set the EMS query used by the ScheduledMonitor.
   * @param newQuery
   */
  public void setQuery(EMSQuery newQuery) {
    query = newQuery;
  }

  /**
   * Set the request id for the ScheduledMonitor.
   * @param newRequestId
   */
  private void setRequestId(int newRequestId) {
    requestId = newRequestId;
  }

  /**
   * Set the schedule for the ScheduledMonitor.
   * @param newSchedule
   */
  public void setSchedule(Schedule newSchedule) {
    schedule = newSchedule;
  }

  public void setDescription(String newDescription) {
    description = newDescription;
  }

  public String getDescription() { return description; }

  /**
   * The order matters: logging is registered before the task is scheduled, so the first run
   * already has its logging configuration.
   */
  protected void initialize(Owner appOwner) {
    registerWithEventDispatcher();
    registerWithScheduler(appOwner);
    initializePurger(appOwner);
  }

  private Application getParentApplication() { return parentApplication; }

  protected void setParentApplication(Application newParentApplication) {
    this.parentApplication = newParentApplication;
  }


  public Task getTask() { return task; }

  private void setTask(Task newTask) { task = newTask; }

  private void initializePurger(Owner appOwner) {
    if (this.getPurger() != null) {
      // Uses the same owner precedence as the monitor task.
      if (this.getOwner() == null) getPurger().schedule(appOwner);
      else getPurger().schedule(this.getOwner());
    }
  }

  protected Purger getPurger() { return purger; }

  public void setPurger(Purger newPurger) { this.purger = newPurger; }

}
