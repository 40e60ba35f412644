package cat.cis.tuf.common.version;

/**
 * Tells the version of a piece of the framework.
 */
public interface VersionInfoProvider {
    /**
     * The bare version string; it may be null when the build records none.
     */
    public String getImplVersion();

    public String getVersionInfo();
}
