/*
 * Wraps a 64-bit integer and reports a type code chosen by how it was built: BIGINT for text or a
 * long, INTEGER for an int, and Integer.MIN_VALUE for the protected no-argument constructor or a
 * null string. The private isNull flag, set by the constructors and by setNull, drives
 * isValueNull, while toString and getObject go by val. setJavaType can replace the type code
 * afterward. Every stream getter and setter throws SQLException.
 */
package com.obletix.connect.datatypes;

import java.io.InputStream;
import java.io.Reader;
import java.sql.SQLException;

//Returns a  Long object, holds the java value of 'Long'
public class LongType implements XData
{
    public Long val = null;
    private boolean isNull = true;
    /**
     * Integer.MIN_VALUE stays as the type code when no value has been given.
     */
    private int javaType = Integer.MIN_VALUE;

    protected LongType()
    {
    }

    public LongType(String v)
    {
        // A null string leaves value, flag and type code at their defaults; text that is not an
        // integer or lies outside the long range makes the Long constructor throw
        // NumberFormatException.
        if (v != null)
        {
            val = new Long(v);
            isNull = false;
            javaType = java.sql.Types.BIGINT;
        }
    }

    public LongType(long v)
    {
        val = new Long(v);
        isNull = false;
        javaType = java.sql.Types.BIGINT;
    }

    public LongType(int v)
    {
        // The int is widened to long and goes through the long constructor, but reports INTEGER.
        this((long) v);
        // Runs after the delegated constructor has set BIGINT, so this assignment is the one that
        // stays.
        javaType = java.sql.Types.INTEGER;
    }

    public InputStream getAsciiStream() throws SQLException
    {
        throw new SQLException("invalid operation");
    }

    public java.io.InputStream getBinaryStream() throws SQLException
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
        return javaType;
    }

    public String toString()
    {
        if (val == null)
            return null;
        else
            return val.toString();
    }

    public boolean isValueNull()
    {
        return isNull;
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

    public void setJavaType(int dataType)
    {
        javaType = dataType;
    }

    public void setNull(boolean isNull)
    {
        this.isNull = isNull;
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
        // Encodes the decimal text in outputCharSet and decodes it back with the platform default
        // charset.
        if (val == null)
            return null;
        else
            return new String(val.toString().getBytes(outputCharSet));
    }
}
