package cat.cis.tuf.common.persistence;

/**
 * Converts a property value to and from the form its store keeps.
 */
public interface TypeConverter {
    /**
     * The result is the form the store keeps. unmapFromPersistence turns it back.
     */
    Object mapToPersistence(Object value);

    Object unmapFromPersistence(Object value);

    /**
     * @param name the property the value belongs to
     */
    Object unmapFromPersistence(Object value, String name);
}
