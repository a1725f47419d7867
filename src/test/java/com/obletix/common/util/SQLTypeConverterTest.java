/*
 * Checks SQLTypeConverter's static conversions. Numbers truncate toward zero, null reads as 0 or
 * null, and text is trimmed and parsed. Values that do not fit or parse raise SQLException, and
 * dates and times follow the Calendar's time zone.
 */
package com.obletix.common.util;

import org.junit.Test;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.*;

public class SQLTypeConverterTest {
    /**
     * Passes only if the lambda throws SQLException; any other exception escapes and errors the
     * test instead.
     */
    private static void assertFails(Converter c) {
        try {
            c.run();
            fail();
        } catch (SQLException expected) {
        }
    }

    interface Converter {
        void run() throws SQLException;
    }

    @Test
    public void convertsNumbersTextAndBooleans() throws Exception {
        assertEquals(42, SQLTypeConverter.getInt("42"));
        // Together with -3.5 giving -3 on the next line, this shows fractions are cut toward zero,
        // not rounded or floored.
        assertEquals(3, SQLTypeConverter.getInt(3.99));
        assertEquals(-3, SQLTypeConverter.getLong(new BigDecimal("-3.5")));
        assertEquals(1, SQLTypeConverter.getByte(Boolean.TRUE));
        assertEquals(0, SQLTypeConverter.getInt(null));
        assertEquals(1.5e20, SQLTypeConverter.getDouble("1.5E20"), 0);
        // A delta of 0 demands the exact float nearest 0.1 from a double input.
        assertEquals(0.1f, SQLTypeConverter.getFloat(0.1), 0);
        // BigDecimal.equals also compares scale, so the trimmed text must keep its two decimals.
        assertEquals(new BigDecimal("2.50"), SQLTypeConverter.getBigDecimal(" 2.50 "));
        assertEquals(Long.MAX_VALUE, SQLTypeConverter.getLong(String.valueOf(Long.MAX_VALUE)));
        assertTrue(SQLTypeConverter.getBoolean("TRUE"));
        // Any nonzero number reads as true, not just 1.
        assertTrue(SQLTypeConverter.getBoolean(2));
        assertFalse(SQLTypeConverter.getBoolean("0"));
        assertEquals("12", SQLTypeConverter.getString(12));
    }

    @Test
    public void refusesWhatCannotBeConverted() {
        assertFails(() -> SQLTypeConverter.getInt("abc"));
        // 128 is one above Byte.MAX_VALUE, so narrowing must fail rather than wrap to -128.
        assertFails(() -> SQLTypeConverter.getByte(128));
        assertFails(() -> SQLTypeConverter.getBoolean("yes"));
        assertFails(() -> SQLTypeConverter.getBigDecimal(new Object()));
        assertFails(() -> SQLTypeConverter.getDate("31/12/1999", Calendar.getInstance()));
        assertFails(() -> SQLTypeConverter.getTimestamp(5, Calendar.getInstance()));
        assertFails(() -> SQLTypeConverter.getBytes("00"));
    }

    @Test
    public void convertsDatesAndTimes() throws Exception {
        Calendar local = Calendar.getInstance();
        Timestamp ts = Timestamp.valueOf("2024-02-29 13:14:15.5");
        assertEquals(Date.valueOf("2024-02-29"), SQLTypeConverter.getDate(ts, local));
        assertEquals(Date.valueOf("2024-02-29"), SQLTypeConverter.getDate(new java.util.Date(ts.getTime()), local));
        assertEquals("13:14:15", SQLTypeConverter.getTime(ts, local).toString());
        assertEquals(ts, SQLTypeConverter.getTimestamp("2024-02-29 13:14:15.5", local));
        assertEquals(Date.valueOf("2024-02-29"), SQLTypeConverter.getDate("2024-02-29", local));
        assertEquals(Time.valueOf("08:30:00"), SQLTypeConverter.getTime("08:30:00", local));
        assertEquals("2024-02-29 13:14:15.5", SQLTypeConverter.getString(new java.util.Date(ts.getTime())));
        assertNull(SQLTypeConverter.getDate(null, local));

        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Calendar tokyo = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));
        // Midnight on a UTC calendar is nine hours later as an instant than midnight on a Tokyo
        // calendar, which is UTC+9.
        assertEquals(9 * 3600 * 1000L, SQLTypeConverter.getTimestamp("2024-01-01 00:00:00", utc).getTime()
                - SQLTypeConverter.getTimestamp("2024-01-01 00:00:00", tokyo).getTime());
        // In UTC the time part is dropped, leaving an exact multiple of a day in milliseconds.
        assertEquals(0, SQLTypeConverter.getDate("2024-01-01 23:00:00", utc).getTime() % (24 * 3600 * 1000L));
    }
}
