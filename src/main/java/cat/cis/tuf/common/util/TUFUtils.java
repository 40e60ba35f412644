package cat.cis.tuf.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.util.Properties;

/**
 * Access to the configuration folder and to facts about the running program.
 * <p>
 * The configuration folder is set with {@link #setConfigurationPath(String)}, else taken from the
 * system property <code>tuf.config</code>, else <code>conf</code>. A property set named
 * <i>name</i> is the file <i>name</i>.properties in that folder; the set <code>tuf</code> holds
 * <code>applicationName</code>, <code>development</code> and <code>tempDirRoot</code>.
 */
public class TUFUtils {
    private static final TUFUtils INSTANCE = new TUFUtils();
    private static final String TUF = "tuf";
    /**
     * Read once, when the class loads; setConfigurationPath changes it for all later lookups.
     */
    private String configurationPath = System.getProperty("tuf.config", "conf");

    private TUFUtils() {
    }

    public static TUFUtils getInstance() {
        return INSTANCE;
    }

    public void setConfigurationPath(String path) {
        configurationPath = path;
    }

    /**
     * Returns the named property set; a missing set throws TUFRuntimeException.
     */
    public Properties getProperties(String name) {
        // The file is read again on every call, so changes on disk show at the next lookup;
        // nothing is cached.
        File file = new File(configurationPath, name + ".properties");
        Properties props = new Properties();
        try {
            InputStream in = new FileInputStream(file);
            try {
                props.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // Any read failure, a missing file included, becomes unchecked, with the file path in
            // the message.
            throw new TUFRuntimeException("No property set " + name + " (" + file + "): " + e);
        }
        return props;
    }

    private String getSetting(String key, String defaultValue) {
        File file = new File(configurationPath, TUF + ".properties");
        // Checking that the file exists first lets a setting fall back to its default instead of
        // throwing when tuf.properties is absent.
        return file.exists() ? getProperties(TUF).getProperty(key, defaultValue) : defaultValue;
    }

    /**
     * The root that EMS paths are appended to, with no separator between them.
     */
    public String getTempDirRoot() {
        // Paths are appended with no separator: root "/var/tmp/" and path "ems/in" give
        // "/var/tmp/ems/in", so a configured root must end with a separator.
        return getSetting("tempDirRoot", System.getProperty("java.io.tmpdir"));
    }

    public String getApplicationName() {
        return getSetting("applicationName", TUF);
    }

    public boolean isDevelopment() {
        // Only "true", in any letter case, turns development on; any other text means false.
        return Boolean.valueOf(getSetting("development", "false")).booleanValue();
    }

    public String getLocalHostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (IOException e) {
            // Falls back to this literal name when the local host name cannot be resolved.
            return "localhost";
        }
    }

    /**
     * Finds a resource by name: first as a file in the configuration folder, then on the class
     * path. Returns null when it is in neither.
     */
    URL findResource(String resourceName) throws IOException {
        File file = new File(configurationPath, resourceName);
        // A file in the configuration folder wins over a class path resource of the same name.
        if (file.isFile()) {
            return file.toURI().toURL();
        }
        // Uses the thread's context class loader, not this class's loader.
        return Thread.currentThread().getContextClassLoader().getResource(resourceName);
    }

    /**
     * Returns where the named resource is, or null when it cannot be found.
     */
    public String locateResource(String resourceName) {
        try {
            URL url = findResource(resourceName);
            return url == null ? null : url.toExternalForm();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The throwable's description and stack trace, causes included, each line ended by delimiter.
     */
    public String generateExceptionDetails(Throwable t, String delimiter) {
        StringBuffer sb = new StringBuffer();
        for (Throwable cause = t; cause != null; cause = cause.getCause()) {
            // The first throwable is printed plain, and each cause after it gets the "Caused by: "
            // prefix, as in a JVM stack trace.
            sb.append(cause == t ? "" : "Caused by: ").append(cause).append(delimiter);
            StackTraceElement[] trace = cause.getStackTrace();
            for (int i = 0; i < trace.length; i++) {
                sb.append("\tat ").append(trace[i]).append(delimiter);
            }
            // Stops a throwable that returns itself as its own cause from looping forever.
            if (cause.getCause() == cause) {
                break;
            }
        }
        return sb.toString();
    }
}
