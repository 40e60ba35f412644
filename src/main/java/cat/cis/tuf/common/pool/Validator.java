package cat.cis.tuf.common.pool;

/**
 * Tells whether a pooled object still works before it is handed out again.
 */
public interface Validator {
    /**
     * False means the object no longer works.
     */
    boolean validate(Object target);
}
