package cat.cis.tuf.server.tools.codegen;

/**
 * The top of the Code Generator heirarchy.
 *
 * @see cat.cis.tuf.server.tools.codegen.AbstractCodeGenerator.java
 */
public interface CodeGenerator {

    /**
     * Generates and returns the code for this model element.
     */
    public String generate();

}
