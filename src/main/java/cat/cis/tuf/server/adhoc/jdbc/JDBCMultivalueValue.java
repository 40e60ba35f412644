/*
 * Holds a list of values as a Vector of JDBCValue elements inside the base value. getQueryString
 * emits one "?" per element and getDescriptiveString each element's description, comma-separated
 * inside parentheses, so two elements give "( ?, ? ) ".
 */
package cat.cis.tuf.server.adhoc.jdbc;

import cat.cis.tuf.common.adhoc.Value;

import java.util.Enumeration;
import java.util.Vector;

public class JDBCMultivalueValue extends JDBCValue {
	
	public JDBCMultivalueValue() {
		super(new Vector());
	}
	
	/**
	 * Each raw object is wrapped through JDBCValue, so numeric wrappers become BigDecimal before
	 * binding.
	 */
	@SuppressWarnings("unchecked")
	public void addValue(Object value) {
		((Vector) getValue()).addElement(new JDBCValue(value));
	}
	
	public String getDescriptiveString() {
		StringBuffer sb = new StringBuffer("( ");
		Value val = null;
		Enumeration enumeration = ((Vector) getValue()).elements();
		
		while(enumeration.hasMoreElements()) {
			val = (Value) enumeration.nextElement();
			
			sb.append(val.getDescriptiveString());
			if(enumeration.hasMoreElements()) {
				sb.append(", ");
			} else {
				sb.append(" ) ");
			}
		}
		
		return sb.toString();
	}
	
	public String getQueryString() {
		StringBuffer sb = new StringBuffer("( ");
		Value val = null;
		Enumeration enumeration = ((Vector) getValue()).elements();
		
		while(enumeration.hasMoreElements()) {
			val = (Value) enumeration.nextElement();
			
			// one bind placeholder per value
			sb.append("?");
			if(enumeration.hasMoreElements()) {
				sb.append(", ");
			} else {
				sb.append(" ) ");
			}
		}
		
		return sb.toString();
	}	

	
}
