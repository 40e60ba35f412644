package cat.cis.tuf.common.xml;

/**
 * Builds the object of one element, keyed by the element's absolute path or by a "*&#47;name"
 * suffix, and hands it to the object of the enclosing element.
 */
public interface ElementMapper {

    /**
     * The path this mapper is registered under.
     */
    String getElementName();

    /**
     * Called at the element's end, once its children are built: returns the element's object.
     */
    Object createObject(ObjectProxy proxy, ValueWrapper values) throws XMLException;

    /**
     * Called once the enclosing element's object exists: sets this element's value on it.
     */
    void setElementValue(Object target, Object value, int requestId) throws XMLException;
}
