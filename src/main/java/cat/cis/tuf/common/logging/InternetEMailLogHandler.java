package cat.cis.tuf.common.logging;

/**
 * The e-mail handler with its own settings, under <code>InternetEMailLogHandler.</code>.
 */
public class InternetEMailLogHandler extends EMailLogHandler {
    protected String getPrefix() {
        // Overriding the prefix alone moves every setting of EMailLogHandler under this name.
        return "InternetEMailLogHandler";
    }
}
