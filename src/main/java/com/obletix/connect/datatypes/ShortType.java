/*
 * Wraps a 16-bit integer parsed from decimal text or given directly, and always reports the
 * SMALLINT type code. The private isNull flag, set by the constructors and by setNull, is what
 * isValueNull reports, while toString and getObject go by val. All stream getters and setters
 * throw SQLException, and setJavaType leaves the type code fixed.
 */
package com.obletix.connect.datatypes;

import java.io.InputStream;
import java.io.Reader;
import java.sql.SQLException;

/**
Returns a short Java  wrapped Short object, holds the java value of 'Short'
*/
public class ShortType  implements XData{
    public Short val = null;
    private boolean isNull=true;

    public ShortType(String v){
	// A null string leaves the value unset; text outside -32768 to 32767, such as "40000", makes
	// the Short constructor throw NumberFormatException.
	if (v != null){
            val = new Short(v);
            isNull = false;
        }

    }

   public ShortType(short v){
	val = new Short(v);
	isNull = false;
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
        return java.sql.Types.SMALLINT;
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
    }

    public void setNull(boolean isNull)
    {
        // Only the flag changes, so getObject still returns the stored Short.
        this.isNull = isNull;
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
        // Encodes the decimal text in outputCharSet and decodes it back with the platform default
        // charset; the text holds only digits and a minus sign.
        if (val == null)
            return null;
        else
            return new String(val.toString().getBytes(outputCharSet));
    }
}
