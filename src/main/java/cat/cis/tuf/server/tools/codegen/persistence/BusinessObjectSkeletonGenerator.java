package cat.cis.tuf.server.tools.codegen.persistence;

import cat.cis.tuf.server.tools.codegen.ClassContext;
import cat.cis.tuf.server.tools.codegen.MethodContext;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Provides a code generator for a business object implementation.
 *
 */
public class BusinessObjectSkeletonGenerator 
	extends AbstractPersistenceGenerator {

    private boolean doValueObject = false;

    /**
     * Constructor.
     *
     * <p>
     * Instantiate a new <code>BusinessObjectSkeletonGenerator</code> within
     * the specified context with the specified fields.
     *
     * @param        classCtx        ClassContext
     * @param        fields          Vector
     */
    public BusinessObjectSkeletonGenerator(ClassContext classCtx, Vector fields) {

	this(classCtx, fields, false);
    }/* end constructor */

    /**
     * Constructor.
     *
     * <p>
     * Instantiate a new <code>BusinessObjectSkeletonGenerator</code> within
     * the specified context with the specified fields.  The <code>doValueObject
     * </code> flag instructs the <code>buildAdditionalMethods</code> method to
     * include value object specific methods in the generated code when generation
     * is invoked.
     *
     * @param        classCtx        ClassContext     
     * @param        fields          Vector
     * @param        doValueObject   boolean
     */
    public BusinessObjectSkeletonGenerator(ClassContext classCtx, Vector fields,
	boolean doValueObject) {

	super(classCtx, fields);

	this.doValueObject = doValueObject;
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
	StringBuffer sb = new StringBuffer();
	// The generated business object delegates to its PO through an interface named "I" plus the
	// class name; that interface must exist in the generated code base.
	sb.append("return ((I");
	sb.append(getContext().getClassName());
	sb.append(") getPO()).");
	sb.append(field.makeMethodName("get"));
	sb.append("();");
	method.setMethodBody(sb.toString());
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
	StringBuffer sb = new StringBuffer();
	sb.append("((I");
	sb.append(getContext().getClassName());
	sb.append(") getPO()).");
	sb.append(field.makeMethodName("set"));
	sb.append("(arg1);");
	method.setMethodBody(sb.toString());
    }/* end buildSetter */

    /**
     * Builds the <code>getNewPO</code> method.
     */
    protected void buildGetNewPO() {
 
	MethodContext method = new MethodContext(getContext());
 
	/* build me some code */
	method.setMethodName("getNewPO");
	method.setComment(
	    "Gets a new PO object to be decorated by this BO object."
	);
	method.setReturnType("Persistable");
	method.addModifier("protected ");
	StringBuffer sb = new StringBuffer();
	// The PO class is assumed to be named after this class with a "PO" suffix.
	sb.append("return (Persistable) new ");
	sb.append(getContext().getClassName());
	sb.append("PO();\n");
	method.setMethodBody(sb.toString());
    }/* end buildGetNewPO */

    /**
     * Builds the default constructor.
     */
    protected void buildDefaultCtor() {
 
	MethodContext method = new MethodContext(getContext());
 
	/* build me some code */
	method.setMethodName("");
	method.setComment(
	    "Default constructor."
	);
	method.setReturnType(getContext().getClassName());
	method.setMethodBody("super();");
    }/* end buildDefaultCtor */

    /**
     * Builds the implicit super constructor.
     */
    protected void buildPublicCtor() {
 
	MethodContext method = new MethodContext(getContext());
 
	/* build me some code */
	method.setMethodName("");
	method.setComment("Constructor.");
	method.setReturnType(getContext().getClassName());
	// Unlike the default constructor, this one is public and passes the given Persistable to the
	// superclass.
	method.addModifier("public ");
	method.addParameter("Persistable");
	method.setMethodBody("super(arg1);");
    }/* end buildPublicCtor */

    /**
     * Builds a constructor that will take a value object instance as its
     * parameter.
     */
    protected void buildValueObjectCopyCtor() {
 
	MethodContext method = new MethodContext(getContext());
 
	/* build me some code */
	method.setMethodName("");
	method.setComment(
	    "Copy constructor for transforming a value object into a business "
	    + "object."
	);
	method.setReturnType(getContext().getClassName());
	method.addModifier("public ");
	method.addParameter(getContext().getClassName() + "VO");
	StringBuffer sb = new StringBuffer();

	// The generated code calls super() first, then copies each field through this object's
	// setters, so each value reaches the PO by delegation.
	sb.append("super();\n\n");
	Enumeration fields = getFields();
	while (fields.hasMoreElements()) {
	    FieldContext field = (FieldContext) fields.nextElement();
	    sb.append(field.makeMethodName("set"));
	    sb.append("(arg1.");
	    sb.append(field.makeMethodName("get"));
	    sb.append("());\n");
	}

	method.setMethodBody(sb.toString());
    }/* end buildValueObjectCopyCtor */

    /**
     * Builds the <code>getValueObject</code> method.
     */
    protected void buildGetValueObject() {
 
	MethodContext method = new MethodContext(getContext());
 
	/* build me some code */
	method.setMethodName("getValueObject");
	method.setComment(
	    "Gets a value object representation of this business object."
	);
	method.setReturnType(getContext().getClassName() + "VO");
	method.addModifier("public ");
	StringBuffer sb = new StringBuffer();
	sb.append(getContext().getClassName());
	sb.append("VO vo = new ");
	sb.append(getContext().getClassName());
	// The value object is filled from this object's getters, which read through to the PO.
	sb.append("VO();\n\n");

	Enumeration fields = getFields();
	while (fields.hasMoreElements()) {
	    FieldContext field = (FieldContext) fields.nextElement();
	    sb.append("vo.");
	    sb.append(field.makeMethodName("set"));
	    sb.append("(");
	    sb.append(field.makeMethodName("get"));
	    sb.append("());\n");
	}
	sb.append("\nreturn vo;\n");

	method.setMethodBody(sb.toString());
    }/* end buildGetValueObject */

    /**
     * Builds additional setters/getters and utilities for PO delegation pattern.
     */
    protected void buildAdditionalMethods() {

	/* build additional stuff in base class */
	super.buildAdditionalMethods();

	/* get new po */
	buildGetNewPO();

	/* build ctors */
	buildDefaultCtor();
	buildPublicCtor();

	// The value object methods are emitted only when requested, because they reference a "VO"
	// class that may not be generated.
	if (doValueObject) {
	    buildGetValueObject();
	    buildValueObjectCopyCtor();
	}
    }/* end buildAdditionalMethods */

}/* end class */

/* end of file */
