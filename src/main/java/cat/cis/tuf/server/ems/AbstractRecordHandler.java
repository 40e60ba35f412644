package cat.cis.tuf.server.ems;

import java.util.HashMap;

/**
 * The <code>AbstractRecordHandler</code> provides default functionality
 * for all <code>RecordHandler</code> classes.
 *
 */

public abstract class AbstractRecordHandler implements RecordHandler {

  /**
   * The handler is created with an empty map, and addParameter fills it with one entry per
   * Parameter name.
   */
  private HashMap parameters = new HashMap();

  /**
   * Default is to throw an <code>UnsupportedOperationException</code>.
   *
   * Sub-classes should implement this method.
   */

  public void handle(Record record, String appId, int requestId, String monitorName) 
  {
    // A subclass that does not override handle throws this exception on every record.
    throw new UnsupportedOperationException("handle");
  }

  private void addParameter(Object key, Object value) 
  {
    getParameters().put(key, value);
  }

  protected HashMap getParameters()
  {
    return this.parameters;
  }

  public void addParameter(Parameter param) {
    // If two parameters have the same name, the later value replaces the earlier one.
    addParameter(param.getName(), param.getValue());
  }

}
