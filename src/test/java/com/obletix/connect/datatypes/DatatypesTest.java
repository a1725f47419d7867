/*
 * Checks the value classes directly, without a server: parsing text into float, boolean and byte
 * values, null and invalid input, the byte's streams, and the 1-based positions of the LOB
 * classes.
 */
package com.obletix.connect.datatypes;

import org.junit.Test;

import java.io.BufferedReader;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;

import static org.junit.Assert.*;

public class DatatypesTest {
    @Test
    public void floatCombinesMantissaAndExponent() throws Exception {
        assertEquals(new BigDecimal("2.50"), new FloatType("2.50").getObject());
        // The exponent moves the decimal point: 1.5E3 gives 1500 and 1.5e-2 gives 0.015, in either
        // case of e and with either sign.
        assertEquals("1500", new FloatType("1.5E3").toString());
        assertEquals("0.015", new FloatType("1.5e-2").toString());
        assertEquals("100", new FloatType("1E+2").toString());
        // Text that is not a number gives a null value instead of an exception.
        FloatType bad = new FloatType("abc");
        assertTrue(bad.isValueNull());
        assertNull(bad.getObject());
        assertTrue(new FloatType(null).isValueNull());
    }

    @Test
    public void longReportsBigintBeyondTheIntRange() {
        assertEquals(Types.BIGINT, new LongType(1L << 40).getJavaType());
    }

    @Test
    public void booleanIsTrueOnlyForTOrTrue() throws Exception {
        // T and TRUE give true, while 1 and yes give false.
        assertEquals("true", new BooleanType("T").toString());
        assertEquals("true", new BooleanType("TRUE").toString());
        assertEquals(Boolean.FALSE, new BooleanType("1").getObject());
        assertEquals("false", new BooleanType("yes").toString());
        BooleanType none = new BooleanType((String) null);
        assertTrue(none.isValueNull());
        assertNull(none.toString());
    }

    @Test
    public void byteKeepsToItsRangeAndStreamsItsCharacter() throws Exception {
        assertEquals(Byte.valueOf((byte) -128), new ByteType("-128").getObject());
        try {
            new ByteType("128");
            fail();
        } catch (NumberFormatException expected) {
        }
        ByteType a = new ByteType((byte) 65);
        // The ASCII stream gives the byte as one character, 65 as A, while the character stream
        // gives its decimal text.
        assertEquals("A", new String(a.getAsciiStream().readAllBytes(), "US-ASCII"));
        assertEquals("65", new BufferedReader(a.getCharacterStream()).readLine());
        assertArrayEquals(new byte[] {-1}, new ByteType((byte) -1).getBinaryStream().readAllBytes());
    }

    @Test
    public void clobAndBlobReadFromPositionOne() throws Exception {
        assertEquals("whole text", new ClobType("whole text").toString());
        assertNull(new ClobType(null).toString());
        assertTrue(new ClobType(null).isValueNull());
        assertEquals("hi", new BlobType(new byte[] {'h', 'i'}).toString());
        assertTrue(new BlobType(null).isValueNull());

        XClob clob = new XClob("abcabc");
        // Positions start at 1: from 2 for 3 characters gives bca, and a length past the end is
        // cut, so 6 for 10 gives c.
        assertEquals("bca", clob.getSubString(2, 3));
        assertEquals("c", clob.getSubString(6, 10));
        // The search starts at position 3, so the bc at 2 is skipped and the one at 5 is found.
        assertEquals(5, clob.position("bc", 3));
        assertEquals(-1, clob.position("x", 1));
        XBlob blob = new XBlob(new byte[] {1, 2, 3, 1, 2});
        assertArrayEquals(new byte[] {2, 3}, blob.getBytes(2, 2));
        assertEquals(4, blob.position(new byte[] {1, 2}, 2));
        assertEquals(-1, blob.position(new byte[] {3, 3}, 1));
        // 0 is before the first position, and 8 is past the end of both values.
        for (long bad : new long[] {0, 8}) {
            try {
                clob.getSubString(bad, 1);
                fail();
            } catch (SQLException expected) {
            }
            try {
                blob.getBytes(bad, 1);
                fail();
            } catch (SQLException expected) {
            }
        }
        try {
            clob.setString(1, "x");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }
}
