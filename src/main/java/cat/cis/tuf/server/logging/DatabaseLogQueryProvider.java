/*
 * SQL provider contract for the database log handler, adding the offset and severity the handler
 * sets before each read.
 */
package cat.cis.tuf.server.logging;

import cat.cis.tuf.common.logging.Severity;
import cat.cis.tuf.server.persistence.jdbc.ReadWriteSQLProvider;

public interface DatabaseLogQueryProvider extends ReadWriteSQLProvider {
	public int getOffset();
	public Severity getSeverity();
	public void setOffset(int newOffset);
	public void setSeverity(Severity newSeverity);
}
