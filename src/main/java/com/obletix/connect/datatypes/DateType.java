/*
 * Wraps a java.sql.Date behind the XData accessors and always reports the DATE type code. The
 * single val field is both the value and the null marker: isValueNull, toString, getDate and
 * getObject all read it, and setNull and setJavaType leave it unchanged. All stream getters and
 * setters throw SQLException, so the date is reachable only as an object or as text.
 */
package com.obletix.connect.datatypes;

import java.io.InputStream;
import java.io.Reader;
import java.sql.Date;
import java.sql.SQLException;

// JDBC Wrapper for Date data.
public class DateType implements XData
{
    public Date val = null;

    protected DateType()
    {
    }

    /**
     * Keeps the given Date object itself; a null argument makes the instance report a null value.
     */
    public DateType(Date v)
    {
        val = v;
    }

    public Date getDate()
    {
        return val;
    }

    public InputStream getAsciiStream() throws SQLException
    {
        throw new SQLException("invalid operation");
    }

    public Reader getCharacterStream() throws SQLException
    {
        throw new SQLException("invalid operation");
    }

    public InputStream getInputStream() throws SQLException
    {
        throw new SQLException("invalid operation");
    }

    public int getJavaType()
    {
        return java.sql.Types.DATE;
    }

    public boolean isValueNull()
    {
        return (val == null);
    }

    public void setAsciiStream(InputStream x) throws SQLException
    {
        throw new SQLException("invalid operation");
    }

    public void setCharacterStream(Reader x) throws SQLException
    {
        throw new SQLException("invalid operation");
    }

    public void setInputStream(InputStream x) throws SQLException
    {
        throw new SQLException("invalid operation");
    }

    public void setNull(boolean isNull)
    {
    }

    public String toString()
    {
        // java.sql.Date prints as year, month and day joined by hyphens.
        if (val == null)
            return null;
        else
            return val.toString();
    }

    public void setJavaType(int dataType)
    {
    }

    public java.io.InputStream getBinaryStream() throws SQLException
    {
        throw new SQLException("invalid operation");
    }

    public void setBinaryStream(InputStream x) throws SQLException
    {
        throw new SQLException("invalid operation");
    }

    public Object getObject() throws SQLException
    {
        return val;
    }

    public void setObject(Object s) throws SQLException
    {
    }

    public String toString(String outputCharSet) throws java.io.UnsupportedEncodingException
    {
        // Encodes the date text in outputCharSet and decodes it back with the platform default
        // charset; the text holds only digits and hyphens.
        if (val == null)
            return null;
        else
            return new String(val.toString().getBytes(outputCharSet));
    }
}
