package cat.cis.tuf.server.tools.codegen.persistence;

import cat.cis.tuf.server.tools.codegen.ClassContext;
import cat.cis.tuf.server.tools.codegen.ClassGenerator;
import cat.cis.tuf.server.tools.codegen.CodeGenerator;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Provides a convenience abstract base class for generators that emit code
 * for persistent domain objects.
 */
public abstract class AbstractPersistenceGenerator 
	implements CodeGenerator {

    private final ClassContext ctx;
    private final Vector fields;

    /**
     * Constructor.
     */
    public AbstractPersistenceGenerator(ClassContext classCtx, Vector newFields) {
	ctx = classCtx;
	fields = newFields;
    }/* end constructor */
                                                                            
    /**
     * Generates class code based on the specified fields for the persistent 
     * class described in the class context provided to the generator.
     *
     * The code model will build all setters/getters.
     *
     * @return      The definition code for the specified persistent class.
     *
     * @see         cat.cis.tuf.server.tools.codegen.CodeGenerator#generate()
     */
    public String generate() {

	/* add all setters/getters */
	Enumeration enumeration = fields.elements();
	// A getter and a setter are built for every field before the subclass hook runs, so the field
	// accessors come first in the generated class.
	while (enumeration.hasMoreElements()) {
	    FieldContext field = (FieldContext) enumeration.nextElement();
	    buildGetter(field);
	    buildSetter(field);
	}

        /* add additional setters/getters in subclasses */
        buildAdditionalMethods();

	/* create the generator */
	ClassGenerator gen = new ClassGenerator(ctx);

	return gen.generate();
    }/* end generate */

    /**
     * Builds the getter for the specified field.
     *
     * @param        field        FieldContext
     */
    protected abstract void buildGetter(FieldContext field);

    /**
     * Builds the setter for the specified field.
     *
     * @param        field        FieldContext
     */
    protected abstract void buildSetter(FieldContext field);

    /**
     * Builds additional methods.
     */
    protected void buildAdditionalMethods() {
    }

    /**
     * Gets the context.
     *
     * @return        ClassContext
     */
    protected ClassContext getContext() {
        // Returns the shared context, so methods built through it are added to the class that
        // generate emits.
        return ctx;
    }/* end getContext */

    /**
     * Gets the fields.
     *
     * @return        Enumeration
     */
    protected Enumeration getFields() {
        // A fresh enumeration is returned on each call, so callers can walk the fields more than
        // once.
        return fields.elements();
    }/* end getFields */

}/* end class */

/* end of file */
