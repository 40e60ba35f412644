/*
 * Reads one application's log files from a directory, parses them into Records and returns those
 * at or after the context timestamp that pass a RecordFilter. execute resolves the log and archive
 * directories and lists the files whose names fit the mask. iterateFiles then opens each file
 * through prepareFile, parses it with a RecordParser over the shared record provider, closes it
 * and moves it to the archive directory. The gathered records are sorted by timestamp, cut at the
 * context timestamp, sorted again by the RecordSorter, filtered and capped at limitTo.
 * setDateTimeFormat must be called before setSchema for the format to reach the schema's adaptor.
 */
package cat.cis.tuf.server.ems.filequery;

import cat.cis.tuf.common.logging.InformationalEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.textparser.BufferedReaderRecordProvider;
import cat.cis.tuf.common.textparser.RecordParser;
import cat.cis.tuf.common.textparser.Schema;
import cat.cis.tuf.common.util.TUFUtils;
import cat.cis.tuf.common.util.sorting.Sorter;
import cat.cis.tuf.server.ems.EMSContext;
import cat.cis.tuf.server.ems.EMSException;
import cat.cis.tuf.server.ems.EMSQuery;
import cat.cis.tuf.server.ems.EMSQueryResult;
import cat.cis.tuf.server.ems.Record;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.Vector;

public class FileQuery implements EMSQuery {

    /**
     * Read only by setSchema, which copies it into the schema's adaptor; changing it afterwards
     * does not reach a schema that is already set.
     */
    private String dateTimeFormat;

    private RecordFilter recordFilter;

    private BufferedReaderRecordProvider recordProvider;

    private String logFileMask;

    private Schema schema;

    private File logFileDirectory;

    private File logFileArchiveDirectory;

    /**
     * Reader for the file being parsed; each prepareFile call replaces it and closeReaders closes
     * it, so files are handled strictly one after another.
     */
    private FileReader fileReader = null;

    private BufferedReader bufferedReader = null;

    /**
     * A value below 1 never equals the running count in filterRecords, so the default -1, and also
     * 0, means no limit.
     */
    private int limitTo = -1;

    /**
     * Used by filterRecords for a second sort after the timestamp sort; setSorter replaces it.
     */
    private RecordSorter sorter = new DefaultRecordSorter();

    /**
     * When set, archivePath and logPath replace the directories that initFileVariables would
     * otherwise build from the temp root, the ems properties and the application name.
     */
    private String archivePath;

    private String logPath;

    /**
     * Accepts a file when its name fits logFileMask in both the name part and the extension part,
     * each compared case-insensitively.
     */
    protected class LogFileFilter implements FileFilter {

	public boolean accept(File file) {

	    String fileName = file.getName();

	    String fileNameMask = null;

	    // Directories are accepted without checking the mask; iterateFiles later skips anything
	    // that is not a regular file.
	    if (file.isDirectory()) {
		return true;
	    } else {
		fileNameMask = getLogFileMask();
	    }

	    if (checkFileNameMaskMatch(fileName, fileNameMask) && checkFileNameExtensionMaskMatch(fileName, fileNameMask)) {
		return true;
	    } else {
		return false;
	    }

	}

	/**
	 * Compares the file name before its last "." with the mask before its last "."; a mask with no
	 * "." is compared whole. Example: mask "app*.log" gives "app*", so "App_1.log" with prefix
	 * "App_1" matches through startsWith, and mask "app" also matches "app.txt".
	 */
	public boolean checkFileNameMaskMatch(String fileName, String fileNameMask) {

	    String fileNamePrefix = null;
	    String fileMask = null;
	    String maskValue = null;
	    boolean value = false;

	    if (fileNameMask.indexOf(".") < 0) {
		fileMask = fileNameMask;
	    } else {
		fileMask = fileNameMask.substring(0, fileNameMask.lastIndexOf("."));
	    }

	    //Default regex for fileMask
	    if (fileMask.length() == 1 && fileMask.equalsIgnoreCase("*")) {
		// A lone "*" name mask accepts every file name, including names with no ".".
		return true;
	    }

	    if (fileName.indexOf(".") > -1) {
		fileNamePrefix = fileName.substring(0, fileName.lastIndexOf("."));
	    } else {
		fileNamePrefix = fileName;
	    }

	    // Stars count only at the ends: "*err*" means contains, "*err" ends with, "err*" starts
	    // with, and anything else must equal the prefix ignoring case, so a star in the middle is
	    // taken literally.
	    if (fileMask.startsWith("*") && fileMask.endsWith("*")) {
		maskValue = fileMask.substring(1, fileMask.lastIndexOf("*"));
		if (fileNamePrefix.toLowerCase().indexOf(maskValue.toLowerCase()) > -1) {
		    value = true;
		}
	    } else {
		if (fileMask.startsWith("*")) {
		    maskValue = fileMask.substring(1, fileMask.length());
		    if (fileNamePrefix.toLowerCase().endsWith(maskValue.toLowerCase())) {
			value = true;
		    }
		} else {
		    if (fileMask.endsWith("*")) {
			maskValue = fileMask.substring(0, fileMask.lastIndexOf("*"));
			if (fileNamePrefix.toLowerCase().startsWith(maskValue.toLowerCase())) {
			    value = true;
			}
		    } else {
			if (fileNamePrefix.equalsIgnoreCase(fileMask)) {
			    value = true;
			}
		    }
		}

	    }
	    return value;
	}

	/**
	 * Compares the text after the last "." of the file name with the text after the last "." of
	 * the mask, using the same star rules as the name part; a mask without "." puts no limit on
	 * the extension.
	 */
	public boolean checkFileNameExtensionMaskMatch(String fileName, String fileNameMask) {

	    String fileExtension = null;
	    String fileMaskExtension = null;
	    String maskValue = null;
	    boolean value = false;

	    if (fileNameMask.indexOf(".") < 0) {
		return true;
	    } else {
		fileMaskExtension = fileNameMask.substring(fileNameMask.lastIndexOf(".") + 1, fileNameMask.length());
	    }

	    if (fileMaskExtension.length() == 1 && fileMaskExtension.equalsIgnoreCase("*")) {
		return true;
	    }

	    // When the mask names an extension other than "*", a file name with no "." is rejected;
	    // e.g. mask "*.log" refuses "readme".
	    if (fileName.indexOf(".") > -1) {
		fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
	    } else {
		return false;
	    }

	    if (fileMaskExtension.startsWith("*") && fileMaskExtension.endsWith("*")) {
		maskValue = fileMaskExtension.substring(1, fileMaskExtension.lastIndexOf("*"));
		if (fileExtension.toLowerCase().indexOf(maskValue.toLowerCase()) > -1) {
		    value = true;
		}
	    } else {
		if (fileMaskExtension.startsWith("*")) {
		    maskValue = fileMaskExtension.substring(1, fileMaskExtension.length());
		    if (fileExtension.toLowerCase().endsWith(maskValue.toLowerCase())) {
			value = true;
		    }
		} else {
		    if (fileMaskExtension.endsWith("*")) {
			maskValue = fileMaskExtension.substring(0, fileMaskExtension.lastIndexOf("*"));
			if (fileExtension.toLowerCase().startsWith(maskValue.toLowerCase())) {
			    value = true;
			}
		    } else {
			if (fileExtension.equalsIgnoreCase(fileMaskExtension)) {
			    value = true;
			}
		    }
		}

	    }

	    return value;
	}
    }

    public FileQuery() {
	super();
    }

    /**
     * Unlike setSchema, this does not push a date-time format to the schema's adaptor, and unlike
     * setLogFileMask it stores the mask without validating it.
     */
    public FileQuery(String newLogFileMask, BufferedReaderRecordProvider newRecordProvider, Schema newSchema, RecordFilter newRecordFilter) {
	this();
	logFileMask = newLogFileMask;
	recordProvider = newRecordProvider;
	schema = newSchema;
	recordFilter = newRecordFilter;
    }

    /**
     * Keeps records whose timestamp is equal to or later than the context timestamp, in input
     * order. Example: with a context timestamp of 10:00, records at 09:59, 10:00 and 10:01 yield
     * the last two.
     */
    protected Vector filterTimestampRecords(Iterator parsedRecords, EMSContext context) {

	int recordCount = 0;
	Record currentRecord = null;
	Vector recordsVector = new Vector();
	while (parsedRecords.hasNext()) {
	    currentRecord = (Record) parsedRecords.next();
	    recordCount++;
	    new InformationalEvent(context.getApplicationName(), 0, this.getClass().getName(), "filterTimestampRecords", "Candidate record: " + currentRecord
		    + " with timestamp: " + currentRecord.getRecordTimestamp() + "  context timestamp: " + context.getTimeStamp());

	    if (context.getTimeStamp().before(currentRecord.getRecordTimestamp()) || context.getTimeStamp().equals(currentRecord.getRecordTimestamp())) {
		new InformationalEvent(context.getApplicationName(), 0, this.getClass().getName(), "filterTimestampRecords", "Selected record: " + currentRecord
			+ " with timestamp: " + currentRecord.getRecordTimestamp() + "  context timestamp: " + context.getTimeStamp());
		recordsVector.add(currentRecord);
	    }
	}
	new InformationalEvent(context.getApplicationName(), 0, this.getClass().getName(), "filterTimestampRecords", "Selected: " + recordsVector.size()
		+ " records whose timestamp is equal to or newer than: " + context.getTimeStamp());
	return recordsVector;

    }

    private void closeReaders(File file) {
	try {
	    getRecordProvider().close();
	    fileReader.close();
	} catch (Exception ioeclose) {
	    new WarningEvent("tuf", 0, this.getClass().getName(), "closeReaders", "FileParser failed to close file " + file.toString() + " .  Exception = "
		    + ioeclose);
	}
    }

    /**
     * Re-sorts the timestamp-selected records with the configured sorter, then keeps those the
     * RecordFilter accepts until limitTo records are kept. A NoSuchMethodException from the sorter
     * is rethrown as an EMSException.
     */
    private Vector filterRecords(Vector recordsVector, EMSContext context) throws EMSException {

	int recordCount = 0;
	int recordsVectorSize = recordsVector.size();
	Record currentRecord = null;
	Vector sortedRecordsVector = null;
	Vector filteredRecords = new Vector();
	try {
	    sortedRecordsVector = getSorter().sort(recordsVector);
	} catch (NoSuchMethodException e) {
	    throw new EMSException(e);
	}

	// The bound is the input size, so this relies on the sorter returning a vector of the same
	// length.
	for (int i = 0; i < recordsVectorSize; i++) {
	    currentRecord = (Record) sortedRecordsVector.get(i);

	    new InformationalEvent(context.getApplicationName(), 0, this.getClass().getName(), "filterRecords", "Candidate record: " + currentRecord);

	    if (getRecordFilter().filter(currentRecord)) {
		new InformationalEvent(context.getApplicationName(), 0, this.getClass().getName(), "filterRecords", "Selected record: " + currentRecord);
		recordCount++;
		filteredRecords.add(currentRecord);
		// Checked only after an accepted record, so with limitTo 3 the loop stops right after the
		// third match; with limitTo 0 or -1 the count never equals it and every record is
		// examined.
		if (recordCount == getLimitTo()) {
		    break;
		}
	    }
	}
	new InformationalEvent(context.getApplicationName(), 0, this.getClass().getName(), "filterRecords", "Number of records returned from the filter = "
		+ recordCount);
	return filteredRecords;
    }

    private String getDateTimeFormat() {
	return dateTimeFormat;
    }

    private String getLogFileMask() {
	return logFileMask;
    }

    private RecordFilter getRecordFilter() {
	return recordFilter;
    }

    private BufferedReaderRecordProvider getRecordProvider() {
	return recordProvider;
    }

    /**
     * Runs the whole query: directory setup, file listing through LogFileFilter, then parsing,
     * sorting and filtering in iterateFiles. Throws EMSException when the log path is not a
     * directory, including when mkdir could not create it.
     */
    public EMSQueryResult execute(EMSContext context) throws EMSException {

	File[] files = null;
	initFileVariables(context);

	if (getLogFileDirectory().isDirectory()) {
	    files = logFileDirectory.listFiles(new LogFileFilter());
	    return iterateFiles(files, context);
	} else {
	    throw new EMSException("Invalid directory: " + getLogFileDirectory());
	}
    }

    private Schema getSchema() {
	return schema;
    }

    /**
     * Prefers logPath and archivePath when set; otherwise each path is temp root + ems property +
     * separator + application name, e.g. root "/tmp/", LogFilePath "logs" and application "app"
     * give "/tmp/logs/app". No separator is inserted after the root, and mkdir creates only the
     * last level, so the parent directories must already exist.
     */
    private void initFileVariables(EMSContext context) {

	String rootDir = TUFUtils.getInstance().getTempDirRoot();

	String logFilePath = getLogPath();
	if (logFilePath == null) {
	    logFilePath = new StringBuffer(String.valueOf(rootDir)).append(TUFUtils.getInstance().getProperties("ems").getProperty(
		    "LogFilePath")).append(File.separator).append(context.getApplicationName()).toString();
	}
	setLogFileDirectory(new File(logFilePath));

	String archiveLogFilePath = getArchivePath();
	if (archiveLogFilePath == null) {
	    archiveLogFilePath = new StringBuffer(String.valueOf(rootDir)).append(TUFUtils.getInstance().getProperties("ems").getProperty("ArchiveLogFilePath"))
		    .append(File.separator).append(context.getApplicationName()).toString();
	}

	setLogFileArchiveDirectory(new File(archiveLogFilePath));

	getLogFileDirectory().mkdir();
	getLogFileArchiveDirectory().mkdir();

    }

    /**
     * Checks the mask split at its last "." into a name part and an extension part.
     * Each part is accepted if it is a single character or if it contains "*" only
     * at its start and/or end.
     * 
     * @param newLogFileMask
     * @return true if newLogFileMask contains a valid file name pattern.
     */
    private boolean isValidLogFileMask(String newLogFileMask) {

	String fileNameMask = null;
	String fileExtensionMask = null;
	boolean valid = false;

	// Using > 0 means a mask starting with "." has no extension part: ".log" is checked whole as a
	// name mask.
	if (newLogFileMask.indexOf(".") > 0) {
	    fileNameMask = newLogFileMask.substring(0, newLogFileMask.lastIndexOf("."));
	    fileExtensionMask = newLogFileMask.substring(newLogFileMask.lastIndexOf(".") + 1, newLogFileMask.length());
	} else {
	    fileNameMask = newLogFileMask;
	    fileExtensionMask = null;
	}
	
	//A single-character name mask is always accepted
	if(fileNameMask.length()==1){
	    valid = true;
	} else {
	    
	    //Remove * from the beginning of the word
	    if (fileNameMask.startsWith("*")) {
		fileNameMask = fileNameMask.substring(1, fileNameMask.length());
	    }
	    
	    //Remove * from the end of the word
	    if (fileNameMask.endsWith("*")) {
		fileNameMask = fileNameMask.substring(0, fileNameMask.length() - 1);
	    }
	    
	    // After one star is trimmed from each end, any star left sits in the middle, which the
	    // filter cannot express; e.g. "app*err.log" fails here and setLogFileMask then stores
	    // null.
	    if (fileNameMask.indexOf("*") > -1) {
		return false;
	    } else {
		valid = true;
	    }
	}
	// A missing or single-character extension is accepted; a longer one gets the same
	// star-trimming test, so "*.l*g" is rejected.
	if (fileExtensionMask != null && fileExtensionMask.length()!=1) {
	    if (fileExtensionMask.startsWith("*")) {
		fileExtensionMask = fileExtensionMask.substring(1, fileExtensionMask.length());
	    }

	    if (fileExtensionMask.endsWith("*")) {
		fileExtensionMask = fileExtensionMask.substring(0, fileExtensionMask.length() - 1);
	    }
	    
	    if (fileExtensionMask.indexOf("*") > -1) {
		return false;
	    } else {
		valid = true;
	    }
	} else {
	    valid = true;
	}
	return valid;
    }

    /**
     * Reads every listed regular file into one shared vector, archiving each file after it is
     * read, then sorts the records ascending by timestamp and applies the timestamp cut and the
     * RecordFilter.
     */
    private EMSQueryResult iterateFiles(File[] files, EMSContext context) throws EMSException {

	RecordParser recordParser = null;
	Vector records = new Vector();
	Vector selectedRecords = null;
	Vector filteredRecords = null;
	for (int i = 0; i < files.length; i++) {
	    if (files[i].isFile()) {
		new InformationalEvent(context.getApplicationName(), 0, this.getClass().getName(), "Processing file =", files[i].getName());
		// A file that cannot be opened stays in place, unread and unarchived, for the next run.
		if (!prepareFile(files[i])) {
		    continue;
		}
		// A new parser for each file, sharing the record provider that prepareFile has just
		// pointed at this file's reader.
		recordParser = new RecordParser(this.getSchema(), this.getRecordProvider());
		try {
		    // populateRecordsVector adds to the same vector it returns, so records read before a
		    // parsing exception stay in the result, and the file is still closed and archived.
		    records = populateRecordsVector(recordParser.getRecords(), records);
		} catch (Exception e) {
		    new WarningEvent("tuf", 0, this.getClass().getName(), "iterateFiles", "Record parsing failed.  Exception = " + e);
		}
		closeReaders(files[i]);
		// Moving the file into the archive directory keeps the next execute from listing it again.
		files[i].renameTo(new File(getLogFileArchiveDirectory() + "//" + files[i].getName()));
	    }
	}
	new InformationalEvent(context.getApplicationName(), 0, this.getClass().getName(), "Sorting records - ", "start");
	// Ascending order puts the newest record last, which the lastTimestamp step depends on.
	selectedRecords = sortRecordsVector(records, true);
	new InformationalEvent(context.getApplicationName(), 0, this.getClass().getName(), "Sorting records - ", "end");
	// The timestamp cut runs on the timestamp-sorted list; filterRecords then sorts the survivors
	// again with the configurable sorter.
	filteredRecords = filterRecords(this.filterTimestampRecords(selectedRecords.iterator(), context), context);

	Timestamp lastTimestamp = null;
	// lastTimestamp comes from all parsed records, including those older than the context
	// timestamp or refused by the filter; it stays null when no record was parsed.
	if (selectedRecords.size() > 0) {
	    lastTimestamp = ((Record) selectedRecords.lastElement()).getRecordTimestamp();
	}

	return new EMSQueryResult(lastTimestamp, filteredRecords.iterator());
    }

    private Vector populateRecordsVector(Iterator parsedRecords, Vector records) {
	Record currentRecord = null;
	Vector recordsVector = records;
	while (parsedRecords.hasNext()) {
	    currentRecord = (Record) parsedRecords.next();
	    recordsVector.add(currentRecord);
	}
	return recordsVector;
    }

    /**
     * Opens the file and points the shared record provider at it; on IOException it logs a warning
     * and returns false so iterateFiles skips the file.
     */
    private boolean prepareFile(File file) {
	try {
	    fileReader = new FileReader(file);
	    bufferedReader = new BufferedReader(fileReader);
	    recordProvider.setBufferedReader(bufferedReader);
	} catch (IOException ioeopen) {
	    new WarningEvent("tuf", 0, this.getClass().getName(), "prepareFile", "FileParser failed to open file " + file.toString() + " for reading.  Exception = "
		    + ioeopen);
	    return false;
	}
	return true;
    }

    public void setDateTimeFormat(String newDateTimeFormat) {
	dateTimeFormat = newDateTimeFormat;
    }

    /**
     * An invalid mask is stored as null, not left at the previous value.
     */
    public void setLogFileMask(String newLogFileMask) {
	if (isValidLogFileMask(newLogFileMask)) {
	    logFileMask = newLogFileMask;
	} else {
	    logFileMask = null;
	}
    }

    public void setRecordFilter(RecordFilter newRecordFilter) {
	recordFilter = newRecordFilter;
    }

    public void setRecordProvider(BufferedReaderRecordProvider newRecordProvider) {
	recordProvider = newRecordProvider;
    }

    /**
     * The format held at this call is copied into the adaptor, so setDateTimeFormat must come
     * first; an adaptor that is not a FileRecordObjectAdaptor causes a ClassCastException.
     */
    public void setSchema(Schema newSchema) {
	schema = newSchema;
	((FileRecordObjectAdaptor) schema.getRecordObjectAdaptor()).setDateTimeFormat(getDateTimeFormat());
    }

    /**
     * On failure this logs and throws EMSException, as filterRecords does when its sort fails.
     */
    private Vector sortRecordsVector(Vector records, boolean asc) throws EMSException {
	Vector sortedRecords = null;
	try {
	    // Sorter is given the getRecordTimestamp method name and TimestampComparator, so records
	    // are ordered by their Timestamp; asc true puts the oldest first.
	    Sorter recSorter = new Sorter(Record.class, 
                                          "getRecordTimestamp", 
                                          new TimestampComparator(), 
                                          asc);
	    sortedRecords = recSorter.sort(records);
	} catch (Exception e) {
	    new WarningEvent("tuf", 0, this.getClass().getName(), "sortRecordsVector", "FileQuery failed to sort the records vector.  Exception = " + e);
	    throw new EMSException(e);
	}
	return (sortedRecords);
    }

    public void setLimitTo(int newLimitTo) {
	limitTo = newLimitTo;
    }

    private int getLimitTo() {
	return limitTo;
    }

    private RecordSorter getSorter() {
	return sorter;
    }

    public void setSorter(RecordSorter newSorter) {
	sorter = newSorter;
    }

    public void setLogPath(String newLogDir) {
	logPath = newLogDir;
    }

    private String getLogPath() {
	return logPath;
    }

    public void setArchivePath(String newArchivePath) {
	archivePath = newArchivePath;
    }

    private String getArchivePath() {
	return archivePath;
    }

    private void setLogFileArchiveDirectory(File newLogFileArchiveDirectory) {
	logFileArchiveDirectory = newLogFileArchiveDirectory;
    }

    private File getLogFileArchiveDirectory() {
	return logFileArchiveDirectory;
    }

    private void setLogFileDirectory(File newLogFileDirectory) {
	logFileDirectory = newLogFileDirectory;
    }

    private File getLogFileDirectory() {
	return logFileDirectory;
    }
}
