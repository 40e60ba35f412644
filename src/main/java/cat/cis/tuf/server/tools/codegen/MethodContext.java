/*
 * Describes one method of a generated class: its name, return type, parameter types, thrown
 * exceptions, modifiers and body text. Each instance is bound to the ClassContext passed to its
 * constructor and registers itself there. When it has no author, organization or version of its
 * own, it takes them from that container. Comment and timestamp keep the base class placeholders
 * instead.
 */
package cat.cis.tuf.server.tools.codegen;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Stores attributes that define a method.
 *
 * @see cat.cis.tuf.server.tools.codegen.CodeGeneratorContext.java
 * @see cat.cis.tuf.server.tools.codegen.ClassContext.java
 */
public class MethodContext extends CodeGeneratorContext {

    private final ClassContext container;
    private String      methodName      = null;
    private String      returnType      = null;
    private Vector      parameters      = new Vector();
    private Vector      exceptions      = new Vector();
    /**
     * A method whose body is never set is emitted with this one-line comment as its body.
     */
    private String      methodBody      = "// Stub Method";
    private boolean     interfaceMethod = false;
    private Vector      modifiers       = new Vector();

    public MethodContext(ClassContext ctx) {
        super();
        container = ctx;
        // Because it registers here, the container lists the method even before it has a name. A
        // null ClassContext fails at this call with a NullPointerException.
        ctx.addMethod(this);
    }

    public String getMethodName() {
        if(methodName == null) {
            throw new IllegalArgumentException("Missing required element 'methodName'");
        }
        return methodName;
    }

    public void setMethodName(String newMethodName) {
        methodName = newMethodName;
    }

    /**
     * Override base class behavior to default to the "container's" 'Author'.
     * @return String Author
     * @see cat.cis.tuf.server.tools.codegen.CodeGeneratorContext.getAuthor
     */
    public String getAuthor() {
        // The container's value is copied and stored on first read, so changing the container's
        // author afterwards does not reach this method. The container's own getter may supply its
        // placeholder.
        if (author == null) {
            author=container.getAuthor();
        }
        return author;
    }

    /**
     * @see cat.cis.tuf.server.tools.codegen.CodeGeneratorContext.getOrganization
     */
    public String getOrganization() {
        if (organization == null) {
            organization=container.getOrganization();
        }
        return organization;
    }

    /**
     * @see cat.cis.tuf.server.tools.codegen.CodeGeneratorContext.getVersion
     */
    public String getVersion() {
        if (version == null) {
            version=container.getVersion();
        }
        return version;
    }

    public Enumeration getExceptions() {
        return exceptions.elements();
    }

    public Enumeration getParameters() {
        return parameters.elements();
    }

    public String getReturnType() {
        if (returnType == null) {
            returnType = "void";
        }
        return returnType;
    }

    public void setReturnType(String newReturnType) {
        returnType = newReturnType;
    }

    /**
     * Parameters are defaulted with name "arg#"
     */
    public void addParameter(String paramClassName) {
        // Only the type name is stored, and the list keeps call order and any duplicates.
        parameters.add(paramClassName);
    }

    public void addException(String exceptionClassName) {
        exceptions.add(exceptionClassName);
    }

    public String getMethodBody() {
        return methodBody;
    }

    public void setMethodBody(String newMethodBody) {
        methodBody = newMethodBody;
    }

    public boolean isInterfaceMethod() {
        return interfaceMethod;
    }

    /**
     * This only marks the method; the container's isClass flag is a separate setting and is not
     * touched here.
     */
    public void beInterface() {
        interfaceMethod = true;
    }

    public void addModifier(String modifier) {
        modifiers.add(modifier);
    }

    public Enumeration getModifiers() {
        return modifiers.elements();
    }

}
