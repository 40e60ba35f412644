package cat.cis.tuf.common.verifier;

/**
 * A kind of check; an IVerification names its implementation, made through a public no-argument
 * constructor.
 */
public interface VerificationStrategy {
}
