package cat.cis.tuf.common.util;

/**
 * Unchecked base exception of the framework.
 */
public class TUFRuntimeException extends RuntimeException {
    /**
     * There is no constructor taking a cause, so TUFUtils folds the cause's text into the message.
     */
    public TUFRuntimeException() {
        super();
    }

    public TUFRuntimeException(String message) {
        super(message);
    }
}
