/*
 * Wraps a single signed byte value, parsed from decimal text or given directly, and offers it as
 * an object, a one-byte stream, a character stream of its decimal text, or a string. The private
 * isNull flag, set by the constructors and by setNull, drives isValueNull, while the stream and
 * string methods test val. The text forms differ: toString and getCharacterStream give the decimal
 * digits, whereas toString(String) and the ASCII stream treat the byte as a character code. The
 * type code defaults to TINYINT.
 */
package com.obletix.connect.datatypes;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;

/**
 * Returns a  Byte object, holds the java value of 'Byte'
 *
 *
 * <p> </p>
 */
public class ByteType implements XData{
    public Byte val = null;
    private boolean isNull = true;
    private int javaType = java.sql.Types.TINYINT;
    

    
    protected ByteType(){}
        
    /**
     * Parses decimal text in the range -128 to 127; "200" or "x" makes the Byte constructor throw
     * NumberFormatException, and null leaves the value unset.
     */
    public ByteType(String v){
	if (v != null){
	    val = new Byte(v);
	    isNull = false;
	}
    }

    public ByteType(byte v){
	val = new Byte(v);
	isNull = false;
    }

    public InputStream getAsciiStream() throws SQLException
    {
    	if (val == null)
            return null;
        try
        {
            // The byte is treated as a character code, not a number: 65 becomes the single byte
            // for "A", while a negative byte such as -1 lies outside ASCII and becomes the
            // replacement character encoded in the platform default charset.
            return new ByteArrayInputStream((new String(new byte [] {val.byteValue()}, "US-ASCII")).getBytes());
        }
        catch (UnsupportedEncodingException ex)
        {
            throw new SQLException("error converting to US-ASCII");
        }
    }

    public InputStream getBinaryStream() throws SQLException
    {
        if (val == null)
            return null;
        // The stream carries the raw byte itself and is one byte long.
        return new ByteArrayInputStream(new byte []{val.byteValue()});
    }

   public Reader getCharacterStream() throws SQLException
    {
 	if (val == null)
            return null;
		
        // Unlike the binary stream, the reader yields the decimal text, e.g. "65" for the byte 65.
        return new StringReader(val.toString());
    }
    public InputStream getInputStream() throws SQLException
    {
	return getBinaryStream();
    }

   public int getJavaType()
    {
        return javaType;
    }

    public Object getObject() throws SQLException
    {
	return val;
    }

    public boolean isValueNull()
    {
        return isNull;
    }

    public void setAsciiStream(InputStream x) throws SQLException
    {
    }

    public void setBinaryStream(InputStream x) throws SQLException
    {
    }

    public void setCharacterStream(Reader x) throws SQLException
    {
    }

     public void setInputStream(InputStream x) throws SQLException
    {
    }

    public void setJavaType(int javaType)
    {
        this.javaType = javaType;
    }
     

    public void setNull(boolean isNull)
    {
        this.isNull = isNull;
    }

   public void setObject(Object s) throws SQLException
    {
    }

    public String toString()
    {
        if (val == null)
            return null;
        else
            return val.toString();
    }

    public String toString(String outputCharSet) throws java.io.UnsupportedEncodingException
    {
        // Decodes the byte as a character in outputCharSet, so 65 yields "A" in an
        // ASCII-compatible charset, whereas toString yields "65".
        if (val ==null)
            return null;
        else return new String(new byte [] {val.byteValue()}, outputCharSet);
    }

}
