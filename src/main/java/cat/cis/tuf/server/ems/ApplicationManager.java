package cat.cis.tuf.server.ems;

import cat.cis.tuf.common.directory.Group;
import cat.cis.tuf.common.logging.InformationalEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.persistence.PersistenceException;
import cat.cis.tuf.common.scheduler.BatchScheduler;
import cat.cis.tuf.common.scheduler.Owner;
import cat.cis.tuf.common.scheduler.Task;
import cat.cis.tuf.common.util.Counter;
import cat.cis.tuf.common.util.TUFUtils;
import cat.cis.tuf.common.xml.XMLException;
import cat.cis.tuf.server.ems.xmlparser.ApplicationConfigFactory;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 *
 * <p>The <code>ApplicationManager</code> class manages the process of
 * reading and parsing the XML files which describe the set of applications
 * which TUF is to monitor.</p>
 *
 * <p>While running, TUF can be told to change the set of XML files it
 * reads to describe the applications to be monitored.  This class is responsible
 * for handling this process.</p>
 *
 */

public class ApplicationManager {

  /**
   * Inner class FileFilter implementation.
   */

  protected class XMLFileFilter implements FileFilter {

    public boolean accept(File file) {
      // Directories are not definitions, so they are not handed to parseAndRegister.
      if (file.isDirectory())
        return false;

      // With no dot in the name, lastIndexOf returns -1, so the whole name is compared; a file
      // named "xml" therefore passes.
      String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1);

      if (extension.equalsIgnoreCase("xml"))
        return true;

      return false;
    }
  }

  private Vector applications = new Vector();
  private boolean initialized = false;
  private static ApplicationManager current = new ApplicationManager();
  /**
   * This constant is not read anywhere in this class; the purger keeps its own default.
   */
  private static final int NUMBER_OF_DAYS_FOR_PURGER = 3;

  private ApplicationManager() {
  }

  private void addApplication(Application application) {
    applications.add(application);
    new InformationalEvent("tuf",
                           0,
                           "ApplicationManager",
                           "addApplication",
                           new StringBuffer("Application ").append(application.getName()).append(".").toString());
  }

  private boolean checkMonitorName(Application application, String monitorName)
  {
    boolean valid = false;
    Iterator monitors = null;
    ScheduledMonitor monitor = null;

    // Check to verify  monitor name
    monitors = application.getScheduledMonitors().iterator();
    while (monitors.hasNext()) {
        monitor = (ScheduledMonitor)monitors.next();

        if (monitor.getName().equalsIgnoreCase(monitorName))
          return true;
      }
      return valid;
  }

  /**
   * This method returns a copy of the Vector of applications.
   * @return Vector
   */

  protected Vector getApplications() {
    // Callers get a shallow copy, so they can walk it while removeApplication changes the real
    // list.
    return (Vector) applications.clone();
  }

  private File getDir()
  {
    String archiveLogFilePath = null;
    File logFileArchiveDirectory = null;

    archiveLogFilePath = TUFUtils.getInstance().getProperties("ems").getProperty("ArchiveLogFilePath");
    logFileArchiveDirectory = new File(new StringBuffer(
         String.valueOf(TUFUtils.getInstance().getTempDirRoot())).append(archiveLogFilePath).toString());

    return logFileArchiveDirectory;
  }

  private ArrayList getDirList()
  {
    ArrayList dirs = new ArrayList();
    File[] files = null;
    File dir = getDir();

    // If the path is not a directory, a warning is logged and an empty list is returned.
    if (dir.isDirectory())
    {
      // The archive root comes first, then only its immediate sub-directories; deeper levels are
      // not included.
      dirs.add(getDir().toString());

      files = getDir().listFiles();

      for( int i = 0; i < files.length; i++ )
      {
        if( files[i].isDirectory() )
        {
          dirs.add(files[i].toString());
        }
      }
    }
    else
    {
      new WarningEvent("tuf",
                       0,
                       getClass().getName(),
                       "getDirList",
                       new StringBuffer("Invalid archive directory: ").append(dir).toString());
      return dirs;
    }
    return dirs;
  }

  /**
   * This method returns the single instance of
   * <code>ApplicationManager</code>.
   *
   * @return  the <code>ApplicationManager</code> singleton instance.
   */

  public static ApplicationManager getInstance() {
    return current;
  }

  private Owner getOwner() {
    Group group = null;
    Owner owner = null;
    String emsOwner = null;

    // If creating the Group throws PersistenceException, a warning is logged and null is returned
    // as the owner.
    emsOwner = TUFUtils.getInstance().getProperties("ems").getProperty("emsGroupOwner");

    try {
      group = new Group(emsOwner);
      owner = new Owner(group);
    } catch ( PersistenceException pe ) {
      // group may still be null here, so report the configured group name
      new WarningEvent("tuf",
                       0,
                       "ApplicationManager",
                       "getOwner",
                       new StringBuffer("Unable to create owner for task - group ").
                       append(emsOwner).append(".").toString());
    }

    return owner;
  }

  /**
   * This method participates in the initialization of the TUF
   * Error Monitoring System.  It reads the XML files in the configured
   * directory and registers each application they describe.
   */

  public void initialize()
  {
    String xmlPath = null;
    File xmlDirectory = null;
    File[] files = null;

    // The XML directory is the temp directory root joined directly to the XMLPath property, with
    // no separator added.
    xmlDirectory = new File(getConfigPath());

    new InformationalEvent("tuf",
                           0,
                           "ApplicationManager",
                           "initialize",
                           new StringBuffer("EMS is getting XML files from the directory: ").
                           append(xmlDirectory.toString()).toString());

    // If the path is not a directory, files stays null and the no-files branch is taken.
    if (xmlDirectory.isDirectory())
      files = xmlDirectory.listFiles(new XMLFileFilter());

    if (files == null) {
      new InformationalEvent("tuf",
                             0,
                             "ApplicationManager",
                             "initialize",
                             "EMS found no error monitoring definition files.");
    }
    else {
      parseAndRegister(files);
      // An empty directory still counts as initialized, and so does one where every file failed to
      // parse.
      initialized = true;
    }
  }

  public String getConfigPath()
  {
    String xmlPath = TUFUtils.getInstance().getProperties("ems").getProperty("XMLPath");
    return new StringBuffer(
         String.valueOf(TUFUtils.getInstance().getTempDirRoot())).append(xmlPath).toString();
  }


  private void parseAndRegister(File[] files)
  {
    Application app = null;

    for (int i = 0; i < files.length; i++) {
      new InformationalEvent("tuf",
                             0,
                             "ApplicationManager",
                             "parseAndRegister",
                             new StringBuffer("EMS is attempting to parse and register file ").
                             append(files[i].toString()).toString());
      try {
        // Each file gets the next Counter value; a file that fails to parse only logs a warning,
        // and the loop moves on to the next file.
        app = ApplicationConfigFactory.getCurrent().getConfig(files[i].toString(), Counter.getNext());
        register(app);
      } catch (XMLException xmle) {
        new WarningEvent("tuf",
                         0,
                         "ApplicationManager",
                         "initialize",
                         new StringBuffer("ApplicationManager failed to parse the application file ").
                         append(files[i].getName()).append(".  Exception: ").append(xmle).
                         append(" - ").append(xmle.getException()).toString());
      }
    }
  }

  /**
   * This method is used to register an application configuration with
   * the scheduler.
   *
   * @param application an Application instance that is to be
   * registered.
   */

  public void register(Application application) {
      // This throws NoSuchElementException if the application has no scheduled monitors.
      removeApplication(application.getName(), ((ScheduledMonitor)application.getScheduledMonitors().firstElement()).getName());
      // Any earlier registration with the same name and monitor is removed first, so registering
      // the same file again replaces it instead of adding a duplicate.
      addApplication(application);

      // Monitors are initialized only after the application is in the list.
      application.initializeScheduledMonitors();

     new InformationalEvent("tuf",
                       0,
                       "ApplicationManager",
                       "register",
                       new StringBuffer("Application: ").append(application.getName()).append(" successfully registered.").toString());
  }


  /**
   * Removes a given application from active processing by the Monitoring
   * Service.
   *
   * @param appName The name of the application.
   * @param monitorName The name of the monitor.
   */

  public void removeApplication(String appName, String monitorName) {
    Application application = null;
    int appSize = 0;

    appSize = applications.size();

    // After a removal the loop steps back, so the entry that moved into slot i is checked too,
    // and appSize is refreshed.
    for (int i = 0; i < appSize; i++) {
      application = (Application)applications.get(i);

      if (application.getName().equalsIgnoreCase(appName) &&
          checkMonitorName(application, monitorName))
      {
        applications.removeElementAt(i--);
        removeBatchSchedulerTask(application);
        appSize = applications.size();
      }
    }
  }


  /**
   * This method will remove the application's monitor and purger tasks from the batch scheduler.
   */

  private void removeBatchSchedulerTask(Application application) {
    Task task = null;
    Enumeration tasks = BatchScheduler.getInstance().getTasks();

    while (tasks.hasMoreElements()) {
      task = (Task)tasks.nextElement();

      // A task is removed when it is the very task one of the application's monitors or their
      // purgers registered.
      Iterator monitors = application.getScheduledMonitors().iterator();
      while (monitors.hasNext()) {
        ScheduledMonitor monitor = (ScheduledMonitor)monitors.next();
        if (monitor.getTask() == task || (monitor.getPurger() != null && monitor.getPurger().getTask() == task))
          BatchScheduler.getInstance().removeTask(task);
      }
    }
  }


  /**
   * This method "destroys" the singleton
   * <code>ApplicationManager</code>, removing each of the
   * application descriptions it managed. The
   * <code>initialize</code> method must be called again after calling this
   * method, if the singleton is to be used.
   */

  public void destroy() {
    Application app = null;
    Enumeration enumeration = null;

    if (initialized) {
      // The loop walks a copy of the list, because removeApplication changes the real one during
      // the loop.
      enumeration = getApplications().elements();

      while (enumeration.hasMoreElements()) {
        app = (Application)enumeration.nextElement();
        ScheduledMonitor monitor = null;
        Enumeration monitorEnum = app.getScheduledMonitors().elements();

        while (monitorEnum.hasMoreElements()) {
          monitor = (ScheduledMonitor)monitorEnum.nextElement();
          removeApplication(app.getName(), monitor.getName());
        }
      }

      // If initialize never set the flag, destroy does nothing.
      initialized = false;
    }
  }

  public Iterator getScheduledMonitors()
  {
    // The monitors are gathered into a new list, so changes made later to the applications do not
    // affect the returned iterator.
    Iterator iter = getApplications().iterator();
    Application app = null;
    ArrayList monitors = new ArrayList();
    Iterator monIter = null;

    while ( iter.hasNext() )
    {
      app = (Application)iter.next();
      monIter = app.getScheduledMonitors().iterator();

      while ( monIter.hasNext() )
      {
        monitors.add(monIter.next());
      }
    }

    return monitors.iterator();
  }
}
