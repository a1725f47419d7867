/*
 * Serves JDBC reads over rows that all arrive at construction, each row an array holding one
 * string per column. next moves a cursor; text fetches the raw cell under it, checks bounds and
 * records nullness; value wraps that cell in a datatype object for typed columns; the public
 * getters return that object's value or pass it to SQLTypeConverter for the requested Java type.
 * Label overloads resolve through findColumn and delegate to the index forms. The cursor and the
 * wasNull flag are shared state, changed by next and by every cell read.
 */
package com.obletix.connect;

import com.obletix.common.util.SQLTypeConverter;
import com.obletix.connect.datatypes.BigDecimalType;
import com.obletix.connect.datatypes.BlobType;
import com.obletix.connect.datatypes.BooleanType;
import com.obletix.connect.datatypes.ByteArrayType;
import com.obletix.connect.datatypes.ByteType;
import com.obletix.connect.datatypes.ClobType;
import com.obletix.connect.datatypes.DateType;
import com.obletix.connect.datatypes.FloatType;
import com.obletix.connect.datatypes.IntegerType;
import com.obletix.connect.datatypes.LongType;
import com.obletix.connect.datatypes.ShortType;
import com.obletix.connect.datatypes.XData;
import com.obletix.connect.io.ResultSetResponse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A forward-only result set over rows of text. Each cell is read through the datatype of its
 * column's Types code; a column of another type gives the server's text.
 */
public class ResultSetImpl implements ResultSet {
    /**
     * Only handed back by getStatement; nothing else here uses it.
     */
    private final XDBStatement statement;
    /**
     * Entry n-1 describes the cell at index n-1 of every row, so 1-based column n maps to both.
     */
    private final ColumnMetaData[] columns;
    /**
     * Each array must hold at least one entry per column, or text fails with
     * ArrayIndexOutOfBoundsException; a null entry stands for SQL NULL.
     */
    private final List<String[]> rows;
    /**
     * -1 before the first next and rows.size() after the last; only the values in between name a
     * current row.
     */
    private int rowIndex = -1;
    /**
     * Nullness of the last cell read, kept for wasNull; false until any cell has been read.
     */
    private boolean wasNull;
    /**
     * Set by close and reported by isClosed.
     */
    private boolean closed;

    public ResultSetImpl(XDBStatement statement, ColumnMetaData[] columns, List<String[]> rows) {
        this.statement = statement;
        this.columns = columns;
        // Null rows become an empty list, so next returns false at once and later code needs no
        // null check.
        this.rows = rows == null ? Collections.<String[]>emptyList() : rows;
    }

    public ResultSetImpl(XDBStatement statement, ResultSetResponse response) {
        this(statement, response.getColumns(), response.getRows());
    }

    public boolean next() throws SQLException {
        // Capping at rows.size() keeps calls past the end stable: with two rows, four calls set
        // the index to 0, 1, 2, 2 and return true, true, false, false.
        rowIndex = Math.min(rowIndex + 1, rows.size());
        return rowIndex < rows.size();
    }

    public int findColumn(String columnLabel) throws SQLException {
        // A linear scan that ignores case; with duplicate labels the first one wins. The result is
        // 1-based, so the second column gives 2.
        for (int i = 0; i < columns.length; i++)
            if (columns[i].getLabel().equalsIgnoreCase(columnLabel))
                return i + 1;
        throw new SQLException("No column " + columnLabel);
    }

    /**
     * Every getter reaches its cell through here, so the cursor and index checks happen before any
     * conversion and wasNull is refreshed on each read.
     */
    private String text(int columnIndex) throws SQLException {
        if (rowIndex < 0 || rowIndex >= rows.size())
            throw new SQLException("No current row");
        if (columnIndex < 1 || columnIndex > columns.length)
            throw new SQLException("Invalid column index " + columnIndex);
        // Java arrays are 0-based while JDBC columns are 1-based, hence the minus one.
        String s = rows.get(rowIndex)[columnIndex - 1];
        wasNull = s == null;
        return s;
    }

    // The cell as its column's datatype, or null for a column that stays text
    private XData value(int columnIndex) throws SQLException {
        String s = text(columnIndex);
        XData v = toData(columns[columnIndex - 1].getType(), s);
        // For a typed column, the datatype object's own null test replaces the one based on the
        // raw text.
        if (v != null)
            wasNull = v.isValueNull();
        return v;
    }

    private static XData toData(int type, String s) throws SQLException {
        // REAL, FLOAT and DOUBLE share one datatype; TIME, TIMESTAMP and character types reach the
        // default and stay text, so their conversion happens later in SQLTypeConverter, where time
        // text is read in the caller's calendar zone.
        switch (type) {
        case Types.BIT:
        case Types.BOOLEAN:
            return new BooleanType(s);
        case Types.TINYINT:
            return new ByteType(s);
        case Types.SMALLINT:
            return new ShortType(s);
        case Types.INTEGER:
            return new IntegerType(s);
        case Types.BIGINT:
            return new LongType(s);
        case Types.REAL:
        case Types.FLOAT:
        case Types.DOUBLE:
            return new FloatType(s);
        case Types.NUMERIC:
        case Types.DECIMAL:
            return new BigDecimalType(s);
        case Types.DATE:
            // Date.valueOf throws on null, so a NULL cell is passed on as null; non-null text must
            // be in yyyy-[m]m-[d]d form, or the unchecked IllegalArgumentException propagates to
            // the caller.
            return new DateType(s == null ? null : Date.valueOf(s));
        case Types.BINARY:
        case Types.VARBINARY:
        case Types.LONGVARBINARY:
            // Binary cells are decoded here, before the datatype sees them; a null cell stays
            // null.
            return new ByteArrayType(fromHex(s));
        case Types.BLOB:
            return new BlobType(fromHex(s));
        case Types.CLOB:
            return new ClobType(s);
        default:
            return null;
        }
    }

    // Binary values travel as hex
    private static byte[] fromHex(String s) {
        if (s == null)
            return null;
        // Two hex digits make one byte, so "0aff" gives the bytes 10 and -1, since the cast keeps
        // the low eight bits of 255; a non-hex digit makes parseInt throw the unchecked
        // NumberFormatException.
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    /**
     * Refers to the cell read by the most recent getter, whatever its column, so it must be called
     * right after the getter in question.
     */
    public boolean wasNull() throws SQLException {
        return wasNull;
    }

    public Object getObject(int columnIndex) throws SQLException {
        // A text column is read twice, once in value and once in text; both reads see the same
        // row, and the second one sets wasNull.
        XData v = value(columnIndex);
        if (v == null)
            return text(columnIndex);
        // A typed cell that its datatype reports as null comes back as null rather than as the
        // datatype's object.
        return wasNull ? null : v.getObject();
    }

    public String getString(int columnIndex) throws SQLException {
        XData v = value(columnIndex);
        if (v == null)
            return text(columnIndex);
        // Typed cells come from the datatype's toString rather than from the raw server text.
        return wasNull ? null : v.toString();
    }

    // The streams of a BLOB or CLOB are its own, and those of a column that stays text read its text
    public InputStream getBinaryStream(int columnIndex) throws SQLException {
        // getObject decides the path: a Blob gives its own stream, text gives its UTF-8 bytes, a
        // null cell gives null, and anything else asks a freshly built datatype object for its
        // stream.
        Object o = getObject(columnIndex);
        if (o instanceof Blob)
            return ((Blob) o).getBinaryStream();
        if (o instanceof String)
            return new ByteArrayInputStream(((String) o).getBytes(StandardCharsets.UTF_8));
        return o == null ? null : value(columnIndex).getBinaryStream();
    }

    public InputStream getAsciiStream(int columnIndex) throws SQLException {
        Object o = getObject(columnIndex);
        if (o instanceof Clob)
            return ((Clob) o).getAsciiStream();
        // Characters outside ASCII are replaced by '?' when the text is encoded.
        if (o instanceof String)
            return new ByteArrayInputStream(((String) o).getBytes(StandardCharsets.US_ASCII));
        return o == null ? null : value(columnIndex).getAsciiStream();
    }

    public Reader getCharacterStream(int columnIndex) throws SQLException {
        Object o = getObject(columnIndex);
        if (o instanceof Clob)
            return ((Clob) o).getCharacterStream();
        // The reader works on the text directly, with no encoding step.
        if (o instanceof String)
            return new StringReader((String) o);
        return o == null ? null : value(columnIndex).getCharacterStream();
    }

    public Blob getBlob(int columnIndex) throws SQLException {
        Object o = getObject(columnIndex);
        // A NULL cell passes through as null; any other value that is not a Blob fails, text
        // columns included.
        if (o != null && !(o instanceof Blob))
            throw new SQLException("Column " + columnIndex + " is not a BLOB");
        return (Blob) o;
    }

    public Clob getClob(int columnIndex) throws SQLException {
        Object o = getObject(columnIndex);
        // Text columns fail here even though getCharacterStream and getAsciiStream read them.
        if (o != null && !(o instanceof Clob))
            throw new SQLException("Column " + columnIndex + " is not a CLOB");
        return (Clob) o;
    }

    /**
     * The numeric and boolean getters convert whatever getObject returns, so a NULL cell gives 0
     * or false with wasNull true, and a text cell is parsed: "3.99" read by getInt gives 3.
     */
    public boolean getBoolean(int columnIndex) throws SQLException {
        return SQLTypeConverter.getBoolean(getObject(columnIndex));
    }

    public byte getByte(int columnIndex) throws SQLException {
        return SQLTypeConverter.getByte(getObject(columnIndex));
    }

    public short getShort(int columnIndex) throws SQLException {
        return SQLTypeConverter.getShort(getObject(columnIndex));
    }

    /**
     * Values outside the int range throw instead of wrapping; text "3000000000" fails as INTEGER.
     */
    public int getInt(int columnIndex) throws SQLException {
        return SQLTypeConverter.getInt(getObject(columnIndex));
    }

    public long getLong(int columnIndex) throws SQLException {
        return SQLTypeConverter.getLong(getObject(columnIndex));
    }

    public float getFloat(int columnIndex) throws SQLException {
        // Goes through getDouble and then narrows to float precision.
        return SQLTypeConverter.getFloat(getObject(columnIndex));
    }

    public double getDouble(int columnIndex) throws SQLException {
        return SQLTypeConverter.getDouble(getObject(columnIndex));
    }

    public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
        return SQLTypeConverter.getBigDecimal(getObject(columnIndex));
    }

    public byte[] getBytes(int columnIndex) throws SQLException {
        // A text cell is a String, which SQLTypeConverter.getBytes rejects.
        return SQLTypeConverter.getBytes(getObject(columnIndex));
    }

    public Date getDate(int columnIndex) throws SQLException {
        // Calendar.getInstance carries the JVM default zone, so the getters without a calendar
        // read time text in that zone.
        return getDate(columnIndex, Calendar.getInstance());
    }

    public Date getDate(int columnIndex, Calendar cal) throws SQLException {
        // The cell's value is reduced to midnight of its day in cal's zone.
        return SQLTypeConverter.getDate(getObject(columnIndex), cal);
    }

    public Time getTime(int columnIndex) throws SQLException {
        return getTime(columnIndex, Calendar.getInstance());
    }

    public Time getTime(int columnIndex, Calendar cal) throws SQLException {
        // Only the time of day in cal's zone is kept, placed on the epoch day.
        return SQLTypeConverter.getTime(getObject(columnIndex), cal);
    }

    public Timestamp getTimestamp(int columnIndex) throws SQLException {
        // TIMESTAMP columns stay text, so each call parses the server's text again.
        return getTimestamp(columnIndex, Calendar.getInstance());
    }

    public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
        return SQLTypeConverter.getTimestamp(getObject(columnIndex), cal);
    }

    public Object getObject(String columnLabel) throws SQLException {
        // Label forms resolve the column first, so an unknown label throws even when no row is
        // current.
        return getObject(findColumn(columnLabel));
    }

    public String getString(String columnLabel) throws SQLException {
        return getString(findColumn(columnLabel));
    }

    public InputStream getBinaryStream(String columnLabel) throws SQLException {
        return getBinaryStream(findColumn(columnLabel));
    }

    public InputStream getAsciiStream(String columnLabel) throws SQLException {
        return getAsciiStream(findColumn(columnLabel));
    }

    public Reader getCharacterStream(String columnLabel) throws SQLException {
        return getCharacterStream(findColumn(columnLabel));
    }

    public Blob getBlob(String columnLabel) throws SQLException {
        return getBlob(findColumn(columnLabel));
    }

    public Clob getClob(String columnLabel) throws SQLException {
        return getClob(findColumn(columnLabel));
    }

    /**
     * Each label overload is a lookup plus delegation, so its results and exceptions match the
     * index form.
     */
    public boolean getBoolean(String columnLabel) throws SQLException {
        return getBoolean(findColumn(columnLabel));
    }

    public byte getByte(String columnLabel) throws SQLException {
        return getByte(findColumn(columnLabel));
    }

    public short getShort(String columnLabel) throws SQLException {
        return getShort(findColumn(columnLabel));
    }

    public int getInt(String columnLabel) throws SQLException {
        return getInt(findColumn(columnLabel));
    }

    public long getLong(String columnLabel) throws SQLException {
        return getLong(findColumn(columnLabel));
    }

    public float getFloat(String columnLabel) throws SQLException {
        return getFloat(findColumn(columnLabel));
    }

    public double getDouble(String columnLabel) throws SQLException {
        return getDouble(findColumn(columnLabel));
    }

    public BigDecimal getBigDecimal(String columnLabel) throws SQLException {
        return getBigDecimal(findColumn(columnLabel));
    }

    public byte[] getBytes(String columnLabel) throws SQLException {
        return getBytes(findColumn(columnLabel));
    }

    /**
     * The default calendar is applied by the index form this delegates to.
     */
    public Date getDate(String columnLabel) throws SQLException {
        return getDate(findColumn(columnLabel));
    }

    public Time getTime(String columnLabel) throws SQLException {
        return getTime(findColumn(columnLabel));
    }

    public Timestamp getTimestamp(String columnLabel) throws SQLException {
        return getTimestamp(findColumn(columnLabel));
    }

    public Date getDate(String columnLabel, Calendar cal) throws SQLException {
        return getDate(findColumn(columnLabel), cal);
    }

    public Time getTime(String columnLabel, Calendar cal) throws SQLException {
        return getTime(findColumn(columnLabel), cal);
    }

    public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException {
        return getTimestamp(findColumn(columnLabel), cal);
    }

    public ResultSetMetaData getMetaData() throws SQLException {
        // A new metadata object over the same column array on each call.
        return new XDBResultSetMetaData(columns);
    }

    public Statement getStatement() throws SQLException {
        return statement;
    }

    public void close() throws SQLException {
        // Only sets the flag; the rows and the cursor are left as they are.
        closed = true;
    }

    public boolean isClosed() throws SQLException {
        return closed;
    }

    // Not supported
    public BigDecimal getBigDecimal(int columnIndex, int scale) { throw new UnsupportedOperationException(); }
    /**
     * These throw UnsupportedOperationException, which is unchecked and not an SQLException, so a
     * caller catching only SQLException does not catch it.
     */
    public InputStream getUnicodeStream(int columnIndex) { throw new UnsupportedOperationException(); }
    public BigDecimal getBigDecimal(String columnLabel, int scale) { throw new UnsupportedOperationException(); }
    public InputStream getUnicodeStream(String columnLabel) { throw new UnsupportedOperationException(); }
    public SQLWarning getWarnings() { throw new UnsupportedOperationException(); }
    public void clearWarnings() { throw new UnsupportedOperationException(); }
    public String getCursorName() { throw new UnsupportedOperationException(); }
    /**
     * Cursor queries and moves are unavailable; next is the only way the cursor moves.
     */
    public boolean isBeforeFirst() { throw new UnsupportedOperationException(); }
    public boolean isAfterLast() { throw new UnsupportedOperationException(); }
    public boolean isFirst() { throw new UnsupportedOperationException(); }
    public boolean isLast() { throw new UnsupportedOperationException(); }
    public void beforeFirst() { throw new UnsupportedOperationException(); }
    public void afterLast() { throw new UnsupportedOperationException(); }
    public boolean first() { throw new UnsupportedOperationException(); }
    public boolean last() { throw new UnsupportedOperationException(); }
    public int getRow() { throw new UnsupportedOperationException(); }
    public boolean absolute(int row) { throw new UnsupportedOperationException(); }
    public boolean relative(int rows) { throw new UnsupportedOperationException(); }
    public boolean previous() { throw new UnsupportedOperationException(); }
    /**
     * Fetch settings have nothing to act on, since all rows are supplied to the constructor.
     */
    public void setFetchDirection(int direction) { throw new UnsupportedOperationException(); }
    public int getFetchDirection() { throw new UnsupportedOperationException(); }
    public void setFetchSize(int rows) { throw new UnsupportedOperationException(); }
    public int getFetchSize() { throw new UnsupportedOperationException(); }
    /**
     * getType and getConcurrency throw, even though the cursor only moves forward and no cell can
     * be changed.
     */
    public int getType() { throw new UnsupportedOperationException(); }
    public int getConcurrency() { throw new UnsupportedOperationException(); }
    public boolean rowUpdated() { throw new UnsupportedOperationException(); }
    public boolean rowInserted() { throw new UnsupportedOperationException(); }
    public boolean rowDeleted() { throw new UnsupportedOperationException(); }
    /**
     * Every update method throws; cells can only be read.
     */
    public void updateNull(int columnIndex) { throw new UnsupportedOperationException(); }
    public void updateBoolean(int columnIndex, boolean x) { throw new UnsupportedOperationException(); }
    public void updateByte(int columnIndex, byte x) { throw new UnsupportedOperationException(); }
    public void updateShort(int columnIndex, short x) { throw new UnsupportedOperationException(); }
    public void updateInt(int columnIndex, int x) { throw new UnsupportedOperationException(); }
    public void updateLong(int columnIndex, long x) { throw new UnsupportedOperationException(); }
    public void updateFloat(int columnIndex, float x) { throw new UnsupportedOperationException(); }
    public void updateDouble(int columnIndex, double x) { throw new UnsupportedOperationException(); }
    public void updateBigDecimal(int columnIndex, BigDecimal x) { throw new UnsupportedOperationException(); }
    public void updateString(int columnIndex, String x) { throw new UnsupportedOperationException(); }
    public void updateBytes(int columnIndex, byte x[]) { throw new UnsupportedOperationException(); }
    public void updateDate(int columnIndex, Date x) { throw new UnsupportedOperationException(); }
    public void updateTime(int columnIndex, Time x) { throw new UnsupportedOperationException(); }
    public void updateTimestamp(int columnIndex, Timestamp x) { throw new UnsupportedOperationException(); }
    public void updateAsciiStream(int columnIndex, InputStream x, int length) { throw new UnsupportedOperationException(); }
    public void updateBinaryStream(int columnIndex, InputStream x, int length) { throw new UnsupportedOperationException(); }
    public void updateCharacterStream(int columnIndex, Reader x, int length) { throw new UnsupportedOperationException(); }
    public void updateObject(int columnIndex, Object x, int scaleOrLength) { throw new UnsupportedOperationException(); }
    public void updateObject(int columnIndex, Object x) { throw new UnsupportedOperationException(); }
    public void updateNull(String columnLabel) { throw new UnsupportedOperationException(); }
    public void updateBoolean(String columnLabel, boolean x) { throw new UnsupportedOperationException(); }
    public void updateByte(String columnLabel, byte x) { throw new UnsupportedOperationException(); }
    public void updateShort(String columnLabel, short x) { throw new UnsupportedOperationException(); }
    public void updateInt(String columnLabel, int x) { throw new UnsupportedOperationException(); }
    public void updateLong(String columnLabel, long x) { throw new UnsupportedOperationException(); }
    public void updateFloat(String columnLabel, float x) { throw new UnsupportedOperationException(); }
    public void updateDouble(String columnLabel, double x) { throw new UnsupportedOperationException(); }
    public void updateBigDecimal(String columnLabel, BigDecimal x) { throw new UnsupportedOperationException(); }
    public void updateString(String columnLabel, String x) { throw new UnsupportedOperationException(); }
    public void updateBytes(String columnLabel, byte x[]) { throw new UnsupportedOperationException(); }
    public void updateDate(String columnLabel, Date x) { throw new UnsupportedOperationException(); }
    public void updateTime(String columnLabel, Time x) { throw new UnsupportedOperationException(); }
    public void updateTimestamp(String columnLabel, Timestamp x) { throw new UnsupportedOperationException(); }
    public void updateAsciiStream(String columnLabel, InputStream x, int length) { throw new UnsupportedOperationException(); }
    public void updateBinaryStream(String columnLabel, InputStream x, int length) { throw new UnsupportedOperationException(); }
    public void updateCharacterStream(String columnLabel, Reader reader, int length) { throw new UnsupportedOperationException(); }
    public void updateObject(String columnLabel, Object x, int scaleOrLength) { throw new UnsupportedOperationException(); }
    public void updateObject(String columnLabel, Object x) { throw new UnsupportedOperationException(); }
    /**
     * Row-level changes and the insert row are unavailable as well.
     */
    public void insertRow() { throw new UnsupportedOperationException(); }
    public void updateRow() { throw new UnsupportedOperationException(); }
    public void deleteRow() { throw new UnsupportedOperationException(); }
    public void refreshRow() { throw new UnsupportedOperationException(); }
    public void cancelRowUpdates() { throw new UnsupportedOperationException(); }
    public void moveToInsertRow() { throw new UnsupportedOperationException(); }
    public void moveToCurrentRow() { throw new UnsupportedOperationException(); }
    /**
     * Type maps, refs, arrays and URLs are outside the conversions done in toData and
     * SQLTypeConverter.
     */
    public Object getObject(int columnIndex, Map<String, Class<?>> map) { throw new UnsupportedOperationException(); }
    public Ref getRef(int columnIndex) { throw new UnsupportedOperationException(); }
    public Array getArray(int columnIndex) { throw new UnsupportedOperationException(); }
    public Object getObject(String columnLabel, Map<String, Class<?>> map) { throw new UnsupportedOperationException(); }
    public Ref getRef(String columnLabel) { throw new UnsupportedOperationException(); }
    public Array getArray(String columnLabel) { throw new UnsupportedOperationException(); }
    public java.net.URL getURL(int columnIndex) { throw new UnsupportedOperationException(); }
    public java.net.URL getURL(String columnLabel) { throw new UnsupportedOperationException(); }
    public void updateRef(int columnIndex, Ref x) { throw new UnsupportedOperationException(); }
    public void updateRef(String columnLabel, Ref x) { throw new UnsupportedOperationException(); }
    public void updateBlob(int columnIndex, Blob x) { throw new UnsupportedOperationException(); }
    public void updateBlob(String columnLabel, Blob x) { throw new UnsupportedOperationException(); }
    public void updateClob(int columnIndex, Clob x) { throw new UnsupportedOperationException(); }
    public void updateClob(String columnLabel, Clob x) { throw new UnsupportedOperationException(); }
    public void updateArray(int columnIndex, Array x) { throw new UnsupportedOperationException(); }
    public void updateArray(String columnLabel, Array x) { throw new UnsupportedOperationException(); }
    /**
     * Row ids and holdability are not tracked.
     */
    public RowId getRowId(int columnIndex) { throw new UnsupportedOperationException(); }
    public RowId getRowId(String columnLabel) { throw new UnsupportedOperationException(); }
    public void updateRowId(int columnIndex, RowId x) { throw new UnsupportedOperationException(); }
    public void updateRowId(String columnLabel, RowId x) { throw new UnsupportedOperationException(); }
    public int getHoldability() { throw new UnsupportedOperationException(); }
    public void updateNString(int columnIndex, String nString) { throw new UnsupportedOperationException(); }
    public void updateNString(String columnLabel, String nString) { throw new UnsupportedOperationException(); }
    public void updateNClob(int columnIndex, NClob nClob) { throw new UnsupportedOperationException(); }
    public void updateNClob(String columnLabel, NClob nClob) { throw new UnsupportedOperationException(); }
    /**
     * National-character and XML variants throw; getString and getCharacterStream serve character
     * columns.
     */
    public NClob getNClob(int columnIndex) { throw new UnsupportedOperationException(); }
    public NClob getNClob(String columnLabel) { throw new UnsupportedOperationException(); }
    public SQLXML getSQLXML(int columnIndex) { throw new UnsupportedOperationException(); }
    public SQLXML getSQLXML(String columnLabel) { throw new UnsupportedOperationException(); }
    public void updateSQLXML(int columnIndex, SQLXML xmlObject) { throw new UnsupportedOperationException(); }
    public void updateSQLXML(String columnLabel, SQLXML xmlObject) { throw new UnsupportedOperationException(); }
    public String getNString(int columnIndex) { throw new UnsupportedOperationException(); }
    public String getNString(String columnLabel) { throw new UnsupportedOperationException(); }
    public Reader getNCharacterStream(int columnIndex) { throw new UnsupportedOperationException(); }
    public Reader getNCharacterStream(String columnLabel) { throw new UnsupportedOperationException(); }
    public void updateNCharacterStream(int columnIndex, Reader x, long length) { throw new UnsupportedOperationException(); }
    public void updateNCharacterStream(String columnLabel, Reader reader, long length) { throw new UnsupportedOperationException(); }
    /**
     * The stream update overloads taking a long length, or no length, throw like the int-length
     * ones above.
     */
    public void updateAsciiStream(int columnIndex, InputStream x, long length) { throw new UnsupportedOperationException(); }
    public void updateBinaryStream(int columnIndex, InputStream x, long length) { throw new UnsupportedOperationException(); }
    public void updateCharacterStream(int columnIndex, Reader x, long length) { throw new UnsupportedOperationException(); }
    public void updateAsciiStream(String columnLabel, InputStream x, long length) { throw new UnsupportedOperationException(); }
    public void updateBinaryStream(String columnLabel, InputStream x, long length) { throw new UnsupportedOperationException(); }
    public void updateCharacterStream(String columnLabel, Reader reader, long length) { throw new UnsupportedOperationException(); }
    public void updateBlob(int columnIndex, InputStream inputStream, long length) { throw new UnsupportedOperationException(); }
    public void updateBlob(String columnLabel, InputStream inputStream, long length) { throw new UnsupportedOperationException(); }
    public void updateClob(int columnIndex, Reader reader, long length) { throw new UnsupportedOperationException(); }
    public void updateClob(String columnLabel, Reader reader, long length) { throw new UnsupportedOperationException(); }
    public void updateNClob(int columnIndex, Reader reader, long length) { throw new UnsupportedOperationException(); }
    public void updateNClob(String columnLabel, Reader reader, long length) { throw new UnsupportedOperationException(); }
    public void updateNCharacterStream(int columnIndex, Reader x) { throw new UnsupportedOperationException(); }
    public void updateNCharacterStream(String columnLabel, Reader reader) { throw new UnsupportedOperationException(); }
    public void updateAsciiStream(int columnIndex, InputStream x) { throw new UnsupportedOperationException(); }
    public void updateBinaryStream(int columnIndex, InputStream x) { throw new UnsupportedOperationException(); }
    public void updateCharacterStream(int columnIndex, Reader x) { throw new UnsupportedOperationException(); }
    public void updateAsciiStream(String columnLabel, InputStream x) { throw new UnsupportedOperationException(); }
    public void updateBinaryStream(String columnLabel, InputStream x) { throw new UnsupportedOperationException(); }
    public void updateCharacterStream(String columnLabel, Reader reader) { throw new UnsupportedOperationException(); }
    public void updateBlob(int columnIndex, InputStream inputStream) { throw new UnsupportedOperationException(); }
    public void updateBlob(String columnLabel, InputStream inputStream) { throw new UnsupportedOperationException(); }
    public void updateClob(int columnIndex, Reader reader) { throw new UnsupportedOperationException(); }
    public void updateClob(String columnLabel, Reader reader) { throw new UnsupportedOperationException(); }
    public void updateNClob(int columnIndex, Reader reader) { throw new UnsupportedOperationException(); }
    public void updateNClob(String columnLabel, Reader reader) { throw new UnsupportedOperationException(); }
    /**
     * Typed getObject throws; callers use the specific getters, which go through SQLTypeConverter.
     */
    public <T> T getObject(int columnIndex, Class<T> type) { throw new UnsupportedOperationException(); }
    public <T> T getObject(String columnLabel, Class<T> type) { throw new UnsupportedOperationException(); }
    /**
     * Wrapper queries throw too, so this class cannot be unwrapped through the JDBC wrapper
     * methods.
     */
    public <T> T unwrap(Class<T> iface) { throw new UnsupportedOperationException(); }
    public boolean isWrapperFor(Class<?> iface) { throw new UnsupportedOperationException(); }
}
