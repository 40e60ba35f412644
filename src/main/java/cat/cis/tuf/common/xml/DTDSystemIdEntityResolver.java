package cat.cis.tuf.common.xml;

import cat.cis.tuf.common.util.DefaultPlatformUtilityImpl;

import java.io.IOException;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Resolves a DTD by the file name at the end of its system id, looked up like any other resource
 * (the configuration folder first, then the class path), wherever the document itself lies.
 */
public class DTDSystemIdEntityResolver implements EntityResolver {

    public InputSource resolveEntity(String publicId, String systemId) throws IOException {
        // Example: "../dtd/config.dtd" gives "config.dtd"; an id with no slash is used whole.
        String name = systemId.substring(systemId.lastIndexOf('/') + 1);
        InputSource source = new InputSource(DefaultPlatformUtilityImpl.getInstance().getReader(name));
        source.setPublicId(publicId);
        // Keeping the original system id lets relative references inside the DTD resolve against
        // it.
        source.setSystemId(systemId);
        return source;
    }
}
