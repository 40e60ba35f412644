/*
 * Supplies the SQL and the parameter binding for ItemPO, one provider object for each persistence
 * operation. The operations registered are load by name, load all, insert, update, delete,
 * load-by-example and load-by-query. Each provider binds its columns by reading the ItemPO
 * property named by the column's descriptive string. Parameter i takes column i. Rows read back
 * are turned into ItemPO objects marked as stored and unchanged.
 */
package cat.cis.tuf.server.persistence.jdbc.transparent;

import cat.cis.tuf.common.adhoc.Query;
import cat.cis.tuf.common.persistence.Persistent;
import cat.cis.tuf.server.adhoc.jdbc.JDBCFilter;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * Test provider of ItemPO; Load is by name, so it can find no row or several.
 */
public class ItemProvider extends JDBCPersistenceSQLProviderAdaptor {
    /**
     * Each column spec links a column name to an ItemPO property name and a java.sql.Types code;
     * bind uses the property name and the type.
     */
    public static final JDBCTableSpec TABLE = new JDBCTableSpec("ITEM", "Item");
    public static final JDBCColumnSpec ID = new JDBCColumnSpec(TABLE, "ID", "id", Types.INTEGER);
    public static final JDBCColumnSpec NAME = new JDBCColumnSpec(TABLE, "NAME", "name", Types.VARCHAR);
    public static final JDBCColumnSpec PRICE = new JDBCColumnSpec(TABLE, "PRICE", "price", Types.DECIMAL);
    private static final String SELECT = "SELECT ID, NAME, PRICE FROM ITEM";

    protected void initialize() {
        register(new Op(SELECT + " WHERE NAME = ?", NAME), LOAD);
        register(new Op(SELECT + " ORDER BY ID"), LOAD_ALL);
        // ID is listed last in both INSERT and UPDATE so that one column order fits both
        // statements.
        register(new Op("INSERT INTO ITEM (NAME, PRICE, ID) VALUES (?, ?, ?)", NAME, PRICE, ID), INSERT);
        register(new Op("UPDATE ITEM SET NAME = ?, PRICE = ? WHERE ID = ?", NAME, PRICE, ID), UPDATE);
        register(new Op("DELETE FROM ITEM WHERE ID = ?", ID), DELETE);
        register(new Like(), LOAD_ALL_LIKE);
        register(new ByQuery(), LOAD_ALL_BY_QUERY);
    }

    public Object mapFrom(ResultSet rs) throws SQLException {
        ItemPO po = new ItemPO();
        po.setProperty("id", rs.getObject(1));
        po.setProperty("name", rs.getObject(2));
        po.setProperty("price", rs.getObject(3));
        // Marking the object old and clean makes a loaded item count as already stored and
        // unchanged.
        po.beOld();
        po.beClean();
        return po;
    }

    /**
     * Columns are bound in list order, so the list must follow the placeholders in the SQL: the
     * column at index i goes to parameter i + 1.
     */
    void bind(PreparedStatement pstmt, Object object, List<JDBCColumnSpec> columns) throws SQLException {
        for (int i = 0; i < columns.size(); i++) {
            JDBCColumnSpec c = columns.get(i);
            setObject(pstmt, ((ItemPO) object).getProperty(c.getDescriptiveString()), i + 1, c.getType());
        }
    }

    static class Op extends ItemProvider {
        private final String sql;
        private final List<JDBCColumnSpec> columns;

        /**
         * The same SQL serves as read and write query; the column list gives the placeholder
         * order.
         */
        Op(String sql, JDBCColumnSpec... columns) {
            this.sql = sql;
            this.columns = java.util.Arrays.asList(columns);
        }

        public String getReadQuery() {
            return sql;
        }

        public String getWriteQuery() {
            return sql;
        }

        public void mapTo(PreparedStatement pstmt, Object object) throws SQLException {
            bind(pstmt, object, columns);
        }
    }

    /** Query by example on the properties the target has set. */
    static class Like extends ItemProvider implements LoadAllLikeSQLProvider {
        private Persistent target;

        public void setTarget(Persistent newTarget) {
            target = newTarget;
        }

        /**
         * Builds one column per property the target has set; any name other than id or name maps
         * to PRICE.
         */
        private List<JDBCColumnSpec> columns() {
            List<JDBCColumnSpec> list = new ArrayList<>();
            for (Enumeration e = target.getPropertyNames(); e.hasMoreElements();) {
                Object name = e.nextElement();
                list.add("id".equals(name) ? ID : "name".equals(name) ? NAME : PRICE);
            }
            return list;
        }

        public String getReadQuery() {
            // WHERE 1 = 1 lets each condition start with AND and still gives valid SQL when no
            // property is set; a target with only name set gives "SELECT ID, NAME, PRICE FROM ITEM
            // WHERE 1 = 1 AND NAME LIKE ? ORDER BY ID".
            StringBuffer sb = new StringBuffer(SELECT).append(" WHERE 1 = 1");
            for (JDBCColumnSpec c : columns()) {
                sb.append(" AND ").append(c.getColumnName()).append(" LIKE ?");
            }
            return sb.append(" ORDER BY ID").toString();
        }

        public void mapTo(PreparedStatement pstmt, Object object) throws SQLException {
            // Binds values from the given object in the order of columns(), which is recomputed
            // here, so the target's property order must stay the same as when the query was built.
            bind(pstmt, object, columns());
        }
    }

    static class ByQuery extends ItemProvider implements LoadAllByQuerySQLProvider {
        private Query query;

        public void setQuery(Query newQuery) {
            query = newQuery;
        }

        public String getReadQuery() {
            // WHERE is added only when the query has a filter; the order-by clause comes from the
            // query in either case.
            return SELECT + (query.hasFilter() ? " WHERE " + query.getQueryString() : "")
                    + buildDynamicOrderByClause((JDBCQuery) query);
        }

        public void mapTo(PreparedStatement pstmt, Object object) throws SQLException {
            int index = 1;
            for (Enumeration e = query.getFilters(); e.hasMoreElements();) {
                // Each filter binds its own values from the given index and returns the next free
                // index for the following filter.
                index = ((JDBCFilter) e.nextElement()).mapTo(pstmt, index, this);
            }
        }
    }
}
