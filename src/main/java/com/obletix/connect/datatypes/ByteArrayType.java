/*
 * Holds a raw byte array and exposes it as an object, as binary, ASCII or character streams, or as
 * decoded text. The constructor stores the caller's array in the public val field, and getObject
 * and getBinaryStream hand that same array out, so later changes to it show up there and in any
 * string made afterward. The isNull flag, set by the constructor and by setNull, is what
 * isValueNull reports, while the stream and string methods test val directly. The type code
 * defaults to BINARY.
 */
package com.obletix.connect.datatypes;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;

/**
 * Create a new ByteArrayType, holds java value in byte[]
 * <p> </p>
 */
public class ByteArrayType implements XData{
    /**
     * The empty-array default is replaced by the constructor, which stores its argument even when
     * that is null.
     */
    public byte[] val = new byte[0];   
    public int javaType =  java.sql.Types.BINARY;
    public boolean isNull = true;
   
    private ByteArrayType(){}
    public ByteArrayType(byte[] b){
	val = b;
	if (val != null)
            isNull = false;
    }

      public InputStream getAsciiStream() throws SQLException
    {
        if (val == null)
            return null;
        try
        {
            // Decodes the bytes as US-ASCII and re-encodes with the platform default charset, so
            // any byte above 0x7F turns into the replacement character; under UTF-8, for example,
            // the single byte 0xC3 comes out as three bytes.
            return new ByteArrayInputStream((new String(val, "US-ASCII")).getBytes());
        }
        catch (UnsupportedEncodingException ex)
        {
            // Every Java platform must support US-ASCII, so this branch is not expected to run.
            throw new SQLException("error converting to US-ASCII");
        }
    }

    public java.io.InputStream getBinaryStream() throws SQLException
    {
        if (val == null)
            return null;
        return new ByteArrayInputStream(val);
    }

    public Reader getCharacterStream() throws SQLException
    {
        if (val == null)
            return null;
        // Decodes with the platform default charset before wrapping the text in a reader.
        return new StringReader(new String(val));
    }

    public InputStream getInputStream() throws SQLException
    {
        // The generic input stream is the same raw-bytes stream as getBinaryStream.
        return getBinaryStream();
    }

    public int getJavaType()
    {
        return javaType;
    }

    public Object getObject() throws SQLException{
	return val;
    }

    public boolean isValueNull()
    {
        return isNull;
    }

    public void setAsciiStream(InputStream x) throws SQLException{
	
    }

    public void setBinaryStream(InputStream x) throws SQLException{

    }

    public void setCharacterStream(Reader x) throws SQLException{

    }

    public void setInputStream(InputStream x) throws SQLException{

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
            return new String(val);
    }

    public String toString(String outputCharSet) throws java.io.UnsupportedEncodingException
    {
        // Decodes the whole array in the named charset, where toString uses the platform default.
        if (val == null)
            return null;
        else
            return new String(val, 0, val.length, outputCharSet);
    }
}
