package cat.cis.tuf.common.xml;

/**
 * Turns the element's text into a String or, for "int" or a class with valueOf(String), into that
 * type, and sets it with the enclosing object's method of the given name; without a method name
 * the value is left for the enclosing mapper to read.
 */
public class ReflectivePrimitiveMapper extends AbstractMapper {
    private final String typeName;
    private final String methodName;

    public ReflectivePrimitiveMapper(String elementName, String typeName) {
        this(elementName, typeName, null);
    }

    public ReflectivePrimitiveMapper(String elementName, String typeName, String methodName) {
        super(elementName);
        this.typeName = typeName;
        this.methodName = methodName;
    }

    public Object createObject(ObjectProxy proxy, ValueWrapper values) throws XMLException {
        Object text = values.getFirstValue();
        // Matches the exact class name only; "String" without its package goes through
        // Class.forName instead.
        if (typeName.equals("java.lang.String")) {
            return text;
        }
        try {
            // "int" is the only primitive name mapped. Example: "java.lang.Long" with the text
            // "42" gives the Long 42.
            Class type = typeName.equals("int") ? Integer.class : Class.forName(typeName);
            return type.getMethod("valueOf", String.class).invoke(null, text);
        } catch (Exception e) {
            throw new XMLException(e);
        }
    }

    public void setElementValue(Object target, Object value, int requestId) throws XMLException {
        // Only null skips the call; an empty name is looked up like any other.
        if (methodName != null) {
            invoke(target, methodName, value);
        }
    }
}
