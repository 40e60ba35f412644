/*
 * Server-package alias of the common yearly log file policy; the constructor only forwards the
 * configuration.
 */
package cat.cis.tuf.server.logging;

import cat.cis.tuf.common.logging.LoggerConfiguration;

public class YearlyLogFilePolicy extends cat.cis.tuf.common.logging.YearlyLogFilePolicy {
public YearlyLogFilePolicy(LoggerConfiguration lc) {
	super(lc);
}
}
