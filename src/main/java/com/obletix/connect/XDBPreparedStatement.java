/*
 * Implements JDBC prepared statements on the client side by splitting the SQL text at '?' marks
 * and later splicing literal text for each parameter back in. The constructors call
 * parseStatement, which fills the shared parsedStatement, params and paramSupplied state. Each
 * setter turns its value into SQL literal text (numbers as-is, strings and dates in single quotes,
 * bytes as quoted hex) and marks its slot as supplied. The execute, executeQuery, executeUpdate
 * and addBatch methods call rebuildStatement and hand the finished string to the inherited
 * plain-text statement methods, so every parameter must be set before any of them runs. Stream,
 * LOB, array, ref, URL and JDBC 4 setters throw UnsupportedOperationException.
 */
package com.obletix.connect;

import com.obletix.common.util.SQLTypeConverter;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;

/**
 * Parameter values persist across executions until clearParameters runs or a setter replaces them,
 * so a statement can be re-executed after setting only the changed parameters.
 */
public class XDBPreparedStatement extends XDBStatement implements PreparedStatement {
    /**
     * Literal SQL pieces between placeholders, in order; zero-based parameter n is inserted right
     * after piece n.
     */
    private LinkedList parsedStatement = null;
    /**
     * True once a setter has run for the slot; kept apart from params because a null parameter is
     * stored as null yet still counts as supplied.
     */
    protected boolean[] paramSupplied;
    /**
     * Rendered SQL literal text per placeholder, zero-based, so JDBC index 1 maps to slot 0.
     */
    protected String[] params;

    /**
     * The query is parsed once here and never re-parsed; the type and concurrency are left to
     * XDBStatement's defaults.
     */
    public XDBPreparedStatement(XDBConnection connection, String query) {
        super(connection);
        paramSupplied = null;
        params = null;
        parseStatement(query);
    }

    /**
     * Same parsing as the two-argument constructor; the result set type and concurrency go only to
     * XDBStatement.
     */
    public XDBPreparedStatement(XDBConnection connection, String query, int resultSetType, int resultSetConcurrency) {
        super(connection, resultSetType, resultSetConcurrency);
        paramSupplied = null;
        params = null;
        parseStatement(query);
    }

    // Splits the query around '?' placeholders; parameters are inserted between the pieces.
    private void parseStatement(String query) {
        parsedStatement = new LinkedList();
        // StringTokenizer never returns empty tokens, so adjacent '?' marks, or one at the very
        // start, add no piece of their own.
        StringTokenizer tk = new StringTokenizer(query, "?");
        while (tk.hasMoreTokens()) 
        {
            parsedStatement.add(tk.nextToken());
        }
        // A trailing '?' has no piece after it, so the count equals the piece count; otherwise the
        // last piece follows the final placeholder. Example: "a=? and b=?" gives pieces "a=" and "
        // and b=", so 2 parameters; "a=? limit 5" gives 2 pieces and 1 parameter.
        int paramNumber = query.endsWith("?") ? parsedStatement.size() : parsedStatement.size() - 1;
        params = new String[paramNumber];
        paramSupplied = new boolean[params.length];
        // Every slot starts unset, so executing before all setters have run fails in
        // rebuildStatement.
        for (int m = 0; m < params.length; m++) 
        {
            params[m] = null;
            paramSupplied[m] = false;
        }
    }

    /**
     * Builds the final SQL by appending each piece followed by the next parameter's text; pieces
     * "a=" and " and b=" with params "1" and "'x'" give "a=1 and b='x'".
     */
    private String rebuildStatement() throws SQLException {
        StringBuffer query = new StringBuffer();
        int paramId = 0;
        for (Iterator i = parsedStatement.iterator(); i.hasNext(); ) 
        {
            query.append(i.next());
            // Pieces after the last placeholder are appended with nothing after them.
            if (paramId >= params.length) 
            {
                continue;
            }
            if (paramSupplied[paramId]) 
            {
                // A slot set to null is appended by StringBuffer as the four letters null, giving
                // the bare word null in the SQL text.
                query.append(params[paramId++]);
                continue;
            }
            // Stops at the first unset slot and reports it by its 1-based JDBC index.
            throw new SQLException("Parameter " + (paramId + 1) + " is not defined");
        }

        return query.toString();
    }

    /**
     * Renders the parameters and delegates to the inherited string overload. The catch only
     * rethrows, which compiles because the try can throw nothing but SQLException or unchecked
     * exceptions.
     */
    public int executeUpdate() throws SQLException {
        int result;
        try 
        {
            result = executeUpdate(rebuildStatement());
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
        return result;
    }

    /**
     * Renders the statement now, so the batch receives the text as it stands; later setter calls
     * cannot change an entry already added.
     */
    public void addBatch() throws SQLException {
        try 
        {
            addBatch(rebuildStatement());
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    /**
     * Resets only the values, not the parsed pieces, so every parameter must be set again before
     * the next execution.
     */
    public void clearParameters() throws SQLException {
        try 
        {
            for (int m = 0; m < params.length; m++) 
            {
                params[m] = null;
                paramSupplied[m] = false;
            }
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    /**
     * Same rendering path as executeUpdate; a missing parameter surfaces as SQLException before
     * the inherited execute is called.
     */
    public boolean execute() throws SQLException {
        boolean result;
        try 
        {
            result = execute(rebuildStatement());
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
        return result;
    }

    /**
     * Numeric setters store the String.valueOf text unquoted; an index outside 1 to the parameter
     * count throws ArrayIndexOutOfBoundsException from the array access, and the catch passes it
     * on unchanged.
     */
    public void setByte(int parameterIndex, byte x) throws SQLException {
        try 
        {
            params[parameterIndex - 1] = String.valueOf(x);
            paramSupplied[parameterIndex - 1] = true;
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    /**
     * Large or tiny doubles render in exponent form, e.g. 1e10 becomes 1.0E10, and NaN becomes the
     * bare word NaN.
     */
    public void setDouble(int parameterIndex, double x) throws SQLException {
        try 
        {
            params[parameterIndex - 1] = String.valueOf(x);
            paramSupplied[parameterIndex - 1] = true;
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    public void setFloat(int parameterIndex, float x) throws SQLException {
        try 
        {
            params[parameterIndex - 1] = String.valueOf(x);
            paramSupplied[parameterIndex - 1] = true;
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    public void setInt(int parameterIndex, int x) throws SQLException {
        try 
        {
            params[parameterIndex - 1] = String.valueOf(x);
            paramSupplied[parameterIndex - 1] = true;
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    /**
     * Stores null but marks the slot supplied, so rendering emits the word null in place of the
     * placeholder.
     */
    public void setNull(int parameterIndex, int sqlType) throws SQLException {
        try 
        {
            params[parameterIndex - 1] = null;
            paramSupplied[parameterIndex - 1] = true;
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    public void setLong(int parameterIndex, long x) throws SQLException {
        try 
        {
            params[parameterIndex - 1] = String.valueOf(x);
            paramSupplied[parameterIndex - 1] = true;
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    public void setShort(int parameterIndex, short x) throws SQLException {
        try 
        {
            params[parameterIndex - 1] = String.valueOf(x);
            paramSupplied[parameterIndex - 1] = true;
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    /**
     * Renders as the unquoted words true or false.
     */
    public void setBoolean(int parameterIndex, boolean x) throws SQLException {
        try 
        {
            params[parameterIndex - 1] = String.valueOf(x);
            paramSupplied[parameterIndex - 1] = true;
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    // Encodes the bytes as a quoted lowercase hex literal.
    public void setBytes(int parameterIndex, byte x[]) throws SQLException {
        try 
        {
            if (x == null) 
            {
                params[parameterIndex - 1] = null;
            } 
            else 
            {
                // Capacity covers two quotes plus two hex digits per byte.
                StringBuffer encoded = new StringBuffer(2 + 2 * x.length);
                encoded.append("'");
                for (int m = 0; m < x.length; m++) 
                {
                    // The shift sign-extends negative bytes, so the mask keeps only the high
                    // nibble; (byte)0xFF gives 15 for both digits, "ff", and {0x1A, (byte)0xFF}
                    // renders as '1aff'.
                    int b = x[m] >> 4 & 0xf;
                    encoded.append(b < 10 ? (char) ('0' + b) : (char) ('a' + b - 10));
                    b = x[m] & 0xf;
                    encoded.append(b < 10 ? (char) ('0' + b) : (char) ('a' + b - 10));
                }

                encoded.append("'");
                params[parameterIndex - 1] = encoded.toString();
            }
            paramSupplied[parameterIndex - 1] = true;
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    /**
     * Stream, URL, array, LOB and ref setters throw the unchecked UnsupportedOperationException
     * rather than SQLException, and the catch passes it through unchanged.
     */
    public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException {
        try 
        {
            throw new UnsupportedOperationException();
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException {
        try 
        {
            throw new UnsupportedOperationException();
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException {
        try 
        {
            throw new UnsupportedOperationException();
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException {
        try 
        {
            throw new UnsupportedOperationException();
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    /**
     * Picks the literal form from the runtime type: any Number unquoted via its text, byte[] as
     * hex through setBytes, anything else as its toString in single quotes with embedded quotes
     * doubled, so it's becomes 'it''s'.
     */
    public void setObject(int parameterIndex, Object x) throws SQLException {
        try 
        {
            if (x == null) 
            {
                params[parameterIndex - 1] = null;
            } 
            else if (x instanceof Number) 
            {
                params[parameterIndex - 1] = String.valueOf(x);
            } 
            else if (x instanceof byte[]) 
            {
                setBytes(parameterIndex, (byte[]) x);
            } 
            else 
            {
                params[parameterIndex - 1] = "'" + x.toString().replaceAll("'", "''") + "'";
            }
            paramSupplied[parameterIndex - 1] = true;
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    /**
     * Delegates with a scale of 0.
     */
    public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
        setObject(parameterIndex, x, targetSqlType, 0);
    }

    /**
     * Converts x through SQLTypeConverter according to targetSqlType rather than by its runtime
     * type; a null x goes to setNull before any conversion.
     */
    public void setObject(int parameterIndex, Object x, int targetSqlType, int scale) throws SQLException {
        if (x == null) 
        {
            setNull(parameterIndex, targetSqlType);
            return;
        }
        switch (targetSqlType) {
        case Types.BIT:
        case Types.TINYINT:
            params[parameterIndex - 1] = String.valueOf(SQLTypeConverter.getByte(x));
            break;

        case Types.BIGINT:
            params[parameterIndex - 1] = String.valueOf(SQLTypeConverter.getLong(x));
            break;

        case Types.LONGVARBINARY:
        case Types.VARBINARY:
        case Types.BINARY:
            // A value that is not a byte[] falls through to the character cases and is rendered as
            // a quoted string.
            if (x instanceof byte[]) 
            {
                setBytes(parameterIndex, (byte[]) x);
                break;
            }
        case Types.LONGVARCHAR:
        case Types.CHAR:
        case Types.VARCHAR:
            params[parameterIndex - 1] = "'" + SQLTypeConverter.getString(x).replaceAll("'", "''") + "'";
            break;

        case Types.NUMERIC:
        case Types.DECIMAL:
            params[parameterIndex - 1] = String.valueOf(SQLTypeConverter.getBigDecimal(x));
            break;

        case Types.INTEGER:
            params[parameterIndex - 1] = String.valueOf(SQLTypeConverter.getInt(x));
            break;

        case Types.SMALLINT:
            params[parameterIndex - 1] = String.valueOf(SQLTypeConverter.getShort(x));
            break;

        case Types.FLOAT:
        case Types.REAL:
            params[parameterIndex - 1] = String.valueOf(SQLTypeConverter.getFloat(x));
            break;

        case Types.DOUBLE:
            params[parameterIndex - 1] = String.valueOf(SQLTypeConverter.getDouble(x));
            break;

        case Types.DATE:
            // Date, time and timestamp conversions are given a calendar in the default time zone
            // and locale, and the converted value's text is wrapped in quotes.
            params[parameterIndex - 1] = "'" + SQLTypeConverter.getDate(x, Calendar.getInstance()) + "'";
            break;

        case Types.TIME:
            params[parameterIndex - 1] = "'" + SQLTypeConverter.getTime(x, Calendar.getInstance()) + "'";
            break;

        case Types.TIMESTAMP:
            params[parameterIndex - 1] = "'" + SQLTypeConverter.getTimestamp(x, Calendar.getInstance()) + "'";
            break;

        // Unlisted types throw before the slot is marked, so any value set earlier for this index
        // stays in place.
        default:
            throw new SQLException("Insupported SQL Type");
        }
        // Reached only when the switch completes; a conversion that throws leaves the slot's
        // earlier value and flag unchanged.
        paramSupplied[parameterIndex - 1] = true;
    }

    public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException {
        try 
        {
            params[parameterIndex - 1] = null;
            paramSupplied[parameterIndex - 1] = true;
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    /**
     * Wraps the text in single quotes and doubles each embedded quote; null is stored as null but
     * still counts as supplied.
     */
    public void setString(int parameterIndex, String x) throws SQLException {
        try 
        {
            if (x == null) 
            {
                params[parameterIndex - 1] = null;
            } 
            else 
            {
                params[parameterIndex - 1] = "'" + x.replaceAll("'", "''") + "'";
            }

            paramSupplied[parameterIndex - 1] = true;
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    /**
     * String.valueOf on a null BigDecimal yields the text null, and BigDecimal.toString may use
     * exponent form such as 1E+3.
     */
    public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
        try 
        {
            params[parameterIndex - 1] = String.valueOf(x);
            paramSupplied[parameterIndex - 1] = true;
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    public void setURL(int parameterIndex, URL x) throws SQLException {
        try 
        {
            throw new UnsupportedOperationException();
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    public void setArray(int i, Array x) throws SQLException {
        try 
        {
            throw new UnsupportedOperationException();
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    public void setBlob(int i, Blob x) throws SQLException {
        try 
        {
            throw new UnsupportedOperationException();
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    public void setClob(int i, Clob x) throws SQLException {
        try 
        {
            throw new UnsupportedOperationException();
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    /**
     * Relies on Date.toString, which gives yyyy-mm-dd, wrapped in quotes; null stays null.
     */
    public void setDate(int parameterIndex, Date x) throws SQLException {
        try 
        {
            params[parameterIndex - 1] = x == null ? null : "'" + x + "'";
            paramSupplied[parameterIndex - 1] = true;
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    public ParameterMetaData getParameterMetaData() throws SQLException {
        try 
        {
            throw new UnsupportedOperationException();
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    public void setRef(int i, Ref x) throws SQLException {
        try 
        {
            throw new UnsupportedOperationException();
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    /**
     * The result set comes from the inherited string overload; parameter values stay set
     * afterwards for reuse.
     */
    public ResultSet executeQuery() throws SQLException {
        ResultSet result;
        try 
        {
            result = executeQuery(rebuildStatement());
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
        return result;
    }

    /**
     * Throws a checked SQLException, unlike the other unsupported methods, which throw
     * UnsupportedOperationException.
     */
    public ResultSetMetaData getMetaData() throws SQLException {
        try 
        {
            throw new SQLException("Getting metadata from prepared statement is not supported");
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    /**
     * Relies on Time.toString, which gives hh:mm:ss, wrapped in quotes.
     */
    public void setTime(int parameterIndex, Time x) throws SQLException {
        try 
        {
            params[parameterIndex - 1] = x == null ? null : "'" + x + "'";
            paramSupplied[parameterIndex - 1] = true;
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    /**
     * Relies on Timestamp.toString, which gives yyyy-mm-dd hh:mm:ss with fractional seconds,
     * wrapped in quotes.
     */
    public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException {
        try 
        {
            params[parameterIndex - 1] = x == null ? null : "'" + x + "'";
            paramSupplied[parameterIndex - 1] = true;
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    /**
     * Renders exactly as the two-argument setDate does.
     */
    public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException {
        try 
        {
            params[parameterIndex - 1] = x == null ? null : "'" + x + "'";
            paramSupplied[parameterIndex - 1] = true;
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException {
        try 
        {
            params[parameterIndex - 1] = x == null ? null : "'" + x + "'";
            paramSupplied[parameterIndex - 1] = true;
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException {
        try 
        {
            params[parameterIndex - 1] = x == null ? null : "'" + x + "'";
            paramSupplied[parameterIndex - 1] = true;
        }
        catch (Throwable throwable) 
        {
            throw throwable;
        }
    }

    // JDBC 4 methods, not supported
    public void setRowId(int parameterIndex, RowId x) { throw new UnsupportedOperationException(); }
    /**
     * Unlike the older setters, these have no try block and declare no SQLException, so the
     * unchecked exception reaches the caller directly.
     */
    public void setNString(int parameterIndex, String value) { throw new UnsupportedOperationException(); }
    public void setNCharacterStream(int parameterIndex, Reader value, long length) { throw new UnsupportedOperationException(); }
    public void setNClob(int parameterIndex, NClob value) { throw new UnsupportedOperationException(); }
    public void setClob(int parameterIndex, Reader reader, long length) { throw new UnsupportedOperationException(); }
    public void setBlob(int parameterIndex, InputStream inputStream, long length) { throw new UnsupportedOperationException(); }
    public void setNClob(int parameterIndex, Reader reader, long length) { throw new UnsupportedOperationException(); }
    public void setSQLXML(int parameterIndex, SQLXML xmlObject) { throw new UnsupportedOperationException(); }
    public void setAsciiStream(int parameterIndex, InputStream x, long length) { throw new UnsupportedOperationException(); }
    public void setBinaryStream(int parameterIndex, InputStream x, long length) { throw new UnsupportedOperationException(); }
    public void setCharacterStream(int parameterIndex, Reader reader, long length) { throw new UnsupportedOperationException(); }
    public void setAsciiStream(int parameterIndex, InputStream x) { throw new UnsupportedOperationException(); }
    public void setBinaryStream(int parameterIndex, InputStream x) { throw new UnsupportedOperationException(); }
    public void setCharacterStream(int parameterIndex, Reader reader) { throw new UnsupportedOperationException(); }
    public void setNCharacterStream(int parameterIndex, Reader value) { throw new UnsupportedOperationException(); }
    public void setClob(int parameterIndex, Reader reader) { throw new UnsupportedOperationException(); }
    public void setBlob(int parameterIndex, InputStream inputStream) { throw new UnsupportedOperationException(); }
    public void setNClob(int parameterIndex, Reader reader) { throw new UnsupportedOperationException(); }

}
