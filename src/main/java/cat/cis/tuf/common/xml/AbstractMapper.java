package cat.cis.tuf.common.xml;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;

/**
 * Base of the mappers: keeps the element path and finds setters by reflection.
 */
public abstract class AbstractMapper implements ElementMapper {
    private final String elementName;

    public AbstractMapper(String elementName) {
        this.elementName = elementName;
    }

    public String getElementName() {
        return elementName;
    }

    public abstract Object createObject(ObjectProxy proxy, ValueWrapper values) throws XMLException;

    public abstract void setElementValue(Object target, Object value, int requestId)
        throws XMLException;

    /**
     * Calls target.methodName(value) on the public one-argument method of that name whose
     * parameter takes the value (a primitive parameter takes its wrapper).
     */
    protected static void invoke(Object target, String methodName, Object value) throws XMLException {
        try {
            // getMethods covers inherited public methods but no protected or private ones.
            Method[] methods = target.getClass().getMethods();
            for (int i = 0; i < methods.length; i++) {
                Method m = methods[i];
                if (m.getName().equals(methodName) && m.getParameterCount() == 1) {
                    // Wrapping lets an int parameter accept an Integer, since the value always
                    // arrives boxed.
                    Class type = MethodType.methodType(m.getParameterTypes()[0]).wrap().returnType();
                    // A null value matches the first method of that name, whatever its parameter
                    // type.
                    if (value == null || type.isInstance(value)) {
                        // Overloads are tried in getMethods order, which is unspecified; the first
                        // one that accepts the value is called.
                        m.invoke(target, value);
                        return;
                    }
                }
            }
            throw new NoSuchMethodException(target.getClass().getName() + "." + methodName + "("
                + (value == null ? null : value.getClass().getName()) + ")");
        } catch (Exception e) {
            // Reflection failures, exceptions thrown by the setter itself included, all arrive as
            // XMLException.
            throw new XMLException(e);
        }
    }
}
