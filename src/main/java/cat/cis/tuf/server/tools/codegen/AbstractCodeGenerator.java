package cat.cis.tuf.server.tools.codegen;

abstract public class AbstractCodeGenerator
                   implements CodeGenerator {

    /**
     * Generates and returns the code for this model element.
     */
    public String generate() {

        // The header is appended before the body, so a subclass that overrides generateHeader
        // leaves its output ahead of everything generateBody writes.
        StringBuffer sb = new StringBuffer();
        generateHeader(sb);
        generateBody(sb);
        return sb.toString();
    }

    // Subclasses must define this method.
    protected abstract void generateJavadoc(StringBuffer sb);

    // Subclasses must define this method.
    protected abstract void generateBody (StringBuffer sb);

    /**
     * By default the header is only the Javadoc; subclasses override this to add declarations and
     * should call super to keep the Javadoc.
     */
    protected void generateHeader(StringBuffer sb) {
        generateJavadoc(sb);
    }
}
