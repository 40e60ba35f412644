/*
 * Holds the description of one class or interface to be generated: name, package, modifier and
 * superclass, plus lists of imports, interfaces, methods and variables. Several getters fill in a
 * default the first time they find a field unset, and then store it. Methods join the list through
 * MethodContext's constructor, which calls the protected addMethod. The other lists are filled
 * through public add methods. The list getters return an Enumeration over the live Vector.
 */
package cat.cis.tuf.server.tools.codegen;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Stores attributes that define a class.
 * @see cat.cis.tuf.server.tools.codegen.CodeGeneratorContext.java
 */
public class ClassContext extends CodeGeneratorContext
                          implements Cloneable {

    private String   modifier      = null;
    private String   className     = null;
    private String   packageName   = null;
    private String   superClass    = null;
    private Vector imports       = new Vector();
    private Vector methods       = new Vector();
    private Vector interfaces    = new Vector();
    private boolean  isClass       = true;
    private boolean  isAbstract    = false;
    private Vector variables     = new Vector();

    // The following attributes allow the developer to specify different
    // packages from where the Business Object classes are located.
    private String boPackageName = null;
    private String voPackageName = null;

    public ClassContext() {
        super();
    }

    /**
     * The default "public " ends with a space, and once it has been read it is stored like a set
     * value.
     */
    public String getModifier() {
        if(modifier == null) {
            modifier = "public ";
        }
        return modifier;
    }

    public void setModifier(String newModifier) {
        modifier = newModifier;
    }

    /**
     * There is no default here: reading the name before setClassName throws
     * IllegalArgumentException.
     */
    public String getClassName() {
        if(className == null) {
            throw new IllegalArgumentException("Missing required element 'className'");
        }
        return className;
    }

    public void setClassName(String newClassName) {
        className = newClassName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String newPackageName) {
        packageName = newPackageName;
    }

    public Enumeration getImports() {
        return imports.elements();
    }

    public void addImport(String anImport) {
        imports.add(anImport);
    }

    /**
     * An interface gets no default, so it returns null unless a superclass was set. A class gets
     * "Object", which is stored and kept even after a later beInterface call.
     */
    public String getSuperClass() {
        if (superClass == null && isClass()) {
            superClass = "Object";
        }
        return superClass;
    }

    public void setSuperClass(String newSuperClass) {
        superClass = newSuperClass;
    }

    public Enumeration getMethods() {
        return methods.elements();
    }

    /**
     * MethodContext's constructor calls this, so each MethodContext built for this class appears
     * in getMethods in creation order.
     */
    protected void addMethod(MethodContext m) {
        methods.add(m);
    }

    // The remove methods give this instance fresh lists so that a clone
    // does not clear the lists it shares with the original.
    private void removeAllMethods() {
        methods = new Vector();
    }

    private void removeAllImports() {
        imports = new Vector();
    }

    private void removeAllInterfaces() {
        interfaces = new Vector();
    }

    private void removeAllVariables() {
        variables = new Vector();
    }

    /**
     * Defaults to class.
     * Methods, imports, interfaces and variables are not copied.
     */
    public Object clone() {

        ClassContext cloned = null;
        try {
            // super.clone() copies fields shallowly, so scalar settings carry over, including
            // defaults the getters have already stored and the abstract flag. The list fields are
            // then replaced, and the kind is reset to class.
            cloned = (ClassContext)super.clone();
            cloned.removeAllMethods();
            cloned.removeAllImports();
            cloned.removeAllInterfaces();
            cloned.removeAllVariables();
            cloned.beClass();
        }
        catch(Exception e) {
        }
        return cloned;
    }

    public Enumeration getInterfaces() {
        return interfaces.elements();
    }

    public void addInterface(String interfaceName) {
        interfaces.add(interfaceName);
    }

    public boolean isClass() {
        return isClass;
    }

    public void beInterface() {
        isClass = false;
    }

    public void beClass() {
        isClass = true;
    }

    public void beAbstract() {
        isAbstract = true;
    }

    public boolean isAbstract() {
        return isAbstract;
    }

    public Enumeration getVariables() {
        return variables.elements();
    }

    public void addVariable(VariableContext variable) {
        variables.add(variable);
    }

    public String getBOPackageName() {
        // Copies packageName on first read and keeps it, so a later setPackageName("c") leaves an
        // already read "a.b" unchanged. While packageName is null, nothing sticks and each call
        // checks again.
        if (boPackageName == null) {
            boPackageName = packageName;
        }
        return boPackageName;
    }

    public void setBOPackageName(String newBoPackageName) {
        boPackageName = newBoPackageName;
    }

    public String getVOPackageName() {
        // Uses the same first-read fallback as getBOPackageName, but stores the value through the
        // setter.
        if (voPackageName == null) {
            setVOPackageName(getPackageName());
        }
        return voPackageName;
    }

    public void setVOPackageName(String newVoPackageName) {
        voPackageName = newVoPackageName;
    }

}
