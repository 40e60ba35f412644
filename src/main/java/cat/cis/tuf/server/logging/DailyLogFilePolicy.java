/*
 * Server-package alias of the common daily log file policy; the constructor only forwards the
 * configuration.
 */
package cat.cis.tuf.server.logging;

import cat.cis.tuf.common.logging.LoggerConfiguration;

public class DailyLogFilePolicy extends cat.cis.tuf.common.logging.DailyLogFilePolicy {
public DailyLogFilePolicy(LoggerConfiguration lc) {
	super(lc);
}
}
