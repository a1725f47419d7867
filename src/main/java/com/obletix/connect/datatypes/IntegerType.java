/*
 * Wraps a 32-bit integer parsed from decimal text or given directly, and always reports the
 * INTEGER type code. The private isNull flag, set by the constructors and by setNull, is what
 * isValueNull reports, while toString and getObject go by val. All stream getters and setters
 * throw SQLException, and setJavaType does not change the reported type.
 */
package com.obletix.connect.datatypes;

import java.io.InputStream;
import java.io.Reader;
import java.sql.SQLException;

/**
 * Create a new IntegerType, holds java value in Integer
 * <p> </p>
 */
public class IntegerType implements XData{

    public Integer val = null;
    private boolean isNull = true;

    /**
     * A null string leaves the value unset; text such as "12.5" or "3000000000" makes the Integer
     * constructor throw NumberFormatException.
     */
    public IntegerType(String v) {
	if (v != null){
		val = new Integer(v);
		isNull = false;
	}
    }

    public IntegerType(int v) {
        val = new Integer(v);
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
        return java.sql.Types.INTEGER;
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

    public void setNull(boolean isNull) {
	// Only the flag changes; val keeps whatever was stored.
	this.isNull = isNull;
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


    /**
     * Unlike the other getters, this one declares no checked exception.
     */
    public Object getObject() 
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
