/*
 * Server-package alias of the common internet e-mail log handler; adds nothing.
 */
package cat.cis.tuf.server.logging;

public class InternetEMailLogHandler extends cat.cis.tuf.common.logging.InternetEMailLogHandler {
}
