// Stand-in for the corporate directory, a server that cannot be had here (see README).
package cat.cis.tuf.common.directory;

/**
 * The directory's person lookup: it builds the entry from the logon id alone.
 */
public class PersonFactory {
    private static final PersonFactory INSTANCE = new PersonFactory();

    public static PersonFactory getInstance() {
        return INSTANCE;
    }

    public Person getPersonByLogonId(String logonId) {
        return new Person(logonId) { };
    }
}
