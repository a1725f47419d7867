/*
 * Wraps a byte array as a JDBC Blob that can be read but not changed. Reads go through offset,
 * which turns 1-based positions into array indexes. Every setter, truncate and free throw
 * UnsupportedOperationException.
 */
package com.obletix.connect.datatypes;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.Arrays;

// A read-only BLOB held in memory.
public class XBlob implements Blob {
    private final byte[] value;

    public XBlob(byte[] value) {
        this.value = value;
    }

    /**
     * Returns the held array itself, so writing into it changes what this blob returns.
     */
    public byte[] getBytesValue() {
        return value;
    }

    public long length() throws SQLException {
        return value.length;
    }

    // Positions count from 1
    private int offset(long pos) throws SQLException {
        // Allows positions 1 to length+1. For a 3-byte blob, position 4 is accepted and reads as
        // empty, while position 5 throws.
        if (pos < 1 || pos > value.length + 1)
            throw new SQLException("Invalid position " + pos);
        return (int) pos - 1;
    }

    public byte[] getBytes(long pos, int length) throws SQLException {
        int from = offset(pos);
        // The end is computed in long and clamped to the length, so a large length cannot
        // overflow. For example, pos 2 with length 10 on 3 bytes copies indexes 1 and 2.
        return Arrays.copyOfRange(value, from, (int) Math.min(value.length, from + (long) length));
    }

    public InputStream getBinaryStream() throws SQLException {
        return new ByteArrayInputStream(value);
    }

    public InputStream getBinaryStream(long pos, long length) throws SQLException {
        return new ByteArrayInputStream(getBytes(pos, (int) length));
    }

    public long position(byte[] pattern, long start) throws SQLException {
        // Tries each start index from offset(start) while the pattern still fits, and returns the
        // 1-based match position. An empty pattern matches at once and returns start.
        for (int i = offset(start); i + pattern.length <= value.length; i++)
            if (Arrays.equals(value, i, i + pattern.length, pattern, 0, pattern.length))
                return i + 1;
        return -1;
    }

    public long position(Blob pattern, long start) throws SQLException {
        return position(pattern.getBytes(1, (int) pattern.length()), start);
    }

    public int setBytes(long pos, byte[] bytes) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public int setBytes(long pos, byte[] bytes, int offset, int len) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public OutputStream setBinaryStream(long pos) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void truncate(long len) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void free() throws SQLException {
        throw new UnsupportedOperationException();
    }
}
