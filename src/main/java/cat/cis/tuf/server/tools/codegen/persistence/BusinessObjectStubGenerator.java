package cat.cis.tuf.server.tools.codegen.persistence;

import cat.cis.tuf.server.tools.codegen.ClassContext;
import cat.cis.tuf.server.tools.codegen.MethodContext;

import java.util.Vector;

/**
 * Provides a code generator for a business object interface.
 *
 */
public class BusinessObjectStubGenerator 
	extends AbstractPersistenceGenerator {

    /**
     * Constructor.
     *
     * <p>
     * Instantiate a new <code>BusinessObjectStubGenerator</code> within
     * the specified context with the specified fields.
     *
     * @param        classCtx        ClassContext
     * @param        fields          Vector
     */
    public BusinessObjectStubGenerator(ClassContext classCtx, Vector fields) {

	super(classCtx, fields);
    }/* end constructor */

    /**
     * Constructs the getter code for the specified field.
     *
     * @param        field        FieldContext
     */
    protected void buildGetter(FieldContext field) {
 
	MethodContext method = new MethodContext(getContext());
 
	/* build me some code */
	method.setMethodName(field.makeMethodName("get"));
	method.setComment(
	    new StringBuffer("Gets the ").append(
	    field.getAttributeName()
	).append(".").toString());
	method.setReturnType(field.getAttributeType());
	// Methods are marked as interface declarations, so no body is produced.
	method.beInterface();
    }/* end buildGetter */

    /**
     * Builds the setter for the specified field.
     *
     * @param        field        FieldContext
     */
    protected void buildSetter(FieldContext field) {
 
	MethodContext method = new MethodContext(getContext());
 
	/* build me some code */
	method.setMethodName(field.makeMethodName("set"));
	method.setComment(
	    new StringBuffer("Sets the ").append(
		field.getAttributeName()
	    ).append(".").toString()
	);
	method.addParameter(field.getAttributeType());
	method.beInterface();
    }/* end buildSetter */

}/* end class */

/* end of file */
