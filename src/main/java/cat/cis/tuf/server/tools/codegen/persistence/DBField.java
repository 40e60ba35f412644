package cat.cis.tuf.server.tools.codegen.persistence;

import cat.cis.tuf.server.tools.codegen.persistence.mapping.TypeMapper;
import cat.cis.tuf.server.tools.codegen.persistence.mapping.TypeMappingGenerator;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * The <code>DBField</code> class provides a schema representation of a 
 * database table or view field.
 *
 * 
 */
public class DBField {

// Block Private Members fields
    
    private String name = null;
    private int type = 0;
    private boolean nullable = false;

// end block

    /**
     * Constructor.
     */
    public DBField(String newName, int newType, String newNullable) {

	name = newName;
	type = newType;
	// Only "YES" in any case counts as nullable; any other text gives false, and a null argument
	// throws.
	nullable = newNullable.toUpperCase().equals("YES");
    }/* end constructor */

    /**
     * Gets the name.
     *
     * @return        String
     */
    public String getName() {
        return name;
    }/* end getName */

    /**
     * Gets the nullable.
     *
     * @return        boolean
     */
    public boolean isNullable() {
        return nullable;
    }/* end isNullable */

    /**
     * Gets the type.
     *
     * @return        int
     */
    public int getType() {
        return type;
    }/* end getType */

    /**
     * Makes a proposed attribute name.
     *
     * @return        String
     *
     */
    public String getProposedAttributeName() {

	/* get first token for attribute name stem */
	StringTokenizer st = new StringTokenizer(
	    getName(), "_"
	);
	// "ORDER_LINE_ID" becomes "orderLineId": the first token is lower case, and each later token
	// is capitalized. A name with no token characters throws NoSuchElementException here.
	StringBuffer sb = new StringBuffer(st.nextToken().toLowerCase());

	/* add the others */
	String s = null;
	while (st.hasMoreTokens()) {
	    s = st.nextToken().toLowerCase();
	    /* capitalize beginning of string token */
	    sb.append(s.substring(0, 1).toUpperCase());
	    if (s.length() > 1) {
		sb.append(s.substring(1));
	    }
	}

	return sb.toString();
    }/* end getProposedAttributeName */

    /**
     * Gets a hashtable of the proposed attribute types.
     *
     * <p>
     * The key will be the type description, the value will be the fully qualified
     * class name of the <code>TypeMappingGenerator</code> that will handle mapping
     * the type.
     *
     * @return        Hashtable
     *
     */
    public Hashtable getProposedAttributeTypes() {
	Hashtable ht = new Hashtable();
	TypeMapper tm = TypeMapper.getDefault();

	/* add the primary type */
	ht.put(tm.getTypeFor(type), "cat.cis.tuf.server.tools.codegen.persistence.mapping.DefaultObjectMapper");

	/* add the alternates */
	TypeMappingGenerator tg = null;
	Enumeration mappingsFor = tm.getMappingsFor(type);
	while (mappingsFor.hasMoreElements()) {
	    tg = (TypeMappingGenerator) mappingsFor.nextElement();
	    ht.put(
		tg.toString(),
		tg.getClass().getName()
	    );
	}

	return ht;
    }/* end getProposedAttributeTypes */

}/* end class */

/* end of file */
