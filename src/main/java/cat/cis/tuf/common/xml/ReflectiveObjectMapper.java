package cat.cis.tuf.common.xml;

/**
 * Builds an instance of a class through its public no-argument constructor and hands it to the
 * enclosing object's method of the given name; without a method name nothing is handed on.
 */
public class ReflectiveObjectMapper extends AbstractMapper {
    /**
     * Not final, so a subclass may change the class with setClassName before createObject runs.
     */
    private String className;
    private final String methodName;

    public ReflectiveObjectMapper(String elementName, String className) {
        this(elementName, className, null);
    }

    public ReflectiveObjectMapper(String elementName, String className, String initMethodName) {
        super(elementName);
        this.className = className;
        this.methodName = initMethodName;
    }

    protected String getClassName() {
        return className;
    }

    protected void setClassName(String className) {
        this.className = className;
    }

    public Object createObject(ObjectProxy proxy, ValueWrapper values) throws XMLException {
        try {
            // Class.forName uses this class's loader, so the class must be visible to it; the
            // element's attributes and values are ignored here.
            return Class.forName(className).getConstructor().newInstance();
        } catch (Exception e) {
            throw new XMLException(e);
        }
    }

    public void setElementValue(Object target, Object value, int requestId) throws XMLException {
        // An empty method name counts as none, so the object is then only read by the enclosing
        // mapper.
        if (methodName != null && methodName.length() > 0) {
            invoke(target, methodName, value);
        }
    }
}
