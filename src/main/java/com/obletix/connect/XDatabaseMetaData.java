/*
 * Implements the JDBC database-metadata interface for one connection in two ways. Capability and
 * limit questions are answered from a set of key/value properties that the server sends on the
 * first such call and that are kept in serverProps. Catalog queries such as tables, columns, keys
 * and type info are sent to the server as a '|'-separated request string built from the method
 * name and its arguments. Each such reply is wrapped in a ResultSetImpl owned by a new statement.
 * Several other catalog methods contact nothing and return a ResultSetImpl built only from a local
 * column list. Flags that depend on a type number first try a key suffixed with that number, then
 * fall back to a general key.
 */
package com.obletix.connect;

import com.obletix.common.util.SQLErrorHandler;
import com.obletix.connect.io.ResponseMessage;
import com.obletix.connect.io.ResultSetResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Properties;

/**
 * No server data is held until the first property-backed call. The catalog methods that send
 * command 12 never read serverProps, so they work whether or not the properties have been loaded.
 */
public
class XDatabaseMetaData
	implements java.sql.DatabaseMetaData, XDBServerPropNames
{
	/**
	 * Set only by the public constructor. It supplies the command handle for every server round
	 * trip and creates the statements that own server-backed result sets. It also provides the URL
	 * and user name. A subclass using the protected constructor has to assign it before calling
	 * any of these paths.
	 */
	protected XDBConnection connection = null;
	/**
	 * Null means the properties have not been fetched yet. It is assigned only inside
	 * getServerProperties and nothing in this class sets it back to null, so every later lookup
	 * reads the values from the first successful fetch. Access is not synchronized.
	 */
	private Properties serverProps = null;

	/**
	 * Leaves connection null, so nothing here can reach the server until a subclass sets that
	 * field.
	 */
	protected XDatabaseMetaData()
	{

	}

	/**
	 * Only stores the connection. No properties are fetched here, so construction does no I/O and
	 * cannot fail on a server error.
	 */
	public XDatabaseMetaData(XDBConnection conn)
	{
		connection = conn;
	}

	// Fetches the server's metadata properties (command 19) and loads them lazily
	private void getServerProperties() throws java.sql.SQLException
	{
		// No payload is sent with the request; the whole property set comes back in one response
		// message.
		ResponseMessage resp = connection.getHandle()
			.executeCmd((byte) 19, null);
		// A reply of any other type becomes error 6000. The throw happens before serverProps is
		// assigned, so it stays null and the next lookup tries the fetch again.
		if( resp.getType() != 72 )
			throw SQLErrorHandler.getError(6000,
				"MetaData query failed");

		// Assigned before the bytes are parsed. If load throws, the field stays non-null, and
		// later lookups use whatever it holds instead of asking the server again.
		serverProps = new Properties();
		try{
			// The reply bytes are parsed as java.util.Properties text (key=value lines). Because
			// an InputStream is passed, load reads them as ISO 8859-1.
			ByteArrayInputStream bis = new ByteArrayInputStream(
				resp.readBytes() );

			try{
				serverProps.load(bis);
			}finally{
				// Closing a ByteArrayInputStream has no effect on the data already loaded; the
				// finally just keeps the stream pattern uniform.
				bis.close();
			}
		}catch(IOException ex){
			// An I/O failure while loading is reported with the same code and message as a bad
			// reply type, so callers cannot tell the two cases apart from the error.
			throw SQLErrorHandler.getError(6000,
				"MetaData query failed");
		}
	}

	/**
	 * This is the lazy-loading entry point: the first lookup on this object triggers the server
	 * fetch, and any SQLException from it propagates to the public metadata method. def is
	 * returned only for an absent key. A key the server sends with an empty value comes back as
	 * the empty string, not as def.
	 */
	private String getPropertyString(String name, String def) throws java.sql.SQLException
	{
		if( serverProps == null )
			getServerProperties();

		return serverProps.getProperty(name, def);
	}

	/**
	 * Same lazy load, but an absent key yields null. The typed readers below depend on that null
	 * to choose their caller-supplied defaults.
	 */
	private String getPropertyString(String name) throws java.sql.SQLException
	{
		if( serverProps == null )
			getServerProperties();

		return serverProps.getProperty(name);
	}

	/**
	 * Only the words true and false are matched, ignoring case. For example, 'TRUE' gives true and
	 * 'False' gives false. 'yes', '1', 'true ' with a trailing space (Properties.load keeps
	 * trailing whitespace) and a missing key all give def.
	 */
	private boolean getPropertyBoolean(String name, boolean def) throws java.sql.SQLException
	{
		String val = getPropertyString(name);
		if( "true".equalsIgnoreCase(val) )
			return true;
		else if( "false".equalsIgnoreCase(val) )
			return false;
		else
			return def;
	}

	private int getPropertyInt(String name, int def) throws java.sql.SQLException
	{
		String val = getPropertyString(name);
		// A missing key returns def here, without going through the exception path below.
		if( val==null )
			return def;
		try{
			// parseInt accepts an optional sign but no spaces or decimal point. '128' gives 128
			// and '-1' gives -1. '1.5', 'abc' and '2147483648' (past the int range) throw
			// NumberFormatException, which is swallowed, so def is returned.
			return Integer.parseInt(val);
		}catch(NumberFormatException ex) {}

		return def;
	}

	public boolean allProceduresAreCallable() throws java.sql.SQLException
	{
		// Each simple flag maps to one server key. Properties lookups are exact and
		// case-sensitive, so the key string written here is the one the server must send.
		return getPropertyBoolean("allProceduresAreCallable", false);
	}

	public boolean allTablesAreSelectable() throws java.sql.SQLException
	{
		return getPropertyBoolean("allTablesAreSelectable", false);
	}

	public boolean dataDefinitionCausesTransactionCommit()
		throws java.sql.SQLException
	{
		// The server key (dataDefinitionCausesCommit) is shorter than the JDBC method name, so
		// search by the string here when matching server output.
		return getPropertyBoolean("dataDefinitionCausesCommit", false);
	}

	public boolean dataDefinitionIgnoredInTransactions()
		throws java.sql.SQLException
	{
		return getPropertyBoolean("dataDefinitionIgnoredInTrans", false);
	}

	public boolean deletesAreDetected(int type) throws java.sql.SQLException
	{
		// Two-level lookup. The general key is read first, because the default argument is
		// evaluated before the outer call. A type-specific key, such as 'deletesAreDetected.1004'
		// for ResultSet.TYPE_SCROLL_INSENSITIVE, then overrides it when it holds true or false.
		// For example, general=true with the specific key missing gives true, while general=true
		// with specific=false gives false.
		return getPropertyBoolean("deletesAreDetected."+type,
			getPropertyBoolean("deletesAreDetected", false));
	}

	public boolean doesMaxRowSizeIncludeBlobs()
		throws java.sql.SQLException
	{
		return getPropertyBoolean("doesMaxRowSizeIncludeBlobs", false);
	}

	public ResultSet getAttributes(
		String catalog, String pattern, 
		String typeNamePattern, 
		String attributeNamePattern)
		throws java.sql.SQLException
	{
		// Built locally from a fixed column list; none of the catalog or pattern arguments are
		// used. Array order sets column positions, and JDBC callers may read these columns by
		// index, so the order must stay as listed.
		ColumnMetaData[] cols = new ColumnMetaData[]{
			new ColumnMetaData("TYPE_CAT",
				"TYPE_CAT", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("TYPE_SCHEM",
				"TYPE_SCHEM", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("TYPE_NAME",
				"TYPE_NAME", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("ATTR_NAME",
				"ATTR_NAME", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("DATA_TYPE",
				"DATA_TYPE", 
				0,
				Types.SMALLINT,
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("ATTR_TYPE_NAME",
				"ATTR_TYPE_NAME", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("ATTR_SIZE",
				"ATTR_SIZE", 
				0,
				Types.INTEGER,
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("DECIMAL_DIGITS",
				"DECIMAL_DIGITS", 
				0,
				Types.INTEGER,
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("NUM_PREC_RADIX",
				"NUM_PREC_RADIX", 
				0,
				Types.INTEGER,
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("NULLABLE",
				"NULLABLE", 
				0,
				Types.INTEGER,
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("REMARKS",
				"REMARKS", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("ATTR_DEF",
				"ATTR_DEF", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("SQL_DATA_TYPE",
				"SQL_DATA_TYPE", 
				0,
				Types.INTEGER,
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("SQL_DATETIME_SUB",
				"SQL_DATETIME_SUB", 
				0,
				Types.INTEGER,
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("CHAR_OCTET_LENGTH",
				"CHAR_OCTET_LENGTH", 
				0,
				Types.INTEGER, 
				0,
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("ORDINAL_POSITION",
				"ORDINAL_POSITION", 
				0,
				Types.INTEGER,
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("IS_NULLABLE",
				"IS_NULLABLE", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("SCOPE_CATALOG",
				"SCOPE_CATALOG", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("SCOPE_SCHEMA",
				"SCOPE_SCHEMA", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("SCOPE_TABLE",
				"SCOPE_TABLE", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("SOURCE_DATA_TYPE",
				"SOURCE_DATA_TYPE", 
				0,
				Types.SMALLINT,
				0, 
				0, 
				null,
				(short)0,
				false)
		};

		// Uses the three-argument ResultSetImpl constructor with only the column list. No
		// statement is created and nothing is sent to the server.
		return new ResultSetImpl(null, cols, null);
	}

	public ResultSet getBestRowIdentifier(String catalog,
		String schema, 
		String table, 
		int scope,
		boolean nullable)
		throws java.sql.SQLException
	{
		// Local column list only; scope, nullable and the table name do not affect the result or
		// reach the server.
		ColumnMetaData[] cols = new ColumnMetaData[]{
			new ColumnMetaData("SCOPE",
				"SCOPE", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("COLUMN_NAME",
				"COLUMN_NAME", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("DATA_TYPE",
				"DATA_TYPE", 
				0,
				Types.SMALLINT, 
				0,
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("TYPE_NAME",
				"TYPE_NAME", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("COLUMN_SIZE",
				"COLUMN_SIZE", 
				0,
				Types.INTEGER,
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("BUFFER_LENGTH",
				"BUFFER_LENGTH", 
				0,
				Types.INTEGER,
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("DECIMAL_DIGITS",
				"DECIMAL_DIGITS", 
				0,
				Types.SMALLINT,
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("PSEUDO_COLUMN",
				"PSEUDO_COLUMN", 
				0,
				Types.SMALLINT,
				0, 
				0, 
				null,
				(short)0,
				false),
		};

		// Same construction as getAttributes: no statement and no server request.
		return new ResultSetImpl(null, cols, null);
	}

	public String getCatalogSeparator() throws java.sql.SQLException
	{
		// Local defaults apply only when the key is absent; a separator the server sends as an
		// empty value is returned empty.
		return getPropertyString("catalogSeparator", ":");
	}

	public String getCatalogTerm() throws java.sql.SQLException
	{
		// Falls back to the word 'database' when the server sends no catalogTerm.
		return getPropertyString("catalogTerm", "database");
	}

	// Metadata queries are sent as command 12 with a '|'-separated request string
	public java.sql.ResultSet getCatalogs() throws java.sql.SQLException
	{
		// getCatalogs takes no arguments, so the request is the bare method name with no '|'
		// fields.
		ResponseMessage resp = connection.getHandle()
			.executeCmd((byte) 12, "getCatalogs");
		// Any other reply type, including whatever the server sends on failure, becomes the
		// generic error 6000. Nothing from the server's reply is carried into the exception.
		if( resp.getType() != ResultSetResponse.TYPE )
			throw SQLErrorHandler.getError(6000,
				"MetaData query failed");

		// The statement is created only after a good reply, so a failed query leaves no extra
		// statement behind. Each call creates a new statement to own the result set, and the cast
		// requires connection.createStatement to return this driver's XDBStatement.
		XDBStatement stmt = (XDBStatement)(connection.createStatement());
		return new ResultSetImpl(stmt, (ResultSetResponse)resp);
	}

	public ResultSet getColumnPrivileges(String catalog,
		 String schema,
		 String table,
		 String columnNamePattern)
		 throws java.sql.SQLException 
	{
		// Column list only; no request is sent, whatever the catalog, schema, table or column
		// pattern.
		ColumnMetaData[] cols = new ColumnMetaData[]{
			new ColumnMetaData("TABLE_CAT",
				"TABLE_CAT", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				table,
				(short)0,
				false),
			new ColumnMetaData("TABLE_SCHEM",
				"TABLE_SCHEM", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				table,
				(short)0,
				false),
			new ColumnMetaData("TABLE_NAME",
				"TABLE_NAME", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				table,
				(short)0,
				false),
			new ColumnMetaData("COLUMN_NAME",
				"COLUMN_NAME", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				table,
				(short)0,
				false),
			new ColumnMetaData("GRANTOR",
				"GRANTOR", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				table,
				(short)0,
				false),
			new ColumnMetaData("GRANTEE",
				"GRANTEE", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				table,
				(short)0,
				false),
			new ColumnMetaData("PRIVILEGE",
				"PRIVILEGE", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				table,
				(short)0,
				false),
			new ColumnMetaData("IS_GRANTABLE",
				"IS_GRANTABLE", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				table,
				(short)0,
				false),
		};

		return new ResultSetImpl(null, cols, null);
	}

	public ResultSet getColumns(String catalog,
		String schemaPattern,
		String tableNamePattern, 
		String columnNamePattern)
		throws java.sql.SQLException
	{
		// Builds 'getColumns|catalog|schema|table|column', putting '%' for each null argument. For
		// example, getColumns(null, "PUBLIC", "ORD%", null) sends getColumns|%|PUBLIC|ORD%|%. An
		// empty-string argument is sent as an empty field, not as '%'. Arguments are inserted as
		// they are, so none may contain '|', which separates the fields.
		StringBuffer sb = new StringBuffer();
		sb.append("getColumns").append('|');
		sb.append(catalog==null ? "%" : catalog).append('|');
		sb.append(schemaPattern==null ? "%" : schemaPattern).append('|');
		sb.append(tableNamePattern==null ? "%" : tableNamePattern).append('|');
		sb.append(columnNamePattern==null ? "%" : columnNamePattern);

		// The request goes out only after all four fields are appended; the server splits it on
		// '|' to recover them.
		ResponseMessage resp = connection.getHandle()
			.executeCmd((byte) 12, sb.toString());
		if( resp.getType() != ResultSetResponse.TYPE )
			throw SQLErrorHandler.getError(6000,
				"MetaData query failed");

		XDBStatement stmt = (XDBStatement)(connection.createStatement());
		return new ResultSetImpl(stmt, (ResultSetResponse)resp);
	}

	public java.sql.Connection getConnection() throws SQLException
	{
		// Returns the connection given to the constructor itself, the same object used for every
		// server request here.
		return this.connection;
	}

	public ResultSet getCrossReference(
		String parentCatalog,
		String parentSchema,
		String parentTable,
		String foreignCatalog,
		String foreignSchema,
		String foreignTable)
			throws java.sql.SQLException
	{
		// Sends six fields after the request name: the parent catalog, schema and table, then the
		// foreign ones, each null replaced by '%'. The server tells the roles apart only by
		// position, so reordering these appends would swap parent and foreign. For example, parent
		// table ORDERS and foreign table LINES with all else null gives
		// getCrossReference|%|%|ORDERS|%|%|LINES.
		StringBuffer sb = new StringBuffer();
		sb.append("getCrossReference").append('|');
		sb.append(parentCatalog==null ? "%" : parentCatalog).append('|');
		sb.append(parentSchema==null ? "%" : parentSchema).append('|');
		sb.append(parentTable==null ? "%" : parentTable).append('|');
		sb.append(foreignCatalog==null ? "%" : foreignCatalog).append('|');
		sb.append(foreignSchema==null ? "%" : foreignSchema).append('|');
		sb.append(foreignTable==null ? "%" : foreignTable);

		ResponseMessage resp = connection.getHandle()
			.executeCmd((byte) 12, sb.toString());
		if( resp.getType() != ResultSetResponse.TYPE )
			throw SQLErrorHandler.getError(6000,
				"MetaData query failed");

		XDBStatement stmt = (XDBStatement)(connection.createStatement());
		return new ResultSetImpl(stmt, (ResultSetResponse)resp);
	}

	public int getDatabaseMajorVersion() throws java.sql.SQLException
	{
		// A missing key or a value that is not an int both give 0.
		return getPropertyInt("databaseMajorVersion", 0);
	}

	public int getDatabaseMinorVersion() throws java.sql.SQLException
	{
		return getPropertyInt("databaseMinorVersion", 0);
	}

	public String getDatabaseProductName() throws java.sql.SQLException
	{
		// Uses the one-argument lookup, so this returns null when the server omits
		// databaseProductName.
		return getPropertyString("databaseProductName");
	}

	public String getDatabaseProductVersion() throws java.sql.SQLException
	{
		// The fallback text is built on every call, even when databaseVersion is present, so the
		// name and both version keys are read each time. With name X, major 2, minor 5 and no
		// databaseVersion key, the result is 'X 2.5'. If the name is also missing, string
		// concatenation of null gives 'null 0.0'.
		return getPropertyString("databaseVersion", 
			getDatabaseProductName() + " " + getDatabaseMajorVersion() + "." + getDatabaseMinorVersion());
	}

	public int getDefaultTransactionIsolation() throws java.sql.SQLException
	{
		// Defaults to Connection.TRANSACTION_READ_COMMITTED (value 2) when the key is missing or
		// not an int.
		return getPropertyInt("defaultTransIsolation", java.sql.Connection.TRANSACTION_READ_COMMITTED);
	}

	public int getDriverMajorVersion()
	{
		// The driver version numbers are fixed here and not read from the server. getDriverVersion
		// repeats them as the text '1.3', so both places must change together.
		return 1;
	}

	public int getDriverMinorVersion()
	{
		return 3;
	}


	public String getDriverName() throws java.sql.SQLException
	{
		// A fixed string, independent of the server and of the connection URL.
		return "obletix.connect.XDBDriver";
	}

	public String getDriverVersion() throws java.sql.SQLException
	{
		return "ObleTix JDBC Driver 1.3";
	}

	public ResultSet getExportedKeys(String catalog,
		String schema,
		String table)
		throws java.sql.SQLException
	{
		// Sends 'getExportedKeys|catalog|schema|table' with '%' for each null. For example, a null
		// catalog and schema with table T gives getExportedKeys|%|%|T.
		StringBuffer sb = new StringBuffer();
		sb.append("getExportedKeys").append('|');
		sb.append(catalog==null ? "%" : catalog).append('|');
		sb.append(schema==null ? "%" : schema).append('|');
		sb.append(table==null ? "%" : table);

		// Same reply check and statement wrapping as getCatalogs; only the request text differs.
		ResponseMessage resp = connection.getHandle()
			.executeCmd((byte) 12, sb.toString());
		if( resp.getType() != ResultSetResponse.TYPE )
			throw SQLErrorHandler.getError(6000,
				"MetaData query failed");

		XDBStatement stmt = (XDBStatement)(connection.createStatement());
		return new ResultSetImpl(stmt, (ResultSetResponse)resp);
	}

	public String getExtraNameCharacters() throws java.sql.SQLException
	{
		// An empty-string default, so callers get "" rather than null when the server is silent.
		return getPropertyString("extraNameCharacters", "");
	}

	public String getIdentifierQuoteString() throws java.sql.SQLException 
	{
		// Defaults to a double quote when the server sends no identifierQuoteString.
		return getPropertyString("identifierQuoteString", "\"");
	}

	public ResultSet getImportedKeys(String catalog, 
		String schema, String table)
		throws java.sql.SQLException
	{
		// Same three-field layout as getExportedKeys, under the request name getImportedKeys.
		StringBuffer sb = new StringBuffer();
		sb.append("getImportedKeys").append('|');
		sb.append(catalog==null ? "%" : catalog).append('|');
		sb.append(schema==null ? "%" : schema).append('|');
		sb.append(table==null ? "%" : table);

		ResponseMessage resp = connection.getHandle()
			.executeCmd((byte) 12, sb.toString());
		if( resp.getType() != ResultSetResponse.TYPE )
			throw SQLErrorHandler.getError(6000,
				"MetaData query failed");

		XDBStatement s = (XDBStatement)(connection.createStatement());
		return new ResultSetImpl(s, (ResultSetResponse)resp);
	}

	public ResultSet getIndexInfo(String catalog,
		String schema,
		String table,
		boolean unique,
		boolean approximate)
		throws java.sql.SQLException
	{
		// The two booleans are appended through StringBuffer.append(boolean), which writes the
		// words true or false. For example, getIndexInfo(null, null, "T", true, false) sends
		// getIndexInfo|%|%|T|true|false.
		StringBuffer sb = new StringBuffer();
		sb.append("getIndexInfo").append('|');
		sb.append(catalog==null ? "%" : catalog).append('|');
		sb.append(schema==null ? "%" : schema).append('|');
		sb.append(table==null ? "%" : table).append('|');
		sb.append(unique).append('|');
		sb.append(approximate);

		ResponseMessage resp = connection.getHandle()
			.executeCmd((byte) 12, sb.toString());
		if( resp.getType() != ResultSetResponse.TYPE )
			throw SQLErrorHandler.getError(6000,
				"MetaData query failed");

		XDBStatement s = (XDBStatement)(connection.createStatement());
		return new ResultSetImpl(s, (ResultSetResponse)resp);
	}

	public int getJDBCMajorVersion() throws SQLException 
	{
		// Fixed JDBC version 3.0; not read from the server.
		return 3;
	}

	public int getJDBCMinorVersion() throws SQLException
	{
		return 0;
	}

	public int getMaxBinaryLiteralLength() throws java.sql.SQLException
	{
		// Every limit below defaults to 0, which JDBC defines as no limit or unknown. A server
		// value that is not an int also yields 0 through getPropertyInt.
		return getPropertyInt("maxBinaryLiteralLength", 0);
	}

	public int getMaxCatalogNameLength() throws java.sql.SQLException
	{
		return getPropertyInt("maxCatalogNameLength", 0);
	}

	public int getMaxCharLiteralLength() throws java.sql.SQLException
	{
		return getPropertyInt("maxCharLiteralLength", 0);
	}

	public int getMaxColumnNameLength() throws java.sql.SQLException
	{
		return getPropertyInt("maxColumnNameLength", 0);
	}

	public int getMaxColumnsInGroupBy() throws java.sql.SQLException
	{
		return getPropertyInt("maxColumnsInGroupBy", 0);
	}

	public int getMaxColumnsInIndex() throws java.sql.SQLException
	{
		return getPropertyInt("maxColumnsInIndex", 0);
	}

	public int getMaxColumnsInOrderBy() throws java.sql.SQLException
	{
		return getPropertyInt("maxColumnsInOrderBy", 0);
	}

	public int getMaxColumnsInSelect() throws java.sql.SQLException
	{
		return getPropertyInt("maxColumnsInSelect", 0);
	}

	public int getMaxColumnsInTable() throws java.sql.SQLException
	{
		return getPropertyInt("maxColumnsInTable", 0);
	}

	public int getMaxConnections() throws java.sql.SQLException
	{
		// As with the other limits, this only reports the server's maxConnections key; nothing in
		// this class counts or enforces connections.
		return getPropertyInt("maxConnections", 0);
	}

	public int getMaxCursorNameLength() throws java.sql.SQLException
	{
		return getPropertyInt("maxCursorNameLength", 0);
	}

	public int getMaxIndexLength() throws java.sql.SQLException
	{
		return getPropertyInt("maxIndexLength", 0);
	}

	public int getMaxProcedureNameLength() throws java.sql.SQLException
	{
		return getPropertyInt("maxProcedureNameLength", 0);
	}

	public int getMaxRowSize() throws java.sql.SQLException
	{
		// Whether this size counts BLOBs is reported separately by doesMaxRowSizeIncludeBlobs,
		// which reads its own key.
		return getPropertyInt("maxRowSize", 0);
	}

	public int getMaxSchemaNameLength() throws java.sql.SQLException
	{
		return getPropertyInt("maxSchemaNameLength", 0);
	}

	public int getMaxStatementLength() throws java.sql.SQLException
	{
		return getPropertyInt("maxStatementLength", 0);
	}

	public int getMaxStatements() throws java.sql.SQLException
	{
		return getPropertyInt("maxStatements", 0);
	}

	public int getMaxTableNameLength() throws java.sql.SQLException
	{
		return getPropertyInt("maxTableNameLength", 0);
	}

	public int getMaxTablesInSelect() throws java.sql.SQLException
	{
		return getPropertyInt("maxTablesInSelect", 0);
	}

	public int getMaxUserNameLength() throws java.sql.SQLException
	{
		return getPropertyInt("maxUserNameLength", 0);
	}

	public String getNumericFunctions() throws java.sql.SQLException
	{
		// Defaults to the empty string when the server lists no numeric functions.
		return getPropertyString("numericFunctions", "");
	}

	public ResultSet getPrimaryKeys(String catalog, 
		String schema, 
		String table)
			throws java.sql.SQLException
	{
		StringBuffer sb = new StringBuffer();
		// The request name is 'getPrimaryKey', singular, unlike the method name. The field layout
		// is catalog|schema|table with '%' for nulls.
		sb.append("getPrimaryKey").append('|');
		sb.append(catalog==null ? "%" : catalog).append('|');
		sb.append(schema==null ? "%" : schema).append('|');
		sb.append(table==null ? "%" : table);

		ResponseMessage resp = connection.getHandle()
			.executeCmd((byte) 12, sb.toString());
		if( resp.getType() != ResultSetResponse.TYPE )
			throw SQLErrorHandler.getError(6000,
				"MetaData query failed");

		XDBStatement s = (XDBStatement)(connection.createStatement());
		return new ResultSetImpl(s, (ResultSetResponse)resp);
	}

	public ResultSet getProcedureColumns(String catalog,
		String schemaPattern,
		String procedureNamePattern,
		String columnNamePattern) 
			throws java.sql.SQLException
	{
		// Thirteen columns in the JDBC order for procedure columns, built locally; the procedure
		// and column patterns do not reach the server.
		ColumnMetaData[] cols = new ColumnMetaData[]{
			new ColumnMetaData("PROCEDURE_CAT",
				"PROCEDURE_CAT", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("PROCEDURE_SCHEM",
				"PROCEDURE_SCHEM", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("PROCEDURE_NAME",
				"PROCEDURE_NAME", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("COLUMN_NAME",
				"COLUMN_NAME", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("COLUMN_TYPE",
				"COLUMN_TYPE", 
				0,
				Types.SMALLINT,
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("DATA_TYPE",
				"DATA_TYPE", 
				0,
				Types.SMALLINT,
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("TYPE_NAME",
				"TYPE_NAME", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("PRECISION",
				"PRECISION", 
				0,
				Types.INTEGER,
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("LENGTH",
				"LENGTH", 
				0,
				Types.INTEGER,
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("SCALE",
				"SCALE", 
				0,
				Types.SMALLINT,
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("RADIX",
				"RADIX", 
				0,
				Types.SMALLINT,
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("NULLABLE",
				"NULLABLE", 
				0,
				Types.SMALLINT,
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("REMARKS",
				"REMARKS", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
		};

		// No statement is created and nothing is sent; the result carries only the column list
		// above.
		return new ResultSetImpl(null, cols, null);
	}

	public String getProcedureTerm() throws java.sql.SQLException
	{
		// Returns the empty string rather than null when procedureTerm is absent.
		return getPropertyString("procedureTerm", "");
	}

	public ResultSet getProcedures(String catalog,
		String schemaPattern,
		String procedureNamePattern)
			throws java.sql.SQLException
	{
		// Local eight-column list, including the three RESERVED columns, so column positions stay
		// where JDBC callers expect them.
		ColumnMetaData[] cols = new ColumnMetaData[]{
			new ColumnMetaData("PROCEDURE_CAT",
				"PROCEDURE_CAT", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("PROCEDURE_SCHEM",
				"PROCEDURE_SCHEM", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("PROCEDURE_NAME",
				"PROCEDURE_NAME", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("RESERVED1",
				"RESERVED1", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("RESERVED2",
				"RESERVED2", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("RESERVED3",
				"RESERVED3", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("REMARKS",
				"REMARKS", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("PROCEDURE_TYPE",
				"PROCEDURE_TYPE", 
				0,
				Types.SMALLINT,
				0, 
				0, 
				null,
				(short)0,
				false),
		};

		return new ResultSetImpl(null, cols, null);
	}

	public int getResultSetHoldability() throws java.sql.SQLException 
	{
		// Defaults to ResultSet.HOLD_CURSORS_OVER_COMMIT (value 1) when the key is missing or not
		// an int.
		return getPropertyInt("resultSetHoldability", ResultSet.HOLD_CURSORS_OVER_COMMIT);
	}

	public String getSQLKeywords() throws java.sql.SQLException
	{
		// The key is spelled with capital SQL. Properties keys are case-sensitive, so the server
		// must use exactly this form.
		return getPropertyString("SQLKeywords", "");
	}

	public int getSQLStateType() throws java.sql.SQLException
	{
		// Returns 0 unless the server sends an integer SQLStateType.
		return getPropertyInt("SQLStateType", 0);
	}

	public String getSchemaTerm() throws java.sql.SQLException
	{
		return getPropertyString("schemaTerm", "");
	}



	public ResultSet getSchemas() throws java.sql.SQLException
	{
		// Two columns, TABLE_SCHEM then TABLE_CATALOG, built locally. The two-argument getSchemas
		// overload returns this same result.
		ColumnMetaData[] cols = {
			new ColumnMetaData("TABLE_SCHEM",
				"TABLE_SCHEM", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("TABLE_CATALOG",
				"TABLE_CATALOG", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false)
		};

		return new ResultSetImpl(null, cols, null);
	}

	public String getSearchStringEscape() throws java.sql.SQLException
	{
		return getPropertyString("searchStringEscape", "");
	}

	public String getStringFunctions() throws java.sql.SQLException
	{
		// The key starts with a capital S (StringFunctions), unlike numericFunctions. Since
		// lookups are exact, each server key must match the spelling used here.
		return getPropertyString("StringFunctions", "");
	}

	public ResultSet getSuperTables(String catalog,
		String schemaPattern,
		String tableNamePattern)
		throws java.sql.SQLException
	{
		// Local four-column list; the catalog and schema patterns are not used and no request is
		// sent.
		ColumnMetaData[] cols = {
			new ColumnMetaData("TABLE_CAT",
				"TABLE_CAT", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				tableNamePattern,
				(short)0,
				false),
			new ColumnMetaData("TABLE_SCHEM",
				"TABLE_SCHEM", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				tableNamePattern,
				(short)0,
				false),
			new ColumnMetaData("TABLE_NAME",
				"TABLE_NAME", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				tableNamePattern,
				(short)0,
				false),
			new ColumnMetaData("SUPERTABLE_NAME",
				"SUPERTABLE_NAME", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				tableNamePattern,
				(short)0,
				false)
		};

		return new ResultSetImpl(null, cols, null);
	}

	public ResultSet getSuperTypes(String catalog,
		String schemaPattern,
		String typeNamePattern)
			throws java.sql.SQLException
	{
		// Six type and supertype columns, built locally with no server round trip.
		ColumnMetaData[] cols = {
			new ColumnMetaData("TYPE_CAT",
				"TYPE_CAT", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("TYPE_SCHEM",
				"TYPE_SCHEM", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("TYPE_NAME",
				"TYPE_NAME", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("SUPERTYPE_CAT",
				"SUPERTYPE_CAT", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("SUPERTYPE_SCHEM",
				"SUPERTYPE_SCHEM", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("SUPERTYPE_NAME",
				"SUPERTYPE_NAME", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false)
		};

		return new ResultSetImpl(null, cols, null);
	}

	public String getSystemFunctions() throws java.sql.SQLException
	{
		return getPropertyString("SystemFunctions", "");
	}

	public ResultSet getTablePrivileges(String catalog,
		String schemaPattern,
		String tableNamePattern)
		throws java.sql.SQLException
	{
		// Seven privilege columns in JDBC order, built locally; no pattern reaches the server.
		ColumnMetaData[] cols = {
			new ColumnMetaData("TABLE_CAT",
				"TABLE_CAT", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("TABLE_SCHEM",
				"TABLE_SCHEM", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("TABLE_NAME",
				"TABLE_NAME", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("GRANTOR",
				"GRANTOR", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("GRANTEE",
				"GRANTEE", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("PRIVILEGE",
				"PRIVILEGE", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false),
			new ColumnMetaData("IS_GRANTABLE",
				"IS_GRANTABLE", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				null,
				(short)0,
				false)
		};

		return new ResultSetImpl(null, cols, null);
	}

	public ResultSet getTableTypes()
		throws java.sql.SQLException
	{
		// No arguments, so the bare request name is sent, as in getCatalogs.
		ResponseMessage resp = connection.getHandle()
			.executeCmd((byte) 12, "getTableTypes");
		if( resp.getType() != ResultSetResponse.TYPE )
			throw SQLErrorHandler.getError(6000,
				"MetaData query failed");

		XDBStatement s = (XDBStatement)(connection.createStatement());
		return new ResultSetImpl(s, (ResultSetResponse)resp);
	}

	public ResultSet getTables(String catalog,
		String schemaPattern,
		String tableNamePattern,
		String[] types)
			throws java.sql.SQLException
	{
		// Sends the three pattern fields, then each requested type after its own '|'. For example,
		// getTables(null, "APP", null, new String[]{"TABLE", "VIEW"}) sends
		// getTables|%|APP|%|TABLE|VIEW. A null or empty types array sends only the three fields. A
		// null element is appended as the text null.
		StringBuffer sb = new StringBuffer();
		sb.append("getTables").append('|');
		sb.append(catalog==null ? "%" : catalog).append('|');
		sb.append(schemaPattern==null ? "%" : schemaPattern).append('|');
		sb.append(tableNamePattern==null ? "%" : tableNamePattern);

		if( types!= null )
		{
			for(int i=0; i<types.length; i++)
				sb.append('|').append(types[i]);
		}

		// The server has to infer the number of type filters from the number of fields after the
		// third, since no count is sent.
		ResponseMessage resp = connection.getHandle()
			.executeCmd((byte) 12, sb.toString());
		if( resp.getType() != ResultSetResponse.TYPE )
			throw SQLErrorHandler.getError(6000,
				"MetaData query failed");

		XDBStatement s = (XDBStatement)(connection.createStatement());
		return new ResultSetImpl(s, (ResultSetResponse)resp);
	}

	public String getTimeDateFunctions()
		throws java.sql.SQLException
	{
		// Key spelled TimeDateFunctions with capitals; the default is the empty string.
		return getPropertyString("TimeDateFunctions", "");
	}

	public ResultSet getTypeInfo() throws java.sql.SQLException
	{
		// Bare request name, and the same reply check and statement wrapping as the other
		// server-backed queries.
		ResponseMessage resp = connection.getHandle()
			.executeCmd((byte) 12, "getTypeInfo");
		if( resp.getType() != ResultSetResponse.TYPE )
			throw SQLErrorHandler.getError(6000,
				"MetaData query failed");

		XDBStatement s = (XDBStatement)(connection.createStatement());
		return new ResultSetImpl(s, (ResultSetResponse)resp);
	}

	public ResultSet getUDTs(String catalog,
		String schemaPattern,
		String typeNamePattern,
		int[] types)
		throws java.sql.SQLException
	{
		// Local seven-column list. The types filter and the name patterns do not affect the
		// result.
		ColumnMetaData[] cols = {
			new ColumnMetaData("TYPE_CAT",
				"TYPE_CAT", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				"xxx",
				(short)0,
				false),
			new ColumnMetaData("TYPE_SCHEM",
				"TYPE_SCHEM", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				"xxx",
				(short)0,
				false),
			new ColumnMetaData("TYPE_NAME",
				"TYPE_NAME", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				"xxx",
				(short)0,
				false),
			new ColumnMetaData("CLASS_NAME",
				"CLASS_NAME", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				"xxx",
				(short)0,
				false),
			new ColumnMetaData("DATA_TYPE",
				"DATA_TYPE", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				"xxx",
				(short)0,
				false),
			new ColumnMetaData("REMARKS",
				"REMARKS", 
				0,
				Types.VARCHAR, 
				0, 
				0, 
				"xxx",
				(short)0,
				false),
			new ColumnMetaData("BASE_TYPE",
				"BASE_TYPE", 
				0,
				Types.SMALLINT, 
				0, 
				0, 
				"xxx",
				(short)0,
				false)
		};

		return new ResultSetImpl(null, cols, null);
	}

	public String getURL() throws java.sql.SQLException
	{
		// Delegates to the connection, so it reflects the URL the connection was opened with, not
		// anything from the server properties.
		return connection.getConnectURL();
	}

	public String getUserName() throws java.sql.SQLException
	{
		// Reads 'user' from the connection's own properties with no server call. It gives
		// 'unknown' when that key is absent.
		return connection.getConnectionProperties()
			.getProperty("user", "unknown");
	}

	public ResultSet getVersionColumns(String catalog,
		String schema, String table)
		throws java.sql.SQLException
	{
		// Local eight-column list for version columns; catalog, schema and table are not used.
		ColumnMetaData[] cols = {
			new ColumnMetaData("SCOPE",
				"SCOPE", 
				0,
				Types.SMALLINT,
				0, 
				0, 
				"xxx",
				(short)0,
				false),
			new ColumnMetaData("COLUMN_NAME",
				"COLUMN_NAME", 
				0,
				Types.VARCHAR,
				0, 
				0, 
				"xxx",
				(short)0,
				false),
			new ColumnMetaData("DATA_TYPE",
				"DATA_TYPE", 
				0,
				Types.SMALLINT,
				0, 
				0, 
				"xxx",
				(short)0,
				false),
			new ColumnMetaData("TYPE_NAME",
				"TYPE_NAME", 
				0,
				Types.VARCHAR, 
				0,
				0, 
				"xxx",
				(short)0,
				false),
			new ColumnMetaData("COLUMN_SIZE",
				"COLUMN_SIZE", 
				0,
				Types.INTEGER,
				0,
				0, 
				"xxx",
				(short)0,
				false),
			new ColumnMetaData("BUFFER_LENGTH",
				"BUFFER_LENGTH", 
				0,
				Types.INTEGER,
				0,
				0, 
				"xxx",
				(short)0,
				false),
			new ColumnMetaData("DECIMAL_DIGITS",
				"DECIMAL_DIGITS", 
				0,
				Types.SMALLINT,
				0,
				0, 
				"xxx",
				(short)0,
				false),
			new ColumnMetaData("PSEUDO_COLUMN",
				"PSEUDO_COLUMN", 
				0,
				Types.SMALLINT,
				0,
				0, 
				"xxx",
				(short)0,
				false)
		};

		return new ResultSetImpl(null, cols, null);
	}

	public boolean insertsAreDetected(int type) throws java.sql.SQLException
	{
		// Same two-level scheme as deletesAreDetected: the type-specific key
		// 'insertsAreDetected.<type>' wins when it holds true or false, and otherwise the general
		// key's value is used.
		return getPropertyBoolean("insertsAreDetected."+type,
			getPropertyBoolean("insertsAreDetected", false));
	}

	public boolean isCatalogAtStart() throws java.sql.SQLException
	{
		// Unlike the other server flags in this class, it defaults to true when catalogAtStart is
		// missing or not a boolean word.
		return getPropertyBoolean("catalogAtStart", true);
	}

	public boolean isReadOnly() throws java.sql.SQLException
	{
		// Reports the server's readOnly key, not any read-only setting made on the connection
		// object.
		return getPropertyBoolean("readOnly", false);
	}

	public boolean locatorsUpdateCopy() throws java.sql.SQLException
	{
		return getPropertyBoolean("locatorsUpdateCopy", false);
	}

	public boolean nullPlusNonNullIsNull() throws java.sql.SQLException
	{
		return getPropertyBoolean("nullPlusNonNullIsNull", false);
	}

	public boolean nullsAreSortedAtEnd() throws java.sql.SQLException
	{
		// The at-end, at-start, high and low null-sorting keys are each read on their own. The
		// answers are whatever the server sends, with false for any key it omits.
		return getPropertyBoolean("nullsSortedAtEnd", false);
	}

	public boolean nullsAreSortedAtStart() throws java.sql.SQLException
	{
		return getPropertyBoolean("nullsSortedAtStart", false);
	}

	public boolean nullsAreSortedHigh() throws java.sql.SQLException
	{
		return getPropertyBoolean("nullsSortedHigh", false);
	}

	public boolean nullsAreSortedLow() throws java.sql.SQLException
	{
		return getPropertyBoolean("nullsSortedLow", false);
	}

	public boolean othersDeletesAreVisible(int type) throws java.sql.SQLException
	{
		// Type-specific key first, then the general othersDeletesVisible key, then false. For
		// example, with only 'othersDeletesVisible.1005=true' sent, type 1005 gives true and type
		// 1004 gives false.
		return getPropertyBoolean("othersDeletesVisible."+type,
			getPropertyBoolean("othersDeletesVisible", false));
	}

	public boolean othersInsertsAreVisible(int type) throws java.sql.SQLException
	{
		// The key text here, including its spelling, must match what the server sends, because
		// Properties lookups are exact.
		return getPropertyBoolean("othersInsetrsVisible."+type,
			getPropertyBoolean("othersInsetrsVisible", false));
	}

	public boolean othersUpdatesAreVisible(int type) throws java.sql.SQLException
	{
		return getPropertyBoolean("othersUpdatesVisible."+type,
			getPropertyBoolean("othersUpdatesVisible", false));
	}

	public boolean ownDeletesAreVisible(int type) throws java.sql.SQLException
	{
		// Same fallback order as the others' visibility flags, using the ownDeletesVisible keys.
		return getPropertyBoolean("ownDeletesVisible."+type,
			getPropertyBoolean("ownDeletesVisible", false));
	}

	public boolean ownInsertsAreVisible(int type) throws java.sql.SQLException
	{
		// As with othersInsertsAreVisible, the server must send the key exactly as written here
		// for the flag to take effect.
		return getPropertyBoolean("ownInsetrsVisible."+type,
			getPropertyBoolean("ownInsetrsVisible", false));
	}

	public boolean ownUpdatesAreVisible(int type) throws java.sql.SQLException
	{
		return getPropertyBoolean("ownUpdatesVisible."+type,
			getPropertyBoolean("ownUpdatesVisible", false));
	}

	public boolean storesLowerCaseIdentifiers() throws java.sql.SQLException
	{
		// The stores* keys write 'case' in lower case (storesLowercaseIdentifiers), while the
		// supportsMixedCase* keys use a capital C. Keep each spelling when adding server keys.
		return getPropertyBoolean("storesLowercaseIdentifiers", false);
	}

	public boolean storesLowerCaseQuotedIdentifiers() throws java.sql.SQLException
	{
		return getPropertyBoolean("storesLowercaseQuotedIdentifiers", false);
	}

	public boolean storesMixedCaseIdentifiers() throws java.sql.SQLException
	{
		// Answered independently of storesLowerCaseIdentifiers and storesUpperCaseIdentifiers;
		// nothing here keeps the three consistent.
		return getPropertyBoolean("storesMixedcaseIdentifiers", false);
	}

	public boolean storesMixedCaseQuotedIdentifiers() throws java.sql.SQLException
	{
		return getPropertyBoolean("storesMixedcaseQuotedIdentifiers", false);
	}

	public boolean storesUpperCaseIdentifiers() throws java.sql.SQLException
	{
		return getPropertyBoolean("storesUppercaseIdentifiers", false);
	}

	public boolean storesUpperCaseQuotedIdentifiers() throws java.sql.SQLException
	{
		return getPropertyBoolean("storesUppercaseQuotedIdentifiers", false);
	}

	public boolean supportsANSI92EntryLevelSQL() throws java.sql.SQLException
	{
		// The three ANSI92 levels are separate keys; a server that reports Full without Entry gets
		// false for Entry here.
		return getPropertyBoolean("supportsAnsi92EntryLevel", false);
	}

	public boolean supportsANSI92FullSQL() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsAnsi92Full", false);
	}

	public boolean supportsANSI92IntermediateSQL() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsAnsi92Intermediate", false);
	}

	public boolean supportsAlterTableWithAddColumn() throws java.sql.SQLException 
	{
		// The key drops the word 'With' from the method name.
		return getPropertyBoolean("supportsAlterTableAddColumn", false);
	}

	public boolean supportsAlterTableWithDropColumn() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsAlterTableDropColumn", false);
	}

	public boolean supportsBatchUpdates() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsBatchUpdates", false);
	}

	public boolean supportsCatalogsInDataManipulation() throws java.sql.SQLException 
	{
		// The catalog placement flags use shortened keys (DML, IndexDefs, PrivilegeDefs,
		// TableDefs) that differ from the method names.
		return getPropertyBoolean("supportsCatalogsInDML", false);
	}

	public boolean supportsCatalogsInIndexDefinitions() throws java.sql.SQLException 
	{
		return getPropertyBoolean("supportsCatalogsInIndexDefs", false);
	}

	public boolean supportsCatalogsInPrivilegeDefinitions() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsCatalogsInPrivilegeDefs", false);
	}

	public boolean supportsCatalogsInProcedureCalls() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsCatalogsInProcedureCalls", false);
	}

	public boolean supportsCatalogsInTableDefinitions() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsCatalogsInTableDefs", false);
	}

	public boolean supportsColumnAliasing() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsColumnAliasing", false);
	}

	public boolean supportsConvert() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsConvert", false);
	}

	public boolean supportsConvert(int fromType, int toType) throws java.sql.SQLException
	{
		// Falls back to the general supportsConvert flag rather than to a fixed false. For
		// example, Types.INTEGER (4) to Types.VARCHAR (12) looks up 'supportsConvert.4.12' first.
		return getPropertyBoolean("supportsConvert."+fromType+"."+toType,
			supportsConvert());
	}

	public boolean supportsCoreSQLGrammar() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsCoreSQLGrammar", false);
	}

	public boolean supportsCorrelatedSubqueries() throws java.sql.SQLException 
	{
		// The key is used exactly as written; a server key spelled differently leaves this at
		// false.
		return getPropertyBoolean("supportsCorellatedSubqueries", false);
	}

	public boolean supportsDataDefinitionAndDataManipulationTransactions() throws java.sql.SQLException 
	{
		// Read independently of supportsDataManipulationTransactionsOnly; the server is expected
		// to set at most one of them, but nothing here checks that.
		return getPropertyBoolean("supportsDDLAndDMLInTransactions", false);
	}

	public boolean supportsDataManipulationTransactionsOnly() throws java.sql.SQLException 
	{
		return getPropertyBoolean("supportsDMLInTransactionsOnly", false);
	}

	public boolean supportsDifferentTableCorrelationNames() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsDifferentTableCorellationNames", false);
	}

	public boolean supportsExpressionsInOrderBy() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsExpressionsInOrderBy", false);
	}

	public boolean supportsExtendedSQLGrammar() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsExtendedSQLGrammar", false);
	}

	public boolean supportsFullOuterJoins() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsFullOuterJoins", false);
	}

	public boolean supportsGetGeneratedKeys() throws java.sql.SQLException
	{
		// Only reports the server key; this class does not itself produce generated keys.
		return getPropertyBoolean("supportsGetGeneratedKeys", false);
	}

	public boolean supportsGroupBy() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsGroupBy", false);
	}

	public boolean supportsGroupByBeyondSelect() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsGroupByBeyondSelect", false);
	}

	public boolean supportsGroupByUnrelated() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsGroupByUnrelated", false);
	}

	public boolean supportsIntegrityEnhancementFacility() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsIntegrityEnhancementFacility", false);
	}

	public boolean supportsLikeEscapeClause() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsLikeEscapeClause", false);
	}

	public boolean supportsLimitedOuterJoins() throws java.sql.SQLException 
	{
		return getPropertyBoolean("supportsLimitedOuterJoins", false);
	}

	public boolean supportsMinimumSQLGrammar() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsMinimumSQLGrammar", false);
	}

	public boolean supportsMixedCaseIdentifiers() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsMixedCaseIdentifiers", false);
	}

	public boolean supportsMixedCaseQuotedIdentifiers() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsMixedCaseQuotedIdentifiers", false);
	}

	public boolean supportsMultipleOpenResults() throws java.sql.SQLException
	{
		// Separate from supportsMultipleResultSets; each reads its own key and defaults to false.
		return getPropertyBoolean("supportsMultipleOpenResults", false);
	}

	public boolean supportsMultipleResultSets() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsMultipleResultSets", false);
	}

	public boolean supportsMultipleTransactions() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsMultipleTransactions", false);
	}

	public boolean supportsNamedParameters() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsNamedParameters", false);
	}

	public boolean supportsNonNullableColumns() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsNonNullableColumns", false);
	}

	public boolean supportsOpenCursorsAcrossCommit() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsOpenCursorsAcrossCommit", false);
	}

	public boolean supportsOpenCursorsAcrossRollback() throws java.sql.SQLException 
	{
		return getPropertyBoolean("supportsOpenCursorsAcrossRollback", false);
	}

	public boolean supportsOpenStatementsAcrossCommit() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsOpenStatementsAcrossCommit", false);
	}

	public boolean supportsOpenStatementsAcrossRollback() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsOpenStatementsAcrossRollback", false);
	}

	public boolean supportsOrderByUnrelated() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsOrderByUnrelated", false);
	}

	public boolean supportsOuterJoins() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsOuterJoins", false);
	}

	public boolean supportsPositionedDelete() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsPositionedDelete", false);
	}

	public boolean supportsPositionedUpdate() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsPositionedUpdate", false);
	}

	public boolean supportsResultSetConcurrency(int type, int concurrency) throws java.sql.SQLException
	{
		// The key combines both numbers. For example, TYPE_FORWARD_ONLY (1003) with
		// CONCUR_READ_ONLY (1007) looks up 'supportsResultSetConcurrency.1003.1007' and then falls
		// back to the general key.
		return getPropertyBoolean("supportsResultSetConcurrency."+type+"."+concurrency,
			getPropertyBoolean("supportsResultSetConcurrency", false));
	}

	public boolean supportsResultSetHoldability(int holdability) throws java.sql.SQLException
	{
		// For example, HOLD_CURSORS_OVER_COMMIT (1) looks up 'supportsResultSetHoldability.1'. The
		// same server default as getResultSetHoldability is not used here.
		return getPropertyBoolean("supportsResultSetHoldability."+holdability,
			getPropertyBoolean("supportsResultSetHoldability", false));
	}

	public boolean supportsResultSetType(int type) throws java.sql.SQLException
	{
		// For example, TYPE_FORWARD_ONLY (1003) looks up 'supportsResultSetType.1003' before the
		// general key.
		return getPropertyBoolean("supportsResultSetType."+type,
			getPropertyBoolean("supportsResultSetType", false));
	}

	public boolean supportsSavepoints() throws java.sql.SQLException 
	{
		return getPropertyBoolean("supportsSavepoints", false);
	}

	public boolean supportsSchemasInDataManipulation() throws java.sql.SQLException
	{
		// The schema placement flags use the same shortened key pattern as the catalog ones, with
		// Schemas in place of Catalogs.
		return getPropertyBoolean("supportsSchemasInDML", false);
	}

	public boolean supportsSchemasInIndexDefinitions() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsSchemasInIndexDefs", false);
	}

	public boolean supportsSchemasInPrivilegeDefinitions() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsSchemasInPrivilegeDefs", false);
	}

	public boolean supportsSchemasInProcedureCalls() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsSchemasInProcedureCalls", false);
	}

	public boolean supportsSchemasInTableDefinitions() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsSchemasInTableDefs", false);
	}

	public boolean supportsSelectForUpdate() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsSelectForUpdate", false);
	}

	public boolean supportsStatementPooling() throws java.sql.SQLException
	{
		// Reports only the server's key; no statement pooling is done in this class.
		return getPropertyBoolean("supportsStatementPooling", false);
	}

	public boolean supportsStoredProcedures() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsStoredProcedures", false);
	}

	public boolean supportsSubqueriesInComparisons() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsSubqueriesInComparisons", false);
	}

	public boolean supportsSubqueriesInExists() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsSubqueriesInExists", false);
	}

	public boolean supportsSubqueriesInIns() throws java.sql.SQLException 
	{
		return getPropertyBoolean("supportsSubqueriesInIns", false);
	}

	public boolean supportsSubqueriesInQuantifieds() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsSubqueriesInQuantifieds", false);
	}

	public boolean supportsTableCorrelationNames() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsTableCorellationNames", false);
	}

	public boolean supportsTransactionIsolationLevel(int level) throws java.sql.SQLException
	{
		// For example, Connection.TRANSACTION_SERIALIZABLE (8) looks up
		// 'supportsTransactionIsolationLevel.8', so each level can be turned on or off on its own.
		return getPropertyBoolean("supportsTransactionIsolationLevel."+level,
			getPropertyBoolean("supportsTransactionIsolationLevel", false));
	}

	public boolean supportsTransactions() throws java.sql.SQLException 
	{
		// Independent of the per-level keys above; a server could report a level while this stays
		// false.
		return getPropertyBoolean("supportsTransactions", false);
	}

	public boolean supportsUnion() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsUnion", false);
	}

	public boolean supportsUnionAll() throws java.sql.SQLException
	{
		return getPropertyBoolean("supportsUnionAll", false);
	}

	public boolean updatesAreDetected(int type) throws java.sql.SQLException
	{
		// Same two-level lookup as the other detection flags, using the updatesAreDetected keys.
		return getPropertyBoolean("updatesAreDetected."+type,
			getPropertyBoolean("updatesAreDetected", false));
	}

	public boolean usesLocalFilePerTable() throws java.sql.SQLException
	{
		return getPropertyBoolean("usesLocalFilePerTable", false);
	}

	public boolean usesLocalFiles() throws java.sql.SQLException
	{
		return getPropertyBoolean("usesLocalFiles", false);
	}

	public java.sql.RowIdLifetime getRowIdLifetime() throws java.sql.SQLException
	{
		// A fixed answer, not read from the server properties.
		return java.sql.RowIdLifetime.ROWID_UNSUPPORTED;
	}

	public ResultSet getSchemas(String catalog, String schemaPattern) throws java.sql.SQLException
	{
		// Ignores both arguments and returns the same local column-only result as getSchemas().
		return getSchemas();
	}

	public boolean supportsStoredFunctionsUsingCallSyntax() throws java.sql.SQLException
	{
		// This and the next two flags are fixed false values with no server key behind them.
		return false;
	}

	public boolean autoCommitFailureClosesAllResultSets() throws java.sql.SQLException
	{
		return false;
	}

	public boolean generatedKeyAlwaysReturned() throws java.sql.SQLException
	{
		return false;
	}

	public ResultSet getClientInfoProperties() throws java.sql.SQLException
	{
		// Throws the unchecked UnsupportedOperationException rather than an SQLException, so
		// callers that catch only SQLException will not catch it. The same holds for the four
		// methods that follow.
		throw new UnsupportedOperationException();
	}

	public ResultSet getFunctions(String catalog, String schemaPattern,
		String functionNamePattern) throws java.sql.SQLException
	{
		// Function metadata is not served by either the property set or command 12 in this class.
		throw new UnsupportedOperationException();
	}

	public ResultSet getFunctionColumns(String catalog, String schemaPattern,
		String functionNamePattern, String columnNamePattern) throws java.sql.SQLException
	{
		throw new UnsupportedOperationException();
	}

	public ResultSet getPseudoColumns(String catalog, String schemaPattern,
		String tableNamePattern, String columnNamePattern) throws java.sql.SQLException
	{
		// Like getFunctions, it throws for every combination of arguments.
		throw new UnsupportedOperationException();
	}

	public <T> T unwrap(Class<T> iface) throws java.sql.SQLException
	{
		// Throws for every iface, including the interfaces this class implements.
		throw new UnsupportedOperationException();
	}

	public boolean isWrapperFor(Class<?> iface) throws java.sql.SQLException
	{
		// Throws instead of returning a boolean, so it cannot be used to test an interface before
		// calling unwrap.
		throw new UnsupportedOperationException();
	}
}
