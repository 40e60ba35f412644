package cat.cis.tuf.server.persistence.jdbc.sequence;

/**
 * Class for sequence generation services.
 */
public final class SequenceGenerator implements ISequenceGenerator {
    //----------------------------------------------------------
    // Class/Static Variables
    //----------------------------------------------------------
    private static final SequenceGenerator DEFAULT = new SequenceGenerator();

    //----------------------------------------------------------
    // Instance/Member Variables
    //----------------------------------------------------------
    private ISequenceGenerator impl = new NullSequenceGenerator();

    /**
     * Constructor.
     */
    private SequenceGenerator() {
    }

    /**
     * Returns the default SequenceGenerator instance to use.
     *
     * @return The default SequenceGenerator instance to use.
     */
    public static SequenceGenerator getDefault() {
        // One shared instance, so an implementation registered here applies to every caller of
        // getDefault().
        return SequenceGenerator.DEFAULT;
    }

    /** {@inheritDoc} */
    public long getNext() throws SequenceException {
        // Until registerImplementation is called this delegates to a NullSequenceGenerator.
        return getImpl().getNext();
    }

    /**
     * Registers the specified implementation to be used by this instance.
     *
     * @param sg The implementation to be used by this instance.
     */
    public void registerImplementation(ISequenceGenerator sg) {
        // Replaces the current implementation with no null check; passing null makes later getNext
        // calls throw a NullPointerException.
        setImpl(sg);
    }

    private ISequenceGenerator getImpl() {
        return this.impl;
    }

    private void setImpl(ISequenceGenerator newImpl) {
        // The field is neither volatile nor synchronized, so a registration is not guaranteed to
        // be seen by other threads right away.
        this.impl = newImpl;
    }
}

// eof
