package cat.cis.tuf.server.ems;

import java.sql.Timestamp;

/**
 * An interface implemented by Records obtained from an application
 * being monitored.
 * 
 * The types of events that this interface is intended to provide
 * are those which only require a single instant time as part of the event.
 * Events that represent durations are not covered by this interface.
 *						  
 */
public interface Record 
{
  /**
   * Returns the formatted object for an ApplicationRecord
   * @return Object
   */
  public Object getFormattedObject();
  
  /**
   * Returns the raw object for an ApplicationRecord
   * @return Object
   */
  public Object getRawObject();
  
  /**
   * Returns the time associated with the occurrence of the ApplicationRecord
   * @return Timestamp
   */
  public Timestamp getRecordTimestamp();
}
