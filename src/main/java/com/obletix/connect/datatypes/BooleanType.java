/*
 * Parses a textual truth value into a Boolean and serves it through the XData accessors, always
 * reporting the BOOLEAN type code. The private isNull flag is set by the constructors and by
 * setNull, and isValueNull reads only that flag, while toString and getObject go by val. The
 * stream getters and setters all throw SQLException, and setJavaType leaves the reported type
 * unchanged.
 */
package com.obletix.connect.datatypes;

import java.io.InputStream;
import java.io.Reader;
import java.sql.SQLException;

/**
 *Returns boolean object.
 *<p>
 *
 *</p>
 */
public class BooleanType implements XData{
    private boolean isNull = true;
    public Boolean val = null;
    private BooleanType(){}

    /**
     * Only "T" or "true", in any letter case, give TRUE; every other non-null string, including
     * "1", "yes" or "", gives FALSE. A null string keeps val and isNull at their defaults.
     */
    public BooleanType(String v) throws SQLException{
	if (v == null)
            return;
	else{
	    if (v.equalsIgnoreCase("T") || v.equalsIgnoreCase("true"))
		val = Boolean.TRUE;
	    else
		val = Boolean.FALSE;
	    isNull = false;
	}
    }

     public BooleanType(boolean v)
    {      
        // The flag is cleared here because isValueNull reads it rather than val.
        val = new Boolean(v);
	isNull = false;
    }
    


    public InputStream getAsciiStream() throws SQLException
    {
        throw new SQLException("invalid operation");
    }

    public InputStream getBinaryStream() throws SQLException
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
        return java.sql.Types.BOOLEAN;
    }

    public boolean isValueNull()
    {
        return isNull ;
    }

    public void setAsciiStream(InputStream x) throws SQLException
    {
        throw new SQLException("invalid operation");
    }

    public void setBinaryStream(InputStream x) throws SQLException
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

    public String toString()
    {
        if (val == null)
            return null;
        else
            return val.toString();
    }

    public void setNull(boolean isNull)
    {
        // Changes only the flag, so isValueNull can report null while getObject and toString still
        // return the stored value.
        this.isNull = isNull;
    }

    public Object getObject() throws SQLException
    {
        return val;
    }

    public void setObject(Object x) throws SQLException
    {
    }

    public String toString(String outputCharSet) throws java.io.UnsupportedEncodingException
    {
        // Encodes "true" or "false" in outputCharSet and decodes the bytes back with the platform
        // default charset.
        if (val == null)
            return null;
        else
            return new String(val.toString().getBytes(outputCharSet));
    }
}
