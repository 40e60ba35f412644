package cat.cis.tuf.common.xml;

import cat.cis.tuf.common.util.TUFException;

/**
 * A failure while reading an XML document or building objects from it; it wraps the cause.
 */
public class XMLException extends TUFException {

    /**
     * The message is the nested exception's toString, as TUFException sets it.
     */
    public XMLException(Exception nested) {
        super(nested);
    }
}
