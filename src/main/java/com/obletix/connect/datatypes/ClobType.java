/*
 * Holds character large-object text wrapped in an XClob and exposes it through the XData accessors
 * as a Clob object or as a string. The isNull flag, set by the constructor and by setNull, is what
 * isValueNull reports, while the string methods read from val. Every stream getter throws
 * SQLException, so data leaves only through getObject and the toString methods. The type code
 * defaults to CLOB.
 */
package com.obletix.connect.datatypes;

import java.io.InputStream;
import java.io.Reader;
import java.sql.Clob;
import java.sql.SQLException;

public class ClobType implements XData {
    public Clob val = null;
    int javaType = java.sql.Types.CLOB;
    boolean isNull = true;

    public ClobType(String str){
	// The wrapper is built even for null text, and isNull is what marks that case.
	val = new XClob(str);
	if (str != null)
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
	this.isNull = isNull;
    }

    public void setObject(Object s) throws SQLException {

    }

    public String toString() {
	String ret = null;
	try{
	    // Clob positions start at 1, so this reads the full length from the first character, with
	    // the long length cast to int as getSubString requires; any exception leaves ret null.
	    ret = val.getSubString(1, (int) val.length());
	}catch(Exception ex){
	}
	return ret;
    }

    public String toString(String outputCharSet) throws java.io.UnsupportedEncodingException {
	String val = toString();
	// Encodes with the platform default charset and decodes the bytes as outputCharSet.
	if (val == null)
	    return null;
	else
	    return new String(val.getBytes(), outputCharSet);
    }
    
    
}
