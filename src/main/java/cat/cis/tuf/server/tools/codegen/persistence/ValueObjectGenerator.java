/*
 * Generates a value object class holding one private variable per field with a getter and a
 * setter, plus a default constructor. The constructor adds the variables to the context as soon as
 * the generator is created, and the protected build methods add the per-field accessors and the
 * constructor.
 */
package cat.cis.tuf.server.tools.codegen.persistence;

import cat.cis.tuf.server.tools.codegen.ClassContext;
import cat.cis.tuf.server.tools.codegen.MethodContext;
import cat.cis.tuf.server.tools.codegen.VariableContext;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Generator for the creation of a ValueObject holding one private variable per field.
 */
public class ValueObjectGenerator extends AbstractPersistenceGenerator {

    public ValueObjectGenerator(ClassContext classCtx, Vector fields) {
        super(classCtx, fields);

        // build variables/fields per field
        Enumeration enumeration = fields.elements();
        while (enumeration.hasMoreElements()) {
            FieldContext f = (FieldContext)enumeration.nextElement();
            // Variables use the attribute name and type, which the getter and setter below refer
            // to by the same name.
            VariableContext varCtx = new VariableContext(f.getAttributeType(), f.getAttributeName());
            varCtx.addModifier("private");
            getContext().addVariable(varCtx);
        }
    }

    protected void buildGetter(FieldContext field) {
        MethodContext method = new MethodContext(getContext());

        method.setMethodName(field.makeMethodName("get"));
        method.setComment(new StringBuffer("Gets the ").append(field.getAttributeName()).append(".").toString());
        method.setReturnType(field.getAttributeType());
        StringBuffer sb = new StringBuffer();
        sb.append("return ");
        sb.append(field.getAttributeName());
        sb.append(";\n");
        method.setMethodBody(sb.toString());
    }

    protected void buildSetter(FieldContext field) {
        MethodContext method = new MethodContext(getContext());

        method.setMethodName(field.makeMethodName("set"));
        method.setComment(new StringBuffer("Sets the ").append(field.getAttributeName()).append(".").toString());
        method.addParameter(field.getAttributeType());
        StringBuffer sb = new StringBuffer();
        sb.append(field.getAttributeName());
        // arg1 is the name given to the single parameter added above.
        sb.append(" = arg1;\n");
        method.setMethodBody(sb.toString());
    }

    /**
     * Builds the default constructor; an empty method name with the class name as return type.
     */
    protected void buildDefaultCtor() {
        MethodContext method = new MethodContext(getContext());

        method.setMethodName("");
        method.setComment("Default constructor.");
        method.setReturnType(getContext().getClassName());
        method.setMethodBody("super();");
    }

    protected void buildAdditionalMethods() {
        // The inherited additional methods are added first, then the default constructor.
        super.buildAdditionalMethods();
        buildDefaultCtor();
    }

}
