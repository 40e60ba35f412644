// Stand-in for the corporate directory, a server that cannot be had here (see README).
package cat.cis.tuf.common.directory;

/**
 * Stand-in for a person of the corporate directory, a server that cannot be had here. Entries
 * come from {@link PersonFactory} and are direct subclasses of this class.
 */
public abstract class Person {
    private final String logonId;

    protected Person(String logonId) {
        this.logonId = logonId;
    }

    public String getLogonId() {
        return logonId;
    }

    public String toString() {
        return logonId;
    }
}
