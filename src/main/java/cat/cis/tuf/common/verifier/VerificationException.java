package cat.cis.tuf.common.verifier;

import cat.cis.tuf.common.util.TUFException;

/**
 * Raised when the verifications cannot be had or run.
 */
public class VerificationException extends TUFException {
    /**
     * The message is the cause's text, as TUFException sets it; the cause stays reachable through
     * getException().
     */
    public VerificationException(Exception cause) {
        super(cause);
    }

    public VerificationException(Exception cause, String message) {
        super(cause, message);
    }
}
