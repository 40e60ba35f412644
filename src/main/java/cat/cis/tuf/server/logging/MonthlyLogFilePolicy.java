/*
 * Server-package alias of the common monthly log file policy; the constructor only forwards the
 * configuration.
 */
package cat.cis.tuf.server.logging;

import cat.cis.tuf.common.logging.LoggerConfiguration;

public class MonthlyLogFilePolicy extends cat.cis.tuf.common.logging.MonthlyLogFilePolicy {
public MonthlyLogFilePolicy(LoggerConfiguration lc) {
	super(lc);
}
}
