package cat.cis.tuf.common.xml;

import org.xml.sax.Attributes;

/**
 * Builds its object like ReflectiveObjectMapper, then calls setX(String) with the value of each
 * attribute x of the element.
 */
public class ReflectiveAttributeMapper extends ReflectiveObjectMapper {

    public ReflectiveAttributeMapper(String elementName, String className, String methodName) {
        super(elementName, className, methodName);
    }

    public Object createObject(ObjectProxy proxy, ValueWrapper values) throws XMLException {
        Object object = super.createObject(proxy, values);
        Attributes attributes = proxy.getAttributeWrapper();
        for (int i = 0; i < attributes.getLength(); i++) {
            String name = attributes.getQName(i);
            // Example: attribute "userId" calls setUserId(value); every attribute needs a matching
            // setter, or building the element fails.
            invoke(object, "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1),
                attributes.getValue(i));
        }
        return object;
    }
}
