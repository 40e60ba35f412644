package cat.cis.tuf.common.version;

import java.io.InputStream;
import java.util.Properties;

/**
 * Version of the build that holds the anchor class: the jar manifest's implementation version,
 * else the <code>/tuf-version.properties</code> resource that the build writes.
 */
public class VersionInfoProviderImpl implements VersionInfoProvider {
    private final Properties info = new Properties();

    public VersionInfoProviderImpl(Class anchor) {
        try {
            // The leading slash makes the lookup start at the class path root, not at the anchor's
            // package.
            InputStream in = anchor.getResourceAsStream("/tuf-version.properties");
            if (in != null) {
                try {
                    info.load(in);
                } finally {
                    in.close();
                }
            }
        } catch (Exception e) {
            // no version resource: the manifest alone is used
        }
        // Applied after the file is read, so the manifest version replaces any version property
        // read from it.
        Package p = anchor.getPackage();
        if (p != null && p.getImplementationVersion() != null) {
            info.setProperty("version", p.getImplementationVersion());
        }
    }

    public String getImplVersion() {
        return info.getProperty("version");
    }

    /**
     * One line: the title and the version.
     */
    public String getVersionInfo() {
        // Example: title "TUF" and version "5.2" give "TUF version 5.2"; with neither set, the
        // result is " version null".
        return info.getProperty("title", "") + " version " + getImplVersion();
    }
}
