/*
 * Builds one condition by joining operand, operator and value, once as query text and once as
 * readable text, with no separators added between them.
 */
package cat.cis.tuf.common.adhoc;

/**
 * The condition "operand operator value"; operators carry their own padding.
 */
public class SimpleFilter implements Filter {
    private Field operand;
    private Operator operator;
    private Value value;

    public SimpleFilter(Field operand, Operator operator, Value value) {
        this.operand = operand;
        this.operator = operator;
        this.value = value;
    }

    protected Field getOperand() {
        return operand;
    }

    protected Value getValue() {
        return value;
    }

    /**
     * Nothing is cached, so a new value shows in both renderings on the next call.
     */
    protected void setValue(Value value) {
        this.value = value;
    }

    /**
     * For example, operand text NAME, operator text " = " and value 42 give "NAME = 42"; a null
     * part throws NullPointerException here, since the constructor does not check.
     */
    public String getQueryString() {
        return operand.getQueryString() + operator.getQueryString() + value.getQueryString();
    }

    public String getDescriptiveString() {
        return operand.getDescriptiveString() + operator.getDescriptiveString() + value.getDescriptiveString();
    }
}
