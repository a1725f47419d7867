/*
 * Holds a String as a read-only JDBC Clob; readers and substrings come straight from the string.
 * Positions are 1-based through offset. All the setters, truncate and free throw
 * UnsupportedOperationException.
 */
package com.obletix.connect.datatypes;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.sql.Clob;
import java.sql.SQLException;

// A read-only CLOB held in memory.
public class XClob implements Clob {
    private final String value;

    public XClob(String value) {
        this.value = value;
    }

    public long length() throws SQLException {
        // Counts UTF-16 chars, as String.length does, not bytes or code points.
        return value.length();
    }

    // Positions count from 1
    private int offset(long pos) throws SQLException {
        // Accepts positions 1 to length+1, so the position just past the end gives an empty
        // substring instead of an error.
        if (pos < 1 || pos > value.length() + 1)
            throw new SQLException("Invalid position " + pos);
        return (int) pos - 1;
    }

    public String getSubString(long pos, int length) throws SQLException {
        int from = offset(pos);
        // The end is computed in long and clamped to the string's length. For example, "long text"
        // with pos 6 and length 10 gives from 5 and end min(9, 15) = 9, so the result is "text".
        return value.substring(from, (int) Math.min(value.length(), from + (long) length));
    }

    public Reader getCharacterStream() throws SQLException {
        return new StringReader(value);
    }

    public Reader getCharacterStream(long pos, long length) throws SQLException {
        return new StringReader(getSubString(pos, (int) length));
    }

    public InputStream getAsciiStream() throws SQLException {
        // Characters that US-ASCII cannot encode come out as the charset's replacement byte '?'.
        return new ByteArrayInputStream(value.getBytes(StandardCharsets.US_ASCII));
    }

    public long position(String searchstr, long start) throws SQLException {
        // indexOf works on 0-based indexes, so a hit is shifted up by one and a miss stays -1.
        int i = value.indexOf(searchstr, offset(start));
        return i < 0 ? -1 : i + 1;
    }

    public long position(Clob searchstr, long start) throws SQLException {
        return position(searchstr.getSubString(1, (int) searchstr.length()), start);
    }

    public int setString(long pos, String str) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public int setString(long pos, String str, int offset, int len) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public OutputStream setAsciiStream(long pos) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public Writer setCharacterStream(long pos) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void truncate(long len) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void free() throws SQLException {
        throw new UnsupportedOperationException();
    }
}
