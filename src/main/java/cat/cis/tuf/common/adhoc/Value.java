package cat.cis.tuf.common.adhoc;

/**
 * The value side of a filter.
 */
public class Value implements AdHocQueryGenerator {
    private Object value;

    public Value(Object value) {
        this.value = value;
    }

    /**
     * Takes over the wrapped object of another value.
     */
    public Value(Value value) {
        this(value.getValue());
    }

    public Object getValue() {
        return value;
    }

    public String getQueryString() {
        // String.valueOf gives "null" for a null value. The text is neither quoted nor escaped.
        return String.valueOf(value);
    }

    public String getDescriptiveString() {
        return String.valueOf(value);
    }
}
