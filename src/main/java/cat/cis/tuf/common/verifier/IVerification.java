package cat.cis.tuf.common.verifier;

/**
 * One version check: a row of the TUF_VERSION_CHECK table. The verification type names the
 * VerificationStrategy class that runs the check.
 */
public interface IVerification {
    public String getTufVersion();

    public void setTufVersion(String value);

    public String getJarTufClass();

    public void setJarTufClass(String value);

    /**
     * The input of the check, read by the strategy that the verification type names.
     */
    public String getCheckData();

    public void setCheckData(String value);

    public String getVerificationType();

    public void setVerificationType(String value);
}
