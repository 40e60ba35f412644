package cat.cis.tuf.common.logging;

/**
 * Writes events somewhere. A handler is made by class name through its no-argument constructor
 * and bound to the logger configuration that names it; it reads its settings there under
 * "&lt;HandlerSimpleName&gt;.&lt;key&gt;".
 */
public abstract class LogHandler {
    /**
     * Null until the configuration that creates the handler sets it. Settings can only be read
     * after that.
     */
    private LoggerConfiguration configuration = null;

    public LoggerConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(LoggerConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * Runs on the thread that raised the event. A RuntimeException thrown here is caught and
     * printed by the dispatcher.
     */
    public abstract void write(Event ev);
}
