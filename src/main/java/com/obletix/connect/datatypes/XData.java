/*
 * Declares one column value that can be set and read as an object or as an ASCII, binary,
 * character or plain input stream. It also carries a type code and a null flag kept apart from the
 * value.
 */
package com.obletix.connect.datatypes;

import java.io.InputStream;
import java.io.Reader;
import java.sql.SQLException;

// One column value, given back as an object, text or a stream.
public interface XData {
    InputStream getAsciiStream() throws SQLException;

    InputStream getBinaryStream() throws SQLException;

    Reader getCharacterStream() throws SQLException;

    InputStream getInputStream() throws SQLException;

    int getJavaType();

    boolean isValueNull();

    Object getObject() throws SQLException;

    void setAsciiStream(InputStream x) throws SQLException;

    void setBinaryStream(InputStream x) throws SQLException;

    void setCharacterStream(Reader x) throws SQLException;

    void setInputStream(InputStream x) throws SQLException;

    void setJavaType(int javaType);

    void setNull(boolean isNull);

    void setObject(Object x) throws SQLException;

    String toString(String outputCharSet) throws java.io.UnsupportedEncodingException;
}
