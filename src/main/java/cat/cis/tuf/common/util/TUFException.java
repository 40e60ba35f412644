package cat.cis.tuf.common.util;

/**
 * Checked base exception of the framework; it can keep the exception that caused it.
 */
public class TUFException extends Exception {
    private Exception target = null;

    public TUFException() {
        super();
    }

    public TUFException(String message) {
        super(message);
    }

    public TUFException(Exception target) {
        // The message is the cause's toString, for example "java.io.IOException: disk full"; a
        // null target gives a null message and a null cause.
        super(target == null ? null : target.toString(), target);
        this.target = target;
    }

    public TUFException(Exception target, String message) {
        super(message, target);
        this.target = target;
    }

    /**
     * Returns the wrapped root exception, or null.
     */
    public Exception getException() {
        return target;
    }
}
