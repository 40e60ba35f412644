/*
 * A persistent ITEM row whose values live in named properties, stored through ItemProvider in a
 * pool chosen by the test.
 */
package cat.cis.tuf.server.persistence.jdbc.transparent;

/**
 * Test subject: a row of ITEM (ID, NAME, PRICE) with properties "id", "name", "price".
 */
public class ItemPO extends JDBCPersistentObject implements Persistable {
    /**
     * Static, so every ItemPO shares one pool name; setPool must be called before any item is
     * stored or loaded.
     */
    private static String pool;

    public static void setPool(String name) {
        pool = name;
    }

    public ItemPO() {
    }

    public ItemPO(int id, String name, String price) {
        setProperty("id", Integer.valueOf(id));
        setProperty("name", name);
        // A null price stays null; otherwise the string is parsed as a BigDecimal to match the
        // DECIMAL column.
        setProperty("price", price == null ? null : new java.math.BigDecimal(price));
    }

    public String getPoolName() {
        return pool;
    }

    public String getProviderName() {
        return ItemProvider.class.getName();
    }

    protected Persistable getWrapper() {
        return this;
    }
}
