/*
 * Builds one table with a column of each SQL type, then fills one row with values and one with
 * NULLs. It checks that ResultSetImpl returns each column as the right object, text, number, date,
 * stream, Blob or Clob. It also checks that NULLs read as null or zero with wasNull set, and that
 * the metadata reports names, labels and types.
 */
package com.obletix.connect;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.BufferedReader;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

import static org.junit.Assert.*;

public class ResultSetImplTest extends StubServerTestCase {
    /**
     * The bytes expected back from column bl.
     */
    private static final byte[] HI = {'h', 'i', '\n'};

    /**
     * Runs once before both tests, which share the table and its two rows.
     */
    @BeforeClass
    public static void createTable() throws Exception {
        Statement st = conn.createStatement();
        st.executeUpdate("CREATE TABLE typed (bo BOOLEAN, ti TINYINT, sm SMALLINT, i INT, bi BIGINT, r REAL,"
                + " fl FLOAT, db DOUBLE, nu NUMERIC(8,2), de DECIMAL(8,3), dt DATE, vb VARBINARY(2), bl BLOB,"
                + " cl CLOB, v VARCHAR(20), tm TIME)");
        st.executeUpdate("INSERT INTO typed VALUES (TRUE, -5, 300, 70000, 5000000000, 1.5, 2.5E20, -0.125, 12.5,"
                + " 1.125, '2024-02-29', '0aff', '68690a', 'long text', 'plain', '12:34:56')");
        // Only i is named, so every other column of this row is expected to read as NULL as well.
        st.executeUpdate("INSERT INTO typed (i) VALUES (NULL)");
    }

    @Test
    public void readsEachColumnTypeThroughItsDatatype() throws Exception {
        // NULLS LAST puts the filled row first and the NULL row second.
        ResultSet rs = conn.createStatement().executeQuery("SELECT * FROM typed ORDER BY i NULLS LAST");
        assertTrue(rs.next());
        assertEquals(Boolean.TRUE, rs.getObject("bo"));
        assertEquals("true", rs.getString("bo"));
        assertEquals(Byte.valueOf((byte) -5), rs.getObject("ti"));
        assertEquals("-5", rs.getString("ti"));
        assertEquals(Short.valueOf((short) 300), rs.getObject("sm"));
        assertEquals(Integer.valueOf(70000), rs.getObject("i"));
        assertEquals(Long.valueOf(5000000000L), rs.getObject("bi"));
        // getObject returns REAL as a BigDecimal, while getFloat below still gives 1.5f.
        assertEquals(new BigDecimal("1.5"), rs.getObject("r"));
        // The FLOAT value prints as a plain integer string, with no exponent.
        assertEquals("250000000000000000000", rs.getString("fl"));
        assertEquals(-0.125, rs.getDouble("db"), 0);
        assertEquals(new BigDecimal("12.50"), rs.getObject("nu"));
        assertEquals("1.125", rs.getString("de"));
        assertEquals(Date.valueOf("2024-02-29"), rs.getObject("dt"));
        assertEquals("2024-02-29", rs.getString("dt"));
        assertArrayEquals(new byte[] {10, -1}, (byte[]) rs.getObject("vb"));
        assertEquals("long text", rs.getString("cl"));
        assertEquals("plain", rs.getObject("v"));
        // getObject reads TIME as a String; getTime below turns it into a Time.
        assertEquals("12:34:56", rs.getObject("tm"));
        assertFalse(rs.wasNull());

        assertTrue(rs.getBoolean("bo"));
        assertEquals(-5, rs.getByte("ti"));
        assertEquals(300, rs.getShort("sm"));
        assertEquals(70000, rs.getInt("i"));
        assertEquals(5000000000L, rs.getLong("bi"));
        assertEquals(1.5f, rs.getFloat("r"), 0);
        assertEquals(new BigDecimal("1.125"), rs.getBigDecimal("de"));
        // A DATE read as a timestamp is expected at midnight of that day.
        assertEquals(Timestamp.valueOf("2024-02-29 00:00:00"), rs.getTimestamp("dt"));
        assertEquals(Time.valueOf("12:34:56"), rs.getTime("tm"));
        assertArrayEquals(HI, rs.getBytes("bl"));

        Blob blob = rs.getBlob("bl");
        assertEquals(3, blob.length());
        assertArrayEquals(HI, blob.getBinaryStream().readAllBytes());
        assertArrayEquals(HI, rs.getBinaryStream("bl").readAllBytes());
        assertArrayEquals(new byte[] {10, -1}, rs.getBinaryStream("vb").readAllBytes());
        Clob clob = rs.getClob("cl");
        // Position 6 with length 10 runs past the 9-character value and is clamped, giving the
        // last four characters.
        assertEquals("text", clob.getSubString(6, 10));
        assertEquals("long text", new BufferedReader(rs.getCharacterStream("cl")).readLine());
        assertEquals("long text", new String(rs.getAsciiStream("cl").readAllBytes(), "US-ASCII"));
        assertEquals("plain", new BufferedReader(rs.getCharacterStream("v")).readLine());

        // The second row holds only NULLs, and each getter is followed by wasNull to check the
        // flag after every call.
        assertTrue(rs.next());
        ResultSetMetaData md = rs.getMetaData();
        for (int i = 1; i <= md.getColumnCount(); i++) {
            assertNull(md.getColumnName(i), rs.getObject(i));
            assertTrue(rs.wasNull());
            assertNull(rs.getString(i));
            assertTrue(rs.wasNull());
        }
        // Primitive getters give 0 and false for NULL, while object getters give null.
        assertEquals(0, rs.getInt("i"));
        assertFalse(rs.getBoolean("bo"));
        assertNull(rs.getBytes("vb"));
        assertNull(rs.getBlob("bl"));
        assertNull(rs.getCharacterStream("cl"));
        assertNull(rs.getDate("dt"));
        assertTrue(rs.wasNull());
        assertFalse(rs.next());
    }

    @Test
    public void describesItsColumns() throws Exception {
        // There is no ORDER BY, so the rs.next below expects the filled row to come back first.
        ResultSet rs = conn.createStatement().executeQuery("SELECT i AS num, v FROM typed");
        ResultSetMetaData md = rs.getMetaData();
        assertEquals(2, md.getColumnCount());
        // The test expects unquoted names back in upper case, with the alias appearing only as the
        // label.
        assertEquals("I", md.getColumnName(1));
        assertEquals("NUM", md.getColumnLabel(1));
        assertEquals(Types.INTEGER, md.getColumnType(1));
        assertEquals("V", md.getColumnLabel(2));
        assertEquals(Types.VARCHAR, md.getColumnType(2));
        assertTrue(rs.next());
        assertEquals(70000, rs.getInt("num"));
        // findColumn matches the lower-case v to the column reported as V.
        assertEquals(2, rs.findColumn("v"));

        md = conn.getMetaData().getSchemas().getMetaData();
        assertEquals(2, md.getColumnCount());
        assertEquals("TABLE_CATALOG", md.getColumnName(2));
        assertEquals(Types.VARCHAR, md.getColumnType(2));
    }
}
