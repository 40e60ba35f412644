package cat.cis.tuf.server.persistence.jdbc.sequence;

import cat.cis.tuf.common.util.Counter;

/**
 * NullSequenceGenerator implementation of ISequenceGenerator, backed by Counter.
 */
public class NullSequenceGenerator implements ISequenceGenerator {
    /** {@inheritDoc} */
    public long getNext() throws SequenceException {
        // Values come from the shared Counter rather than the database, so no pool or query is
        // needed.
        return Counter.getNext();
    }
}

// eof
