/*
 * Wraps a decimal value parsed from text behind the XData accessors, so callers can read it back
 * as an object or as a string. The public val field is both the value and the null marker:
 * isValueNull, toString and getObject all test or return it, and setNull leaves it alone. Every
 * stream getter and setter throws SQLException, so only the object and string paths carry data.
 * The reported type code stays Integer.MIN_VALUE until setJavaType stores one.
 */
package com.obletix.connect.datatypes;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.SQLException;

//Returns a  BigDecimal object, holds the java value of 'BigDecimal'.
public class BigDecimalType implements XData
{
    public BigDecimal val = null;
    /**
     * Integer.MIN_VALUE marks that no type code has been set; neither constructor changes it.
     */
    private int javaType = Integer.MIN_VALUE;

    protected BigDecimalType()
    {
    }

    public BigDecimalType(String value)
    {
        // A null string leaves val null, so the instance reports a null value; text the BigDecimal
        // constructor rejects, such as "abc", throws NumberFormatException, while "1.5e3" is
        // accepted.
        if (value != null)
            val = new BigDecimal(value);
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

    public void setJavaType(int javaType)
    {
        this.javaType = javaType;
    }

    public void setNull(boolean isNull)
    {
    }

    public InputStream getBinaryStream() throws SQLException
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

    public void setObject(Object obj) throws SQLException
    {
    }

    public String toString(String outputCharSet) throws java.io.UnsupportedEncodingException
    {
        // Encodes with the platform default charset, then decodes the bytes as outputCharSet; for
        // the digits, sign, point and 'E' that BigDecimal.toString yields, an ASCII-compatible
        // charset gives back the same text.
        if (val == null)
            return null;
        else
            return new String(val.toString().getBytes(), outputCharSet);
    }
}
