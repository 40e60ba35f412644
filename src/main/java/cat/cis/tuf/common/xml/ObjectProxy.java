package cat.cis.tuf.common.xml;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

/**
 * The element whose object is being built: its attributes.
 */
public class ObjectProxy {
    private final Attributes attributes;

    ObjectProxy(Attributes attributes) {
        // Copied because SAX reuses its Attributes object after startElement returns, while the
        // object is built only at the element's end.
        this.attributes = new AttributesImpl(attributes);
    }

    /**
     * The element's attributes; getValue(name) gives null for one that is absent.
     */
    public Attributes getAttributeWrapper() {
        return attributes;
    }
}
