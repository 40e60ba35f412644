package cat.cis.tuf.server.ems;

import cat.cis.tuf.common.logging.InformationalEvent;
import cat.cis.tuf.common.scheduler.BatchScheduler;
import cat.cis.tuf.common.scheduler.Owner;
import cat.cis.tuf.common.scheduler.Schedule;
import cat.cis.tuf.common.scheduler.Task;
import cat.cis.tuf.common.scheduler.TransientTask;

import java.util.HashMap;

/**
 * Purger is invoked and executed on a recurring schedule by
 * the TUF Scheduler.  The work itself is done by the Runnable
 * obtained from its PurgerProvider.
 */
public class Purger {
  private Schedule schedule;
  /**
   * Raw map filled from Parameter objects and handed to the provider each time a Runnable is
   * requested.
   */
  private HashMap parameters = new HashMap();

  private PurgerProvider provider;

  private String name;
  private String description;
  private Task task;


  public Purger() {}

  private void addParameter(Object key, Object value) {
    getParameters().put(key, value);
  }

  protected HashMap getParameters() { return parameters; }

  public void addParameter(Parameter param) {
    // A parameter added with an existing name replaces the earlier value.
    addParameter(param.getName(), param.getValue());
  }

  /**
   * Asks the provider for a Runnable on each call. The provider must be set before schedule, or
   * this throws NullPointerException.
   */
  private Runnable getPurger() { return getProvider().getPurger(getParameters()); }

  /**
   * Start the schedule for running this purger.  This method is invoked by the
   * application ScheduledMonitor initialize method.  This is the final step
   * to get the purger running on its appointed schedule.
   * @param owner - The parent application owner
   * @see cat.cis.tuf.server.ems.ScheduledMonitor#initialize(Owner)
   */
  protected void schedule(Owner owner) {
    // The schedule, name and description must be set before this call. The Runnable is built from
    // the parameters present now, so later addParameter calls do not reach it.
    task = new TransientTask(schedule, this.getPurger(), getName(), getDescription(), owner);

    BatchScheduler.getInstance().addTask(task);

    new InformationalEvent (   "tuf",
                               0,
                               "Purger",
                               "schedule",
                               "(task id " + task.getTaskId() + ") is scheduled for " + task.getSchedule().toString() + "."
                            );
  }

  public void setSchedule(Schedule newSchedule) { schedule = newSchedule; }

  /**
   * The task that schedule() handed to the BatchScheduler, or null before it.
   */
  protected Task getTask() { return task; }

  private String getName() { return name; }

  private String getDescription() { return description; }

  public void setName(String newName) { this.name = newName; }

  public void setDescription(String newDescription) { this.description = newDescription; }

  private PurgerProvider getProvider() { return provider; }

  public void setProvider(PurgerProvider newProvider) { this.provider = newProvider; }

}
