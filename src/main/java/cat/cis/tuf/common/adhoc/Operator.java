/*
 * Holds a comparison's query text and its readable text, both fixed at construction; SimpleFilter
 * places them directly between operand and value.
 */
package cat.cis.tuf.common.adhoc;

import java.io.Serializable;

/**
 * A comparison, with its query text and its description.
 */
public class Operator implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String operator;
    private final String description;

    /**
     * Protected, so only this package or subclasses can make operators.
     */
    protected Operator(String operator, String description) {
        this.operator = operator;
        this.description = description;
    }

    public String getQueryString() {
        return operator;
    }

    public String getDescriptiveString() {
        return description;
    }
}
