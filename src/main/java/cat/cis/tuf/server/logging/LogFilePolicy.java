/*
 * Abstract server-package base for log file policies; its protected constructor only forwards the
 * configuration.
 */
package cat.cis.tuf.server.logging;

import cat.cis.tuf.common.logging.LoggerConfiguration;

public abstract class LogFilePolicy extends cat.cis.tuf.common.logging.LogFilePolicy {
protected LogFilePolicy(LoggerConfiguration lc) {
	super(lc);
}
}
