/*
 * Server-package alias of the common file log handler; adds nothing.
 */
package cat.cis.tuf.server.logging;

public class FileLogHandler extends cat.cis.tuf.common.logging.FileLogHandler {
}
