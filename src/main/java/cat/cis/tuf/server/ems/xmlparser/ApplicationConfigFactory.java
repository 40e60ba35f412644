/*
 * Builds an Application object graph from an XML configuration by installing path-keyed mappers on
 * a fresh XMLReader and then parsing. Both getConfig variants create a reader, run it through
 * initReader to turn on validation, set the DTD entity resolver and register every element mapper,
 * then call parse and cast the root result to Application. Object mappers create an object for an
 * element and pass it to the named method on the enclosing element's object, as
 * RecordObjectAdaptorMapper shows for Schema. Primitive mappers turn child text into a String or
 * int for a setter. Only the file-name variant records the source name on the result.
 */
package cat.cis.tuf.server.ems.xmlparser;

import cat.cis.tuf.common.xml.DTDSystemIdEntityResolver;
import cat.cis.tuf.common.xml.ReflectiveAttributeMapper;
import cat.cis.tuf.common.xml.ReflectiveObjectMapper;
import cat.cis.tuf.common.xml.ReflectivePrimitiveMapper;
import cat.cis.tuf.common.xml.XMLException;
import cat.cis.tuf.common.xml.XMLReader;
import cat.cis.tuf.server.ems.Application;
import cat.cis.tuf.server.scheduler.FrequencyMapper;
import cat.cis.tuf.server.scheduler.OwnedByMapper;
import cat.cis.tuf.server.scheduler.OwnerMapper;
import cat.cis.tuf.server.scheduler.ScheduleMapper;
import cat.cis.tuf.server.scheduler.StandardMapper;

import java.io.Reader;

import org.xml.sax.InputSource;

public class ApplicationConfigFactory
{
	/**
	 * Created once when the class loads and returned by getCurrent; the factory keeps no other
	 * state, since each getConfig call builds its own XMLReader.
	 */
	private static ApplicationConfigFactory current = new ApplicationConfigFactory();

	/**
	 * The requestId goes to the XMLReader unchanged; the parsed root is cast to Application, so a
	 * document whose root maps to another type fails with a ClassCastException.
	 */
	public Application getConfig(String configFileName, int requestId) throws XMLException
	{
		XMLReader reader = new XMLReader(configFileName,requestId);
		initReader(reader);
		Application app = (Application)reader.parse();
		app.setFileName(configFileName);
		return app;
	}
	
	/**
	 * Every mapper must be registered before parse is called, so both getConfig variants call this
	 * first; an element path with no mapper here gets no object or setter call.
	 */
	private void initReader(XMLReader reader) throws XMLException
	{
		// Validation is switched on and DTD lookup goes through DTDSystemIdEntityResolver, so
		// structural errors in the document surface as parse failures.
		reader.setValidating(true);
		reader.setEntityResolver(new DTDSystemIdEntityResolver());

		// The root mapper has no init method because the Application it creates is the object
		// parse returns.
		reader.addMapper(new ReflectiveObjectMapper("/application", "cat.cis.tuf.server.ems.Application"));
		reader.addMapper(new ReflectivePrimitiveMapper("/application/name", "java.lang.String", "setName"));

        // Owner at application level
		reader.addMapper(new OwnerMapper("/application/owner", "cat.cis.tuf.common.scheduler.Owner", "setOwner"));
		// The ownedBy name mapper below gives no setter, so its text is left for this
		// OwnedByMapper to collect, the same way SelectedFieldMapper reads its name and value
		// children.
		reader.addMapper(new OwnedByMapper("/application/owner/ownedBy"));
		reader.addMapper(new ReflectivePrimitiveMapper("/application/owner/ownedBy/name", "java.lang.String"));

		reader.addMapper(new ReflectiveObjectMapper("/application/monitor", "cat.cis.tuf.server.ems.ScheduledMonitor", "addScheduledMonitor"));
		reader.addMapper(new ReflectivePrimitiveMapper("/application/monitor/appId", "java.lang.String", "setAppId"));
		reader.addMapper(new ReflectivePrimitiveMapper("/application/monitor/name", "java.lang.String", "setName"));
		reader.addMapper(new ReflectivePrimitiveMapper("/application/monitor/description", "java.lang.String", "setDescription"));

		// Owner at monitor level
		reader.addMapper(new OwnerMapper("/application/monitor/owner", "cat.cis.tuf.common.scheduler.Owner", "setOwner"));
		reader.addMapper(new OwnedByMapper("/application/monitor/owner/ownedBy"));
		reader.addMapper(new ReflectivePrimitiveMapper("/application/monitor/owner/ownedBy/name", "java.lang.String"));

		
		// Schedule mappers
		reader.addMapper(new ScheduleMapper("*/schedule", "cat.cis.tuf.common.scheduler.Schedule", "setSchedule"));
		reader.addMapper(new FrequencyMapper("*/schedule/frequency"));
		reader.addMapper(new ReflectivePrimitiveMapper("*/schedule/frequency/period", "java.lang.String"));
		reader.addMapper(new StandardMapper("*/schedule/duration"));
		
		reader.addMapper(new ReflectiveObjectMapper("/application/monitor/filequery",
				"cat.cis.tuf.server.ems.filequery.FileQuery", "setQuery"));
		reader.addMapper(new ReflectivePrimitiveMapper(
				"/application/monitor/filequery/dateTimeFormat", 
				"java.lang.String", "setDateTimeFormat"));
		reader.addMapper(new ReflectivePrimitiveMapper(
				"/application/monitor/filequery/logFileMask", 
				"java.lang.String", "setLogFileMask"));
		reader.addMapper(new ReflectivePrimitiveMapper(
				"/application/monitor/filequery/logPath", 
				"java.lang.String", "setLogPath"));
		reader.addMapper(new ReflectivePrimitiveMapper(
				"/application/monitor/filequery/archivePath", 
				"java.lang.String", "setArchivePath"));

		// Record provider mappers
		reader.addMapper(new StandardObjectMapper("/application/monitor/filequery/delimitedRecordProvider", "setRecordProvider"));
		reader.addMapper(new ReflectivePrimitiveMapper(
				"/application/monitor/filequery/delimitedRecordProvider/recordBegin", 
				"java.lang.String", "setRecordBegin"));
		reader.addMapper(new ReflectivePrimitiveMapper(
				"/application/monitor/filequery/delimitedRecordProvider/recordEnd", 
				"java.lang.String", "setRecordEnd"));

		// Both record provider elements call setRecordProvider; as StandardObjectMapper instances,
		// they take the class to instantiate from the element's class attribute.
		reader.addMapper(new StandardObjectMapper("/application/monitor/filequery/lineRecordProvider", "setRecordProvider"));
		
		reader.addMapper(new ReflectiveObjectMapper("/application/monitor/filequery/schema",
				"cat.cis.tuf.common.textparser.Schema", "setSchema"));
		// Positional and delimited fields both go to Schema.addField, with each concrete class
		// named by the class attribute.
		reader.addMapper(new StandardObjectMapper("/application/monitor/filequery/schema/positionalField", "addField"));
		reader.addMapper(new ReflectivePrimitiveMapper(
				"/application/monitor/filequery/schema/positionalField/name", 
				"java.lang.String", "setName"));
		reader.addMapper(new ReflectivePrimitiveMapper(
				"/application/monitor/filequery/schema/positionalField/start", 
				"int", "setStartPos"));
		reader.addMapper(new ReflectivePrimitiveMapper(
				"/application/monitor/filequery/schema/positionalField/end", 
				"int", "setEndPos"));
		reader.addMapper(new ReflectivePrimitiveMapper(
				"/application/monitor/filequery/schema/positionalField/type", 
				"java.lang.String", "setType"));
		
		reader.addMapper(new StandardObjectMapper("/application/monitor/filequery/schema/delimitedField", "addField"));
		reader.addMapper(new ReflectivePrimitiveMapper(
				"/application/monitor/filequery/schema/delimitedField/name", 
				"java.lang.String", "setName"));
		// For delimited fields, start and end are delimiter strings, unlike the int positions of
		// positionalField.
		reader.addMapper(new ReflectivePrimitiveMapper(
				"/application/monitor/filequery/schema/delimitedField/start", 
				"java.lang.String", "setBeginDelimiter"));
		reader.addMapper(new ReflectivePrimitiveMapper(
				"/application/monitor/filequery/schema/delimitedField/end", 
				"java.lang.String", "setEndDelimiter"));
		reader.addMapper(new ReflectivePrimitiveMapper(
				"/application/monitor/filequery/schema/delimitedField/type", 
				"java.lang.String", "setType"));
		reader.addMapper(new ReflectivePrimitiveMapper(
				"/application/monitor/filequery/schema/delimitedField/occurance", 
				"int", "setOccurance"));
		
		// The adaptor's class comes from its class attribute, and RecordObjectAdaptorMapper
		// installs it via setRecordObjectAdaptor rather than a named init method.
		reader.addMapper(new RecordObjectAdaptorMapper("/application/monitor/filequery/schema/recordObjectAdaptor"));

		reader.addMapper(new StandardObjectMapper("/application/monitor/filequery/filter", "setRecordFilter"));
		// Each selectedField becomes a one-entry HashMap from its name to a vector of comma-split
		// values, which is then passed to addSelectedField on the filter.
		reader.addMapper(new SelectedFieldMapper(
				"/application/monitor/filequery/filter/selectedField", 
				"java.util.HashMap", "addSelectedField"));
		// With no setter named, the name and value texts are read by
		// SelectedFieldMapper.createObject instead of being set directly.
		reader.addMapper(new ReflectivePrimitiveMapper(
				"/application/monitor/filequery/filter/selectedField/name",
				"java.lang.String"));
		reader.addMapper(new ReflectivePrimitiveMapper(
				"/application/monitor/filequery/filter/selectedField/value",
				"java.lang.String"));

		// limitTo for FileQuery
		reader.addMapper(new ReflectivePrimitiveMapper(
				"/application/monitor/filequery/limitTo", 
				"int", "setLimitTo"));

		reader.addMapper(new ReflectiveAttributeMapper(
				"/application/monitor/filequery/sort", 
				"cat.cis.tuf.server.ems.filequery.DefaultRecordSorter", "setSorter"));

		reader.addMapper(new ReflectivePrimitiveMapper(
				"/application/monitor/filequery/sort/sortBy", 
				"java.lang.String", "setField"));

		reader.addMapper(new StandardObjectMapper("/application/monitor/filequery/sort/comparator", "setComparator"));

		// A database query takes the same setQuery slot on the monitor as a file query.
		reader.addMapper(new ReflectiveObjectMapper("/application/monitor/databasequery",
		"cat.cis.tuf.server.ems.databasequery.DatabaseQuery", "setQuery"));

    reader.addMapper(new ReflectivePrimitiveMapper("/application/monitor/databasequery/pool", "java.lang.String", "setPoolName"));

		reader.addMapper(new StandardObjectMapper("/application/monitor/databasequery/provider", "setProvider"));
		
		reader.addMapper(new ReflectivePrimitiveMapper("/application/monitor/databasequery/provider/sql", "java.lang.String", "setSql"));

		reader.addMapper(new StandardObjectMapper("/application/monitor/recordHandler", "addRecordHandler"));
		// Wildcard param mappers let recordHandler and other elements receive Parameter objects
		// through addParameter on their own object.
		reader.addMapper(new ReflectiveObjectMapper("*/param",
				"cat.cis.tuf.server.ems.Parameter", "addParameter"));
		reader.addMapper(new ReflectivePrimitiveMapper(
				"*/param/param-name", "java.lang.String", "setName"));
		reader.addMapper(new ReflectivePrimitiveMapper(
  				"*/param/param-value", "java.lang.String", "setValue"));
		
	    // Purger mappers
	    reader.addMapper(new ReflectiveObjectMapper("/application/monitor/purger", "cat.cis.tuf.server.ems.Purger", "setPurger"));
	    reader.addMapper(new ReflectivePrimitiveMapper("/application/monitor/purger/name", "java.lang.String", "setName"));
	    reader.addMapper(new ReflectivePrimitiveMapper("/application/monitor/purger/description", "java.lang.String", "setDescription"));
	    reader.addMapper(new StandardObjectMapper("/application/monitor/purger/purgerProvider", "setProvider"));
	}

	/**
	 * This variant passes request id 0 and does not call setFileName, so the Application keeps
	 * whatever file name it had on construction.
	 */
	public Application getConfig(Reader reader) throws XMLException 
	{
		XMLReader xmlReader = new XMLReader(new InputSource(reader), 0);
		initReader(xmlReader);
		return (Application)xmlReader.parse();
  }

	/**
	 * Returns the shared instance created at class load; it is never replaced.
	 */
	public static ApplicationConfigFactory getCurrent()
	{
		return current;
	}

}
