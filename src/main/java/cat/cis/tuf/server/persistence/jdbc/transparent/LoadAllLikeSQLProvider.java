/*
 * A read provider that is given, through setTarget, the persistent object it is used for before
 * each like or matching load.
 */
package cat.cis.tuf.server.persistence.jdbc.transparent;

import cat.cis.tuf.common.persistence.Persistent;
import cat.cis.tuf.server.persistence.jdbc.ReadWriteSQLProvider;

public interface LoadAllLikeSQLProvider extends ReadWriteSQLProvider {
	public void setTarget(Persistent newTarget);
}

// eof
