/*
 * Parses a floating-point literal into an exact decimal mantissa and an optional power-of-ten
 * exponent, and rebuilds a BigDecimal from them on demand. Only the constructor fills the pair;
 * setNull can clear both, and getObject combines them, with both toString methods built on it. A
 * null mantissa is the null marker read by isValueNull, and text that fails to parse also ends up
 * null instead of throwing. All stream accessors throw SQLException. The type code defaults to
 * FLOAT and setJavaType replaces it.
 */
package com.obletix.connect.datatypes;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.SQLException;

public class FloatType implements XData
{
    
    private int javaType = java.sql.Types.FLOAT;
    
    /**
     * Digits and decimal point of the literal without its exponent part; null means no value.
     */
    private BigDecimal mantissa = null;
    /**
     * Power of ten from the exponent part, or null when the literal has none.
     */
    private Integer exponent = null;
    
    public FloatType(String value){
	if (value==null) return;
	// Upper-case E is looked for first, so "1.5E3" and "1.5e3" split at the same place.
	int idx = value.indexOf("E");
	if (idx < 0)
	    idx = value.indexOf("e");
	try{
	    if (idx < 0){
		mantissa = new BigDecimal(value);
		exponent = null;
	    }else{
		// For "1.5E+3", the mantissa text is "1.5" and the exponent text is "+3".
		mantissa = new BigDecimal(value.substring(0,idx));
		String ex = value.substring(idx+1);
		// Strips a leading plus sign before the exponent is parsed.
		if (ex.startsWith("+"))
		    ex = ex.substring(1);
		exponent = new Integer(ex);
	    }
	}catch(NumberFormatException nfe){
	    // Unparseable text such as "abc" or "1.5Ex" yields a null value rather than an exception.
	    mantissa = null;
	    exponent = null;
	}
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
        Object val = null;
        
        try
        {
            // getObject as written only returns values, so the catch just leaves val null.
            val = getObject();
        } 
        catch (SQLException se)
        {
            // getObject() does not actually throw; just return null in that case
        }
        
        return (val == null) ? null : val.toString();
    }

    public boolean isValueNull()
    {
        return (mantissa == null);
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
        if (isNull)
        {
            mantissa = null;
	    exponent = null;
        }
    }

    public void setJavaType(int dataType)
    {
        javaType = dataType;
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
        if (mantissa == null)
	    return null;
	
        if (exponent == null)
	    return mantissa;
	
        /*
	 * compute mantissa * 10^exponent by reducing the scale of
	 * the mantissa by the exponent.
	 */
        BigInteger mantissaScaledInt = mantissa.unscaledValue();
        // Worked case: mantissa 1.5 has unscaled value 15 and scale 1; exponent 3 gives scale 1 -
        // 3 = -2.
        int mantissaScale = mantissa.scale() - exponent.intValue();
	
        // A negative scale is folded into trailing zeros: 15 times 10^2 is 1500 with scale 0, so
        // the result is 1500; for "1.5E-3" the scale is 1 + 3 = 4, and 15 at scale 4 is 0.0015.
        if (mantissaScale < 0)
        {
            // fold a negative scale into the unscaled value
	    mantissaScaledInt = mantissaScaledInt.multiply(BigInteger.TEN.pow(-mantissaScale));
	    mantissaScale = 0;
        }
	
        return new BigDecimal(mantissaScaledInt, mantissaScale);
    }

    public void setObject(Object s) throws SQLException
    {
    }

    public String toString(String outputCharSet) throws java.io.UnsupportedEncodingException
    {
        // Encodes the decimal text in outputCharSet and decodes it back with the platform default
        // charset.
        if (isValueNull())
            return null;
        else
            return new String(toString().getBytes(outputCharSet));
    }
    
}
