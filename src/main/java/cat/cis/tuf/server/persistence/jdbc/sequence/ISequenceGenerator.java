package cat.cis.tuf.server.persistence.jdbc.sequence;

/**
 * Interface definition for a sequence generator.
 *
 */
public interface ISequenceGenerator {
    /**
     * Returns the next value of the sequence provided by the underlying
     * implementation.
     *
     * @return The next value in the sequence.
     *
     * @throws SequenceException if an exception occurs during the operation.
     */
    long getNext() throws SequenceException;
}

// eof
