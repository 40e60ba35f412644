/*
 * Answers static version queries by handing them to a VersionInfoProvider built for this class and
 * held by one private instance.
 */
package cat.cis.tuf.server.version;

import cat.cis.tuf.common.version.VersionInfoProvider;
import cat.cis.tuf.common.version.VersionInfoProviderImpl;

public class Version {

    /**
     * Created during class initialization, so both static getters find a provider in place on
     * their first call.
     */
    private static final Version INSTANCE = new Version();
    private VersionInfoProvider provider = new VersionInfoProviderImpl(this.getClass());

    private Version() {
        setProvider(new VersionInfoProviderImpl(this.getClass()));
    }

    /**
     * Get the version name
     */
    public static String getVersion() {
        return INSTANCE.getProvider().getImplVersion();
    }

    /**
     * Returns the provider's version info unchanged.
     */
    public static String getVersionInfo() {
        return INSTANCE.getProvider().getVersionInfo();
    }

    private VersionInfoProvider getProvider() {
        return provider;
    }

    private void setProvider(VersionInfoProvider provider) {
        this.provider = provider;
    }
}
