package cat.cis.tuf.server.scheduler;

import cat.cis.tuf.common.adhoc.Query;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.persistence.PersistenceException;
import cat.cis.tuf.common.persistence.Persistent;
import cat.cis.tuf.common.scheduler.MissedExecutionCatchUpPolicy;
import cat.cis.tuf.common.scheduler.NullCatchUpPolicy;
import cat.cis.tuf.common.scheduler.Owner;
import cat.cis.tuf.common.scheduler.Schedule;
import cat.cis.tuf.common.scheduler.Task;
import cat.cis.tuf.common.scheduler.TaskState;
import cat.cis.tuf.common.util.TUFUtils;
import cat.cis.tuf.server.persistence.jdbc.transparent.Persistable;

import java.util.Calendar;
import java.util.Enumeration;

/**
 * A task which persists to the TUF persistence back end.
 * This class delegates persistence to a
 * po.PersistentTask object.
 *
 * 
 */
public class PersistentTask extends Task implements Persistable {

	/**
	 * A task starts with the null policy until a mapper sets another.
	 */
	private MissedExecutionCatchUpPolicy catchUpPolicy =
		new NullCatchUpPolicy();

	/**
	 * All persistent state lives in this delegate.
	 */
	private cat.cis.tuf.server.scheduler.po.PersistentTask task =
		new cat.cis.tuf.server.scheduler.po.PersistentTask();

	public void setSchedule(Schedule schedule) {
		super.setSchedule(schedule);
	}

	public void setOwner(Owner owner) {
		super.setOwner(owner);
	}

	public String getGuid() {
		return task.getGuid();
	}

	public void setName(String newName) {
		super.setName(newName);
		// The guid is host name, application name and task name joined by "/", for example
		// "host/app/nightly"; it changes whenever the name is set.
		task.setGuid(
			TUFUtils.getInstance().getLocalHostName()
				+ "/"
				+ TUFUtils.getInstance().getApplicationName()
				+ "/"
				+ getName());
	}
	
	public Persistent load() throws PersistenceException {
		return task.load();
	}
	public Enumeration loadAll() throws PersistenceException {
		return task.loadAll();
	}
	public Enumeration loadAllByQuery(Query query)
		throws PersistenceException {
		return task.loadAllByQuery(query);
	}
	public Enumeration loadAllLike() throws PersistenceException {
		return task.loadAllLike();
	}

	public Enumeration loadAllMatching() throws PersistenceException {
		// Always throws; callers must not use this operation on tasks.
		throw new UnsupportedOperationException("Operation not supported.");
	}

	public void save() throws PersistenceException {
		// Next and last run times are copied from the schedule before saving; both must be
		// non-null.
		task.setNext(new java.sql.Timestamp(getSchedule().getNext().getTime().getTime()));
		task.setLast(new java.sql.Timestamp(getSchedule().getLast().getTime().getTime()));				
		task.save();		
	}

	public void delete() throws PersistenceException {
		task.delete();
	}

	public synchronized void setState(TaskState newState) {
		// Only the state's string form is stored; getState converts it back.
		task.setState(newState.toString());
	}

	public TaskState getState() {
		return TaskState.getState(task.getState());
	}

	protected void doPostRunHook() {
		super.doPostRunHook();

		try {
			// Failures are logged and never stop the run.
			task.save();
		} catch (PersistenceException pe) {
			new WarningEvent(
				"tuf",
				0,
				"PersistentTask",
				"doPostRunHook",
				"Unexpected exception: " + pe);
		}
	}
	
	protected void doPreRunHook() {
		super.doPreRunHook();
		
		try {
			// copy the schedule's last and next run times before saving
			task.setLast(new java.sql.Timestamp(getSchedule().getLast().getTime().getTime()));
			task.setNext(new java.sql.Timestamp(getSchedule().getNext().getTime().getTime()));
			// Saving before the run records the new run times even if the job fails.
			task.save();
		} catch (PersistenceException pe) {
			new WarningEvent(
				"tuf",
				0,
				"PersistentTask",
				"doPreRunHook",
				"Unexpected exception: " + pe);
		}
	}

	public String toString() {
		StringBuffer sb = new StringBuffer(super.toString());

		sb.append("Catch Up Policy: ");
		sb.append(catchUpPolicy.getClass().getName()).append('\n');
		return sb.toString();
	}

	public void setCatchUpPolicy(MissedExecutionCatchUpPolicy newCatchUpPolicy) {
		catchUpPolicy = newCatchUpPolicy;
	}

	/**
	 * Gets a boolean flag which indicates whether or not this
	 * <code>PersistentTask</code> is eligible to run.
	 *
	 * @return <code>true</code> when this task is eligible to run
	 *         <code>false</code> otherwise
	 */
	public boolean isEligible() {
		return super.isEligible();
	}

	/**
	 * Restores the schedule's last and next run times from the
	 * persisted task and applies the catch up policy.
	 */
	protected void catchUp() {
		try {
			/* Pre Load the Object */
			task.load();
			/* Tell the schedule that its run before */
			getSchedule().setFirstRun(false);
			/* Tell the schedule that its nextRun date */
			Calendar cal = Calendar.getInstance();
			cal.setTime(new java.util.Date(task.getNext().getTime()));
			getSchedule().setNext(cal);
			/* Tell the schedule that its LastRun date */
			cal = Calendar.getInstance();
			cal.setTime(new java.util.Date(task.getLast().getTime()));
			getSchedule().setLast(cal);			
			// The policy runs only after both times have been restored.
			catchUpPolicy.catchUp(this);
		} catch ( cat.cis.tuf.server.persistence.jdbc.transparent.NoDataFoundException e ) {
			// this is just the first run.
		} catch (Exception e) {
			new WarningEvent(
				"tuf",
				0,
				"PersistentTask",
				"catchUp",
				"Unexpected exception: " + e);
		}
	}

	/* (non-Javadoc)
	 * @see cat.cis.tuf.common.scheduler.Task#setJob(java.lang.Runnable)
	 */
	public void setJob(Runnable runnable) {
		// Every job is wrapped with this task, so a Job, not the raw runnable, is what the
		// superclass holds.
		super.setJob(new Job(this, runnable));
	}

}
