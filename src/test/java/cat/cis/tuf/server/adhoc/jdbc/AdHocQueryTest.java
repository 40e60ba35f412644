/*
 * Builds JDBCQuery filters and sorts over ITEM in an H2 pool and runs them through
 * ItemPO.loadAllByQuery. Each case compares the SQL where text, its readable description, or the
 * ids returned. The rows are 1 widget 2.50, 2 gadget 0.10, 3 wicket with no price, and 4 gizmo 7.
 */
package cat.cis.tuf.server.adhoc.jdbc;

import static org.junit.Assert.assertEquals;

import cat.cis.tuf.common.adhoc.Sort;
import cat.cis.tuf.common.adhoc.SortDirection;
import cat.cis.tuf.server.persistence.jdbc.H2Pools;
import cat.cis.tuf.server.persistence.jdbc.transparent.ItemPO;
import cat.cis.tuf.server.persistence.jdbc.transparent.ItemProvider;
import cat.cis.tuf.server.persistence.jdbc.transparent.JDBCQuery;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class AdHocQueryTest {
    private static final String POOL = "adhoc";

    @BeforeClass
    public static void setUp() throws Exception {
        H2Pools.add(POOL, "CREATE TABLE ITEM (ID INT PRIMARY KEY, NAME VARCHAR(20), PRICE DECIMAL(10,2))",
                "INSERT INTO ITEM VALUES (1, 'widget', 2.50), (2, 'gadget', 0.10), (3, 'wicket', NULL), (4, 'gizmo', 7)");
    }

    private static List<Object> run(JDBCQuery q) throws Exception {
        // The pool is set on every run, and ids are collected in the order rows come back, so the
        // sort is checked too.
        ItemPO.setPool(POOL);
        List<Object> ids = new ArrayList<>();
        for (Enumeration e = new ItemPO().loadAllByQuery(q); e.hasMoreElements();) {
            ids.add(((ItemPO) e.nextElement()).getProperty("id"));
        }
        return ids;
    }

    @Test
    public void buildsWhereTextDescriptionAndBinds() throws Exception {
        JDBCQuery q = new JDBCQuery();
        // Names containing "e" are widget, gadget and wicket. The OR part matches ids 1 and 2 and
        // the null price of 3, so all three pass. Descending by id gives 3, 2, 1.
        q.addFilter(new SimpleJDBCFilter(ItemProvider.NAME, JDBCOperator.LIKE, "%e%"));
        JDBCListFilter ids = new JDBCListFilter(ItemProvider.ID);
        ids.addValue(Integer.valueOf(1));
        ids.addValue(Integer.valueOf(2));
        q.addFilter(new JDBCCompositeFilter(ids, JDBCConjunctor.OR,
                new SimpleJDBCFilter(ItemProvider.PRICE, JDBCOperator.IS_NULL, new NoValue())));
        q.addSort(new Sort(ItemProvider.ID, SortDirection.DESCENDING));
        assertEquals(" ( ITEM.NAME LIKE ? AND  ( ITEM.ID IN ( ?, ? )  OR ITEM.PRICE IS NULL  )  ) ", q.getQueryString());
        assertEquals(" ( name contains %e% and  ( id is one of ( 1, 2 )  or price is null  )  ) ",
                q.getDescriptiveString());
        assertEquals(List.of(3, 2, 1), run(q));
        // With at most two results, only the first two sorted rows remain: 3 and 2.
        q.setMaxResults(2);
        assertEquals(List.of(3, 2), run(q));
    }

    @Test
    public void bindsDecimalValuesExactly() throws Exception {
        // Both the double 0.1 and the float 0.1f are expected to match only the 0.10 row. The
        // float's binary value is 0.100000001..., so it matches only if the filter binds it as the
        // decimal 0.1.
        for (Object price : new Object[] {Double.valueOf(0.1), Float.valueOf(0.1f)}) {
            JDBCQuery q = new JDBCQuery();
            q.addFilter(new SimpleJDBCFilter(ItemProvider.PRICE, JDBCOperator.IS, price));
            assertEquals(List.of(2), run(q));
        }
        // 9007199254740993 is 2^53 + 1, the first long a double cannot hold, so an exact
        // BigDecimal value is expected.
        assertEquals(new BigDecimal("9007199254740993"),
                new SimpleJDBCFilter(ItemProvider.ID, JDBCOperator.IS, Long.valueOf(9007199254740993L)).getFilterValue());
        JDBCQuery q = new JDBCQuery();
        // Only gizmo's 7 is at least 3; the row with no price does not match.
        q.addFilter(new SimpleJDBCFilter(ItemProvider.PRICE, JDBCOperator.GREATER_THAN_OR_EQUAL_TO, Integer.valueOf(3)));
        assertEquals(List.of(4), run(q));
        q = new JDBCQuery();
        // With no filter every row comes back, and ascending order gives 1 to 4.
        q.addSort(new Sort(ItemProvider.ID, SortDirection.ASCENDING));
        assertEquals(List.of(1, 2, 3, 4), run(q));
    }
}
