/*
 * Singleton that opens a named resource as a UTF-8 character reader, looking first in the
 * configuration folder and then on the class path.
 */
package cat.cis.tuf.common.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

/**
 * Opens resources that are found the same way as {@link TUFUtils#locateResource(String)}.
 */
public class DefaultPlatformUtilityImpl {
    private static final DefaultPlatformUtilityImpl INSTANCE = new DefaultPlatformUtilityImpl();

    private DefaultPlatformUtilityImpl() {
    }

    public static DefaultPlatformUtilityImpl getInstance() {
        return INSTANCE;
    }

    public Reader getReader(String resourceName) throws IOException {
        URL url = TUFUtils.getInstance().findResource(resourceName);
        // A resource found in neither place fails with FileNotFoundException naming it, so callers
        // never receive a null reader.
        if (url == null) {
            throw new FileNotFoundException(resourceName);
        }
        return new InputStreamReader(url.openStream(), "UTF-8");
    }
}
