/*
 * Server-package alias of the common e-mail log handler; adds nothing.
 */
package cat.cis.tuf.server.logging;

public class EMailLogHandler extends cat.cis.tuf.common.logging.EMailLogHandler {
}
