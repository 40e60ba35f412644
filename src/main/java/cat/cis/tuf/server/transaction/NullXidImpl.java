package cat.cis.tuf.server.transaction;

import javax.transaction.xa.Xid;

/**
 * The placeholder xid of a local transaction: format 0, empty ids.
 */
public class NullXidImpl implements Xid {
    /**
     * A zero-length array holds nothing to change, so one instance serves every call.
     */
    private static final byte[] EMPTY = new byte[0];

    public int getFormatId() {
        return 0;
    }

    public byte[] getGlobalTransactionId() {
        return EMPTY;
    }

    public byte[] getBranchQualifier() {
        return EMPTY;
    }
}
