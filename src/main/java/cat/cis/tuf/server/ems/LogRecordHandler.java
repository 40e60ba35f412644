package cat.cis.tuf.server.ems;

import cat.cis.tuf.common.logging.ExceptionEvent;
import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.util.TUFUtils;

/**
 * <p>The <code>LogRecordHandler</code> is a
 * <code>cat.cis.tuf.server.ems.RecordHandler</code> which instantiates and
 * logs an <code>cat.cis.tuf.common.logging.InformationalEvent</code>,
 * <code>cat.cis.tuf.common.logging.WarningEvent</code>, or
 * <code>cat.cis.tuf.common.logging.FatalEvent</code> by way of the
 * <code>cat.cis.tuf.common.logging.ExceptionEvent</code> constructor.</p>
 *
 */

public class LogRecordHandler extends AbstractRecordHandler {

  private String eventTypeClassName;

  public LogRecordHandler() {
  }

  /**
   * @param newEventTypeClassName the fully specified name of the event type
   * to be instantiated and logged.
   */

  public LogRecordHandler(String newEventTypeClassName) {
    setEventTypeClassName(newEventTypeClassName);
  }

  public String getEventTypeClassName()
  {
      // The "eventClass" parameter wins; without it the name set by setEventTypeClassName is used.
      String name = (String) getParameters().get("eventClass");
      return name != null ? name : eventTypeClassName;
  }

  protected String getMessage(Record record, String appId, String monitorName) {

    // The return value is thrown away; only a failure in the lookup itself can have any effect
    // here.
    TUFUtils.getInstance().getProperties(appId).getProperty("msgType");
    StringBuffer message = new StringBuffer();

    message.append(new StringBuffer("The following trigger was found while scanning component ").append(monitorName).append(": \n").toString());
    message.append(record.toString());
    message.append("\n");
    message.append("Review the application TUF log for more details.\n");
    return message.toString();
  }

  private Class[] getEventParameters()
  {
    // These types must match, in order, the (String, int, String, String, String) constructor that
    // the event class must declare.
    Class[] parameterTypes = new Class[5];
    parameterTypes[0] = String.class;
    parameterTypes[1] = Integer.TYPE;
    parameterTypes[2] = String.class;
    parameterTypes[3] = String.class;
    parameterTypes[4] = String.class;
    return parameterTypes;

  }

  public void handle(Record record, String appId, int requestId, String monitorName) {
    log(record, appId, requestId, monitorName);
  }

  private void log(Record record, String appId, int requestId, String monitorName) {
    ExceptionEvent ev = null;
    String message = getMessage(record, appId, monitorName);
    String className = getClass().getName();
    Integer reqId = new Integer(requestId);
    // The argument order must match getEventParameters: application id, request id, class name,
    // method name, message.
    Object[] arguments = { appId, reqId, className, "log", message };

    try {
      // The event is logged by being constructed; if the class is missing or lacks the
      // constructor, the error is logged as a FatalEvent instead of being thrown.
      ev = (ExceptionEvent)Class.forName(getEventTypeClassName()).getConstructor(getEventParameters()).newInstance(arguments);
    } catch (Exception e) {
      new FatalEvent("tuf", 0, getClass().getName(), "log", new StringBuffer("EMS failed to log record due to Exception: ").append(e).toString());
    }

  }

  /**
   * This method set the fully specified name of the
   * <code>ExceptionEvent</code> that is to be instantiated and
   * logged.
   *
   * @param newEventTypeClassName the name of the class that will be instantiated
   * to log the exception event
   *
   * @see cat.cis.tuf.common.logging.LoggingManager
   */

  public void setEventTypeClassName(String newEventTypeClassName) {
    eventTypeClassName = newEventTypeClassName;
  }

}
