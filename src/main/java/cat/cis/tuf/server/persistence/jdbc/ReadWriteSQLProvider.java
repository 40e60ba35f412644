/*
 * Combines the read and write providers for objects that are both loaded and stored.
 */
package cat.cis.tuf.server.persistence.jdbc;

public interface ReadWriteSQLProvider
        extends ReadOnlySQLProvider, WriteOnlySQLProvider {

}
