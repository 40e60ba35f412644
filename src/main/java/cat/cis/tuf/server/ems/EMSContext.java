/*
 * Holds a timestamp and an application name given to the constructor; both setters are private, so
 * neither reference can be replaced after construction.
 */
package cat.cis.tuf.server.ems;

import java.sql.Timestamp;

public class EMSContext {

  private Timestamp timeStamp;
  private String applicationName;

  public  EMSContext (Timestamp newTimeStamp,
                      String newApplicationName) {
     setTimeStamp (newTimeStamp);
     setApplicationName(newApplicationName);
  }

  public Timestamp getTimeStamp () {
    return timeStamp;
  }

  public String getApplicationName () {
    return applicationName;
  }


  private void setTimeStamp (Timestamp newTimeStamp) {
    timeStamp = newTimeStamp;
  }

  private void setApplicationName (String newApplicationName) {
    applicationName = newApplicationName;
  }
}
