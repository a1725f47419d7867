/*
 * Checks that prepared statements bind each parameter type, convert values given to setObject with
 * a target type, refuse to run with unset parameters, run batches in order and keep their
 * result-set settings. Each test inserts rows and reads them back through row(), which selects by
 * the i column. The tests use distinct ids (1, 2, 4 and 5 in one, 3 in another), so their rows
 * never collide in the table they share.
 */
package com.obletix.connect;

import org.junit.BeforeClass;
import org.junit.Test;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;

import static org.junit.Assert.*;

public class XDBPreparedStatementTest extends StubServerTestCase {
    @BeforeClass
    public static void createTables() throws Exception {
        Statement st = conn.createStatement();
        // Created once per class. The thirteen columns follow the placeholder order of the first
        // insert, and the read-backs below rely on the three-digit scale and the millisecond
        // precision.
        st.executeUpdate("CREATE TABLE bound (i INT, l BIGINT, s SMALLINT, b TINYINT, d DOUBLE, f REAL,"
                + " n DECIMAL(10,3), ok BOOLEAN, t VARCHAR(20), bin VARBINARY(3), dt DATE, tm TIME, ts TIMESTAMP(3))");
        st.executeUpdate("CREATE TABLE item (id INT, name VARCHAR(20))");
    }

    /**
     * Selects the rows with that id and asserts there is one, returning the result set already on
     * that row so callers can read columns at once.
     */
    private static ResultSet row(int i) throws SQLException {
        PreparedStatement select = conn.prepareStatement("SELECT * FROM bound WHERE i = ?");
        select.setInt(1, i);
        ResultSet rs = select.executeQuery();
        assertTrue(rs.next());
        return rs;
    }

    @Test
    public void bindsEachParameterType() throws Exception {
        PreparedStatement insert = conn.prepareStatement("INSERT INTO bound VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        insert.setInt(1, 1);
        // 2^40 is 1099511627776, beyond the int range, so a value cut to 32 bits would read back
        // wrong.
        insert.setLong(2, 1L << 40);
        insert.setShort(3, (short) -7);
        insert.setByte(4, (byte) 5);
        insert.setDouble(5, 2.5);
        insert.setFloat(6, 1.25f);
        insert.setBigDecimal(7, new BigDecimal("12.345"));
        insert.setBoolean(8, true);
        // The server takes SQL text only, so the bound string is written into the statement and
        // the apostrophe tests its quoting.
        insert.setString(9, "O'Brien");
        // Zero, a small value and a negative byte must each survive the trip to the server and
        // back.
        insert.setBytes(10, new byte[] {0, 10, -1});
        insert.setDate(11, Date.valueOf("2024-02-29"));
        insert.setTime(12, Time.valueOf("13:14:15"));
        insert.setTimestamp(13, Timestamp.valueOf("2024-02-29 13:14:15.123"));
        assertEquals(1, insert.executeUpdate());

        // The second row reuses every parameter not set again here, so columns 4 to 8 repeat the
        // first row's values; parameters stay bound across executions.
        Calendar cal = Calendar.getInstance();
        insert.setObject(1, 2);
        // Each of the next four calls binds SQL NULL in a different way, and all must read back as
        // null.
        insert.setObject(2, null);
        insert.setNull(3, Types.SMALLINT);
        insert.setString(9, null);
        insert.setObject(10, null);
        // Calendar.getInstance() uses the default time zone, so these overloads must give the same
        // values as the plain ones, as the asserts on row 2 expect.
        insert.setDate(11, Date.valueOf("1999-12-31"), cal);
        insert.setTime(12, Time.valueOf("00:00:01"), cal);
        insert.setTimestamp(13, Timestamp.valueOf("1999-12-31 23:59:59.5"), cal);
        assertFalse(insert.execute());

        ResultSet rs = row(1);
        assertEquals(1L << 40, rs.getLong("l"));
        assertEquals(-7, rs.getShort("s"));
        assertEquals(5, rs.getByte("b"));
        assertEquals(2.5, rs.getDouble("d"), 0);
        assertEquals(1.25f, rs.getFloat("f"), 0);
        // BigDecimal.equals also compares scale, so the column's scale of 3 must match the bound
        // value's three digits.
        assertEquals(new BigDecimal("12.345"), rs.getBigDecimal("n"));
        assertTrue(rs.getBoolean("ok"));
        assertEquals("O'Brien", rs.getString("t"));
        assertArrayEquals(new byte[] {0, 10, -1}, rs.getBytes("bin"));
        assertEquals(Date.valueOf("2024-02-29"), rs.getDate("dt"));
        assertEquals(Time.valueOf("13:14:15"), rs.getTime("tm"));
        assertEquals(Timestamp.valueOf("2024-02-29 13:14:15.123"), rs.getTimestamp("ts"));

        rs = row(2);
        assertNull(rs.getObject("l"));
        assertNull(rs.getObject("s"));
        assertNull(rs.getString("t"));
        assertNull(rs.getBytes("bin"));
        assertEquals(Date.valueOf("1999-12-31"), rs.getDate("dt"));
        assertEquals(Time.valueOf("00:00:01"), rs.getTime("tm"));
        assertEquals(Timestamp.valueOf("1999-12-31 23:59:59.5"), rs.getTimestamp("ts"));

        // Rows 4 and 5 keep the other parameters from the second row and differ only in binding
        // null dates and times without and with the Calendar. Row 5 also keeps the binary value
        // bound for row 4, which the loop checks for both rows.
        insert.setObject(1, 4);
        insert.setObject(10, new byte[] {1, 2});
        insert.setDate(11, null);
        insert.setTime(12, null);
        insert.setTimestamp(13, null);
        insert.executeUpdate();
        insert.setObject(1, 5);
        insert.setDate(11, null, cal);
        insert.setTime(12, null, cal);
        insert.setTimestamp(13, null, cal);
        insert.executeUpdate();
        for (int i = 4; i <= 5; i++) {
            rs = row(i);
            assertArrayEquals(new byte[] {1, 2}, rs.getBytes("bin"));
            assertNull(rs.getDate("dt"));
            assertNull(rs.getTime("tm"));
            assertNull(rs.getTimestamp("ts"));
        }
    }

    @Test
    public void setObjectConvertsToTheTargetType() throws Exception {
        // The column list puts dt, tm and ts before bin, so parameters 10 to 13 here are date,
        // time, timestamp and binary, unlike in the first test.
        PreparedStatement insert = conn.prepareStatement("INSERT INTO bound (i, l, s, b, d, f, n, ok, t, dt, tm, ts, bin)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        java.util.Date noon = Timestamp.valueOf("2023-06-01 12:00:00");
        insert.setObject(1, "3", Types.INTEGER);
        // 7.9 as BIGINT reads back 7, so the fraction is dropped, not rounded.
        insert.setObject(2, 7.9, Types.BIGINT);
        insert.setObject(3, " 12 ", Types.SMALLINT);
        insert.setObject(4, Boolean.TRUE, Types.TINYINT);
        insert.setObject(5, "2.5", Types.DOUBLE);
        insert.setObject(6, 1, Types.REAL);
        // The scale of 2 gives 3.14, and the DECIMAL(10,3) column stores it with three digits,
        // hence 3.140 below.
        insert.setObject(7, "3.14", Types.DECIMAL, 2);
        insert.setObject(8, 0, Types.BIT);
        insert.setObject(9, 99, Types.VARCHAR);
        insert.setObject(10, noon, Types.DATE);
        insert.setObject(11, "08:30:00", Types.TIME);
        insert.setObject(12, new java.util.Date(noon.getTime()), Types.TIMESTAMP);
        insert.setObject(13, new byte[] {-1}, Types.VARBINARY);
        insert.executeUpdate();

        ResultSet rs = row(3);
        assertEquals(7, rs.getLong("l"));
        assertEquals(12, rs.getInt("s"));
        assertEquals(1, rs.getInt("b"));
        assertEquals(2.5, rs.getDouble("d"), 0);
        assertEquals(1f, rs.getFloat("f"), 0);
        assertEquals(new BigDecimal("3.140"), rs.getBigDecimal("n"));
        assertFalse(rs.getBoolean("ok"));
        assertEquals("99", rs.getString("t"));
        assertEquals(Date.valueOf("2023-06-01"), rs.getDate("dt"));
        assertEquals(Time.valueOf("08:30:00"), rs.getTime("tm"));
        assertEquals(noon, rs.getTimestamp("ts"));
        assertArrayEquals(new byte[] {-1}, rs.getBytes("bin"));

        // Text that is not a number and an unsupported target type must be refused by setObject
        // itself.
        for (Object[] bad : new Object[][] {{"abc", Types.INTEGER}, {1, Types.ARRAY}}) {
            try {
                insert.setObject(1, bad[0], (Integer) bad[1]);
                fail();
            } catch (SQLException expected) {
            }
        }
    }

    @Test
    public void unsetParametersNeverReachTheServer() throws Exception {
        PreparedStatement insert = conn.prepareStatement("INSERT INTO item VALUES (?, ?)");
        insert.setInt(1, 1);
        insert.setString(2, "kept");
        // clearParameters unbinds both values, so the insert must fail on the first unset index.
        insert.clearParameters();
        try {
            insert.executeUpdate();
            fail();
        } catch (SQLException e) {
            assertEquals("Parameter 1 is not defined", e.getMessage());
        }
        insert.setInt(1, 1);
        try {
            insert.executeUpdate();
            fail();
        } catch (SQLException e) {
            assertEquals("Parameter 2 is not defined", e.getMessage());
        }
        ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM item WHERE id = 1");
        rs.next();
        assertEquals(0, rs.getInt(1));
    }

    @Test
    public void batchesRunInOrder() throws Exception {
        PreparedStatement insert = conn.prepareStatement("INSERT INTO item VALUES (?, ?)");
        for (int id = 10; id < 13; id++) {
            insert.setInt(1, id);
            insert.setString(2, "item" + id);
            insert.addBatch();
        }
        // There is one count per batched row, in the order the rows were added.
        assertArrayEquals(new int[] {1, 1, 1}, insert.executeBatch());

        Statement st = conn.createStatement();
        st.addBatch("UPDATE item SET name = 'first' WHERE id >= 10");
        st.addBatch("UPDATE item SET name = 'second' WHERE id = 11");
        st.addBatch("DELETE FROM item WHERE id = 12");
        // The first update touches ids 10 to 12, hence 3; running it after the second would leave
        // id 11 as 'first'.
        assertArrayEquals(new int[] {3, 1, 1}, st.executeBatch());
        st.addBatch("DELETE FROM item");
        st.clearBatch();
        assertEquals(0, st.executeBatch().length);

        ResultSet rs = st.executeQuery("SELECT name FROM item WHERE id >= 10 ORDER BY id");
        assertTrue(rs.next());
        assertEquals("first", rs.getString(1));
        assertTrue(rs.next());
        assertEquals("second", rs.getString(1));
        assertFalse(rs.next());
    }

    @Test
    public void keepsItsResultSetTypeAndConcurrency() throws Exception {
        PreparedStatement select = conn.prepareStatement("SELECT ?, ? + 1",
                ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
        select.setString(1, "x");
        select.setInt(2, 10);
        assertTrue(select.execute());
        ResultSet rs = select.getResultSet();
        assertTrue(rs.next());
        assertEquals("x", rs.getString(1));
        assertEquals(11, rs.getInt(2));
        assertEquals(ResultSet.TYPE_SCROLL_INSENSITIVE, select.getResultSetType());
        assertEquals(ResultSet.CONCUR_UPDATABLE, select.getResultSetConcurrency());
    }
}
