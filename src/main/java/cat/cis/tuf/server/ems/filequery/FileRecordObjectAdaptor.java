/*
 * Record adaptor to which FileQuery.setSchema hands its date-time format.
 */
package cat.cis.tuf.server.ems.filequery;

import cat.cis.tuf.common.textparser.RecordObjectAdaptor;

public interface FileRecordObjectAdaptor extends RecordObjectAdaptor {

	public void setDateTimeFormat(String dateTimeFormat);

}
