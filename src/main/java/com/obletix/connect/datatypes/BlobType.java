/*
 * Holds binary large-object data wrapped in an XBlob and exposes it through the XData accessors as
 * a Blob object or as decoded text. The constructor sets both val and the isNull flag; isValueNull
 * reads the flag, while the toString methods test val. The stream getters throw SQLException, so
 * data leaves only through getObject or the two toString methods. The type code defaults to BLOB
 * and can be replaced with setJavaType.
 */
package com.obletix.connect.datatypes;

import java.io.InputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.sql.Blob;
import java.sql.SQLException;

/**
 * Create a new BlobType, holds java value in a Blob
 * <p> </p>
 */
public class BlobType implements XData{
    public Blob val = null;
    /**
     * Starts true and is cleared by the constructor only when it receives a non-null array.
     */
    public boolean isNull = true;
    public int javaType = java.sql.Types.BLOB;

    public BlobType(byte[] v){
	// val is built even for a null array, so getObject returns a wrapper in that case and isNull
	// is what marks the value as null.
	val = new XBlob(v);
	if (v != null)
            isNull = false;
	
    }

    public InputStream getAsciiStream() throws SQLException {
	throw new SQLException("invalid op");
    }

    public java.io.InputStream getBinaryStream() throws SQLException {
	throw new SQLException("invalid op");
   }

    
    public Reader getCharacterStream() throws SQLException {
	throw new SQLException("invalid op");
    }

    public InputStream getInputStream() throws SQLException {
	throw new SQLException("invalid op");
    }

    public int getJavaType() {
	return javaType;
    }

    public Object getObject() throws SQLException {
	return val;
    }

    public boolean isValueNull() {
	return isNull;
    }

    public void setAsciiStream(InputStream s) throws SQLException {
	
    }
   
    public void setBinaryStream(InputStream s) throws SQLException {
	
    }

    public void setCharacterStream(Reader s) throws SQLException {

    }


    public void setInputStream(InputStream s) throws SQLException {

    }

    public void setJavaType(int dataType) {
	this.javaType = dataType;
    }

    public void setNull(boolean isNull) {
	
    }

    public void setObject(Object s) throws SQLException {
	

    }

    public String toString() {
	if (val == null)
            return null;
	try{
	    // Decodes the raw bytes with the platform default charset; any exception from the cast or
	    // the read yields null instead of propagating.
	    return new String(((XBlob) val).getBytesValue());
	}catch(Exception ex){
	    return null;
	}
    }

    @Override
    public String toString(String outputCharSet) throws UnsupportedEncodingException {
        if (val == null)
            return null;
        try
        {
            return new String(((XBlob) val).getBytesValue(), outputCharSet);
        }
        catch (Exception ex)
        {
            // Any failure, including a cast or read error that has nothing to do with the charset,
            // is reported as UnsupportedEncodingException carrying the original message.
            throw new UnsupportedEncodingException(ex.getMessage());
        }
    }
}
