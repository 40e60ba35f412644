/*
 * Builds a Runnable DirectoryPurger over the EMS archive log directory and its immediate
 * sub-directories. getPurger takes the paths from getDirList, which locates the directory through
 * getDir and the ems properties, and takes the day count for the DailyFileFilter from
 * getNumberOfDays.
 */
package cat.cis.tuf.server.ems;

import cat.cis.tuf.common.filereaper.DailyFileFilter;
import cat.cis.tuf.common.filereaper.DirectoryPurger;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.util.TUFUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>The <code>DirectoryPurgerProvider</code> supplies a
 * <code>DirectoryPurger</code> for the EMS archive log directory and its
 * sub-directories.</p>
 *
 */

public class DirectoryPurgerProvider implements PurgerProvider {

  private static final String DAYS_KEY = "numberOfDays";
  private static final int DEFAULT_DAYS = 3;

  public Runnable getPurger(HashMap parameters) {
    DailyFileFilter dailyFileFilter = null;
    dailyFileFilter = new DailyFileFilter(getNumberOfDays(parameters));

    return new DirectoryPurger(getDirList(), dailyFileFilter);
  }

  private ArrayList getDirList()
  {
    ArrayList dirs = new ArrayList();
    File[] files = null;
    File dir = getDir();

    // If the path is not an existing directory, a warning is logged and the purger gets an empty
    // list.
    if (dir.isDirectory())
    {
      dirs.add(getDir().toString());

      files = getDir().listFiles();

      // Only one level is scanned, and plain files are skipped.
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
                       new StringBuffer

                       ("Invalid archive directory: ").append(dir).toString());
      return dirs;
    }
    return dirs;
  }

  private File getDir()
  {
    String archiveLogFilePath = null;
    File logFileArchiveDirectory = null;

    archiveLogFilePath = TUFUtils.getInstance().
                         getProperties("ems").
                         getProperty("ArchiveLogFilePath");

    // The property is appended as-is, with no separator: root "/tmp/" and path "ems/archive" give
    // "/tmp/ems/archive".
    logFileArchiveDirectory = new File(new StringBuffer(
         String.valueOf(TUFUtils.getInstance().getTempDirRoot())).
         append(archiveLogFilePath).toString());

    return logFileArchiveDirectory;
  }

  private int getNumberOfDays(HashMap params) {
    try {
      // A missing key, a non-String value or text such as "abc" all fail here, so the catch
      // returns 3.
      return Integer.parseInt((String)params.get(DAYS_KEY));
    }
    catch (Exception e) {
      return DEFAULT_DAYS;
    }
  }

}
