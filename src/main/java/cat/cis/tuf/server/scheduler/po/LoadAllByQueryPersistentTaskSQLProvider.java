/*
 * Reads TASK rows using a query object that must be set before the SQL is built or bound. The
 * query supplies the where text, the order-by clause and the filter values that fill its
 * placeholders.
 */
package cat.cis.tuf.server.scheduler.po;

import cat.cis.tuf.common.adhoc.Query;
import cat.cis.tuf.server.adhoc.jdbc.JDBCFilter;
import cat.cis.tuf.server.persistence.jdbc.transparent.JDBCQuery;
import cat.cis.tuf.server.persistence.jdbc.transparent.LoadAllByQuerySQLProvider;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;

/**
 * The PO's Query Load SQL provider
 *
 */
 
class LoadAllByQueryPersistentTaskSQLProvider extends PersistentTaskSQLProvider implements LoadAllByQuerySQLProvider {

    /**
     * Stays null until setQuery is called. getReadQuery and mapTo both dereference it and cast it
     * to JDBCQuery.
     */
    private Query query = null;
    
    /**
    * The default constructor
    */
    public LoadAllByQueryPersistentTaskSQLProvider() {
    }

    /**
     * @see cat.cis.tuf.server.persistence.jdbc.transparent.LoadAllByQuerySQLProvider#setQuery(Query)
     */
    public void setQuery(Query query) {
        this.query = query;
    }

    /**
     * @see cat.cis.tuf.server.persistence.jdbc.transparent.SQLProviderAdaptor#getReadQuery()
     */
    public String getReadQuery() {
        StringBuffer sb = new StringBuffer("select GUID, STATE, LAST, NEXT from TASK ");
        if (query.hasFilter()) {
             // The query string carries the placeholders that mapTo binds through the query's
             // filters.
             sb.append(" where ").append(query.getQueryString());
        }
        sb.append(buildDynamicOrderByClause((JDBCQuery)query));
        return sb.toString();
    }

    /**
     * @see cat.cis.tuf.server.persistence.jdbc.transparent.SQLProviderAdaptor#mapTo(PreparedStatement, Object)
     */
    public void mapTo(PreparedStatement statement, Object object) throws SQLException {
        int index = 1;
        // Each filter binds its own values starting at the current index, and the index it returns
        // is where the next filter starts. For example, a filter with two values binds 1 and 2, so
        // the next filter starts from the returned index.
        for (Enumeration filters = ((JDBCQuery)query).getFilters(); filters.hasMoreElements();) {
            JDBCFilter f = (JDBCFilter)filters.nextElement();
            index = f.mapTo(statement, index, this);
        }
    }

}
