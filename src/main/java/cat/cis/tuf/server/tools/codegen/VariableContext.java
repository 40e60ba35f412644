/*
 * Describes one field for VariableGenerator: its type, name, initializer text and modifiers. It
 * also checks whether a type is one of Java's eight primitive type names. It does not extend
 * CodeGeneratorContext, so it carries no author or version text.
 */
package cat.cis.tuf.server.tools.codegen;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Stores attributes that define a Java variable that can be
 * embedded within a given class object.
 *
 * @see cat.cis.tuf.server.tools.codegen.CodeGeneratorContext.java
 * @see cat.cis.tuf.server.tools.codegen.ClassContext.java
 */
public class VariableContext {

    private String  variableName = null;
    private String  variableType = null;
    /**
     * This holds initializer source text, not a value. The two-argument constructor keeps the
     * string "null", which the generator writes out as " = null".
     */
    private String  initialValue = "null";
    private Vector  modifiers   = new Vector();

    /**
     * Shared by all instances and filled once by the static block.
     */
    private final static ArrayList PRIMITIVES = new ArrayList();
    static {
        PRIMITIVES.add("boolean");
        PRIMITIVES.add("char");
        PRIMITIVES.add("byte");
        PRIMITIVES.add("short");
        PRIMITIVES.add("int");
        PRIMITIVES.add("long");
        PRIMITIVES.add("float");
        PRIMITIVES.add("double");
    }

    public VariableContext(String type, String name, String initializer) {
        super();

        variableName = name;
        variableType = type;
        initialValue = initializer;
    }

    public VariableContext(String type, String name) {
        super();

        variableName = name;
        variableType = type;
    }

    public String getInitialValue() {
        return initialValue;
    }

    public String getVariableName() {
        return variableName;
    }

    public String getVariableType() {
        return variableType;
    }

    public Enumeration getModifiers() {
        return modifiers.elements();
    }

    public void addModifier(String modifier) {
        modifiers.add(modifier);
    }

    /**
     * @param type Field type
     * @return true if <code>type</code> is a Java primitive type otherwise
     * <code>false</code>.
     */
    protected boolean isPrimitive(String type) {
        // Matching uses String equals, so it is exact and case-sensitive: "int" counts as
        // primitive, but "Integer", "int[]" and " int" do not.
        if (PRIMITIVES.indexOf(type) != -1) {
            return true;
        }
        else {
            return false;
        }
    }

}
