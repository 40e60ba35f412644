package cat.cis.tuf.common.persistence;

import cat.cis.tuf.common.util.TUFRuntimeException;

/**
 * Unchecked failure of a TypeConverter; keeps the cause.
 */
public class TypeConversionException extends TUFRuntimeException {
    public TypeConversionException(Exception target) {
        // The message is the target's toString, or "null" for a null target.
        super(String.valueOf(target));
        initCause(target);
    }
}
