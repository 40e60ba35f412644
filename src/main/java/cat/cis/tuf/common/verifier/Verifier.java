/*
 * JVM-wide singleton holding the verification provider, which is null until set; the field is
 * volatile, so a provider set on one thread is seen by later reads on other threads.
 */
package cat.cis.tuf.common.verifier;

/**
 * The application's verifier: holds the provider the verifications come from.
 */
public class Verifier {
    private static final Verifier CURRENT = new Verifier();
    private volatile VerificationProvider provider = null;

    private Verifier() {
    }

    public static Verifier getCurrent() {
        return CURRENT;
    }

    public VerificationProvider getProvider() {
        return provider;
    }

    public void setProvider(VerificationProvider provider) {
        this.provider = provider;
    }
}
