package cat.cis.tuf.server.ems;

import cat.cis.tuf.common.scheduler.Owner;

import java.util.Iterator;
import java.util.Vector;

/**
 * <p>An <code>Application</code> encapsulates data on an application
 * which is being monitored by TUF.  Each application is found by parsing an
 * XML file.</p>
 *
 *
 */

public class Application {

  private String name;
  private Owner owner;
  /**
   * This list is created lazily by getScheduledMonitors, so always read it through that method.
   */
  private Vector scheduledMonitors;
  private String fileName;

  public Application() {
  }

  public Application(String newName, Owner newOwner) {
    setName(newName);
    setOwner(newOwner);
  }

  public void addScheduledMonitor(ScheduledMonitor scheduledMonitor) {
    getScheduledMonitors().add(scheduledMonitor);
    // The back-link is set after the monitor is added, so every monitor in the list points to this
    // application.
    scheduledMonitor.setParentApplication(this);
  }

  protected String getName() {
    return name;
  }

  protected Owner getOwner() {
    return owner;
  }

  /**
   * This method never returns null; the first call creates an empty Vector.
   */
  protected Vector getScheduledMonitors() {

    if (scheduledMonitors != null)
      return scheduledMonitors;

    scheduledMonitors = new Vector();

    return scheduledMonitors;
  }

  protected void initializeScheduledMonitors() {
    Iterator itor = getScheduledMonitors().iterator();
    ScheduledMonitor scheduledMonitor = null;

    while (itor.hasNext()) {
      scheduledMonitor = (ScheduledMonitor)itor.next();
      // Every monitor gets the same owner; if no owner was set, each one is initialized with null.
      scheduledMonitor.initialize(getOwner());
    }
  }

  public void setName(String newName) {
    name = newName;
  }

  public void setOwner(Owner newOwner) {
    owner = newOwner;
  }

  /**
   * This methods returns the XML file from which this.
   * <code>Application</code> instance was created.
   */

  public String toString() {
    return new StringBuffer("XML config file: ").append(getFileName()).toString();
  }

  public void setFileName(String newFileName) {
    fileName = newFileName;
  }

  private String getFileName() {
    return fileName;
  }

}
