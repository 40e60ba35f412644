package cat.cis.tuf.server.ems;

import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.util.TUFUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Timestamp;

/**
 * The MonitorTimeStampRefresher creates a timestamp file
 * containing the last time a query was performed in the 
 * scheduled monitor
 *  
 */
public class MonitorTimeStampRefresher
{ 
  private String applicationName = null;
  /**
   * A one-millisecond timestamp is used when no saved value exists, so the first query treats
   * everything after the epoch as new.
   */
  private static final Timestamp DEFAULT_TIMESTAMP = new Timestamp(1L);
  private Timestamp lastTimeMonitored = null;
      
  /**
   * Constructor
   * 
   * @param newApplicationName the Application name for which the 
   * timestamp file is created.
   */  
  public MonitorTimeStampRefresher(String newApplicationName)
  throws EMSException
  {
    applicationName = newApplicationName;
    
    // Reads the saved timestamp right away; a missing timestamp directory makes construction throw
    // EMSException.
    init();
  }
  
  /**
   * Get the last time the application scheduled monitor executed
   * 
   * @return Timestamp Application scheduled monitor last executed
   */
  public Timestamp getLastTimeMonitored()
  {
    return this.lastTimeMonitored;
  }
  
  /**
   * Get the application name
   * 
   * @return String application name
   */
  public String getApplicationName()
  {
    return this.applicationName;
  }
  
  /**
   * Init timestamp from the timestamp file, falling back to DEFAULT_TIMESTAMP
   * 
   * @throws EMSException
   */
  private void init()
  throws EMSException
  {
    File timeStampFile = getTimeStampFile();
    String savedTimestamp = null;
    
    try
    {
      // Creates an empty file on first use. readLine then returns null and the default timestamp
      // applies.
      timeStampFile.createNewFile();
      
      FileReader fileReader = new FileReader(timeStampFile);
      BufferedReader bufferedReader = new BufferedReader(fileReader);
      
      try
      {
        // Only the first line is read. It must hold epoch milliseconds as written by
        // refreshTimeStamp, for example "1500000000000".
        savedTimestamp = bufferedReader.readLine();
      }
      finally
      {
        bufferedReader.close();
        fileReader.close();
      }
      
      if (savedTimestamp != null)
      {
        // A non-numeric line makes parseLong throw. The catch below logs it and the default
        // timestamp is used instead.
        lastTimeMonitored = new Timestamp(Long.parseLong(savedTimestamp));  
      }
    }
    catch (Exception e)
    {
      new WarningEvent("tuf", 
                       0,
                       this.getClass().getName(),
                       "init",
                       "EMS MonitorTimeStampRefresher FAILED TO parse the date." +
                       "  Exception = "+ e);
    }
    
    if ( lastTimeMonitored == null)
    {
      lastTimeMonitored = MonitorTimeStampRefresher.DEFAULT_TIMESTAMP;
    }
  }
  
  /**
   * Set last time application was monitored 
   * 
   * @param newTimeStamp
   */
  private void setLastTimeMonitored(Timestamp newTimeStamp)
  {
    lastTimeMonitored = newTimeStamp;
  }
  
  /**
   * Refresh timestamp file with last time the application was monitored
   *
   */
  protected void refreshTimeStamp(Timestamp timeStamp)
  throws EMSException
  {
    try
    {
      // With a null timestamp the last known value is rewritten unchanged, so the file still gets
      // refreshed.
      if ( timeStamp != null )
      {
        setLastTimeMonitored( timeStamp );
      }
      
      File timeStampFile = getTimeStampFile();
      // FileWriter truncates the file, so it only ever holds the latest value.
      FileWriter fileWriter = new FileWriter(timeStampFile);
      BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
    
      try
      {
        // Writes milliseconds with no newline. init parses the same form with Long.parseLong.
        bufferedWriter.write(String.valueOf(getLastTimeMonitored().getTime()));
      }
      finally
      {
        bufferedWriter.close();
        fileWriter.close();
      }
    }
    catch ( IOException ioe )
    {
      throw new EMSException(ioe, "Failed to update timestamp file, e=" + ioe);
    }
  }

  /**
   * Return the timestamp file path
   * 
   * @return String Timestamp file path
   */
  private String getTimeStampPath()
  {
    return TUFUtils.getInstance().getProperties("ems").
            getProperty("TimeStampPath");
  }
  
  /**
   * Get the directory where to save the timestamp files.  This is under the 
   * temp directory.
   * @return File directory
   */
  private File getTimeStampDirectory()
  {
    // The configured TimeStampPath is appended to the temp root with no separator, so the property
    // must supply its own leading separator.
    return new File(
      TUFUtils.getInstance().getTempDirRoot()+ getTimeStampPath());
  }
  
  /**
   * Get the timestamp file for this application
   * 
   * @return File The timestamp file
   */
  private File getTimeStampFile()
  throws EMSException
  {
    File directory = getTimeStampDirectory();
    
    // The directory is never created here. It must already exist, or every read and refresh fails.
    if ( directory.isDirectory() )
    {
      // One file per application name, so monitors that share an application name share one
      // timestamp.
      return new File(getTimeStampDirectory()+
                    File.separator+
                    getApplicationName()+
                    "_lastTimeMonitored.txt");
    }
    else
    {
      throw new EMSException("Invalid timestamp directory: "+
                        directory );
    }
  }
}
