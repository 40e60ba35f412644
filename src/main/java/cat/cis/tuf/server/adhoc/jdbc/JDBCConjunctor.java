/*
 * Fixed set of conjunctors, each pairing SQL text with lowercase user text; the private
 * constructor allows no other instances, and NOT expands to " AND NOT ".
 */
package cat.cis.tuf.server.adhoc.jdbc;

import cat.cis.tuf.common.adhoc.Conjunctor;

public final class JDBCConjunctor extends Conjunctor{
	public static final JDBCConjunctor AND				= new JDBCConjunctor(" AND ", " and ");
	public static final JDBCConjunctor OR				= new JDBCConjunctor(" OR ", " or ");
	public static final JDBCConjunctor NOT				= new JDBCConjunctor(" AND NOT ", " and not ");
	
	private static final long serialVersionUID			= -3643566527715986829L;
	
	private JDBCConjunctor(String operator, String description) {
		super(operator, description);
	}
	
}
