package cat.cis.tuf.server.scheduler;

import cat.cis.tuf.common.xml.AbstractMapper;
import cat.cis.tuf.common.xml.ObjectProxy;
import cat.cis.tuf.common.xml.ValueWrapper;
import cat.cis.tuf.common.xml.XMLException;

/**
 * The Standard Mapper replaces the ReflectiveObjectMapper for cases where the
 * classname can be determined from the XML
 */
public class StandardMapper extends AbstractMapper {

    /**
     * Constructor for StandardMapper
     * @param elementName The element name
     */
    public StandardMapper(String elementName) {
        // Unlike ReflectiveObjectMapper, no class name is fixed here; it is read from each
        // element.
        super(elementName);
    }

    /**
     * @see cat.cis.tuf.common.xml.ElementMapper#createObject(ObjectProxy, ValueWrapper)
     */
    public Object createObject(ObjectProxy proxy, ValueWrapper values) throws XMLException {
        // The class attribute must name a class with a public no-argument constructor; a missing
        // or unknown name ends in XMLException.
        String classname = proxy.getAttributeWrapper().getValue("class");
        try {
            return Class.forName(classname).newInstance();
        } catch (Exception e) {
            // Class lookup, access and instantiation errors are all reported as XMLException.
            throw new XMLException( e );
        }
    }

    /**
     * @see cat.cis.tuf.common.xml.ElementMapper#setElementValue(Object, Object, int)
     */
    public void setElementValue(Object target, Object value, int requestId) throws XMLException {
    }

}
