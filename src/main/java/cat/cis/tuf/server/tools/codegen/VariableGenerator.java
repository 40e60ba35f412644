/*
 * Turns a VariableContext into one tab-indented field declaration: the modifiers in the order they
 * were added, then the type and name, and for non-primitive types an initializer.
 */
package cat.cis.tuf.server.tools.codegen;

import java.util.Enumeration;

/**
 *
 *
 * @see cat.cis.tuf.server.tools.codegen.ClassContext.java
 * @see cat.cis.tuf.server.tools.codegen.AbstractCodeGenerator.java
 * @see cat.cis.tuf.server.tools.codegen.VariableContext.java
 */
public class VariableGenerator extends AbstractCodeGenerator {

    private final VariableContext context;

    public VariableGenerator(VariableContext ctx) {
        super();
        context = ctx;
    }

    protected void generateBody(StringBuffer sb) {
        sb.append("\t");
        Enumeration modifiers = context.getModifiers();
        while (modifiers.hasMoreElements()) {
            sb.append(modifiers.nextElement());
            sb.append(" ");
        }

        sb.append(context.getVariableType());
        sb.append(" ");
        sb.append(context.getVariableName());

        // Modifiers private and static, type String, name label and the default initializer give
        // "\tprivate static String label = null;". Type int with name count gives "\tint count;".
        if (!(context.isPrimitive(context.getVariableType()))) {
            sb.append(" = ");
            sb.append(context.getInitialValue());
        }

        sb.append(";");
    }

    /**
     * This is left empty, so generate() returns only the declaration built in generateBody.
     */
    protected void generateJavadoc(StringBuffer sb) {

    }

}
