package cat.cis.tuf.common.verifier;

import java.util.Collection;

/**
 * Source of the verifications (IVerification) of a framework version.
 */
public interface VerificationProvider {
    /**
     * Returns IVerification elements for that version; a failure to get them is raised as
     * VerificationException.
     */
    public Collection getVerifications(String version) throws VerificationException;
}
