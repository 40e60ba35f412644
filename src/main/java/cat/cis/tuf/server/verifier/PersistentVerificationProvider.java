/*
 * Answers requests for the verifications of a TUF version by loading rows through a Verification
 * whose only set property is that version. Persistence failures are logged as fatal events and
 * rethrown as VerificationException.
 */
package cat.cis.tuf.server.verifier;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.persistence.PersistenceException;
import cat.cis.tuf.common.verifier.VerificationException;
import cat.cis.tuf.common.verifier.VerificationProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;

public class PersistentVerificationProvider implements VerificationProvider {
private static final String TUF_SYSTEM = "tuf";

public Collection getVerifications(String version) throws VerificationException {
		Verification verification = new Verification();
		verification.setTufVersion(version);
		
		ArrayList list = new ArrayList();
			try {
				// Only tufVersion has been set on the probe object before this load. When the
				// enumeration yields nothing, the empty list is returned.
				Enumeration e = verification.loadAllLike();
				Verification tver = null;
					while (e.hasMoreElements()) {
						tver = (Verification)e.nextElement();	
						list.add(tver);
					}
				return list;
			} catch (PersistenceException pe) {
				new FatalEvent(
					TUF_SYSTEM,
					0,
					"VersionChecker",
					"initializeVerifications",
						"An unhandled exception has occurred.  Exception = " + pe,
						pe);
				throw new VerificationException(pe, "Error initializing the verifications from the DB");
			}
	}
}
