/*
 * Stateless static conversions used by the result set getters. getBigDecimal is the base of the
 * numeric path: the integral getters truncate and range-check its result, getDouble falls back to
 * it, and getBoolean falls back to the integral path after trying true/false text. The date-time
 * getters all start from getTimestamp, which fixes an instant, and then reduce that instant to a
 * day or a time of day in the calendar's zone.
 */
package com.obletix.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Blob;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Calendar;

/**
 * Converts a value to the Java type of a SQL type. Numbers, numeric text and Boolean convert to
 * the numeric types, the java.util.Date family and date-time text to the date-time types; null
 * gives null, or 0 and false. Anything else throws SQLException.
 */
public class SQLTypeConverter {
    /**
     * Shared by every getter, so each failure reads as the offending value followed by the SQL
     * type name.
     */
    private static SQLException error(Object x, String type) {
        return new SQLException("Cannot convert " + x + " to " + type);
    }

    public static BigDecimal getBigDecimal(Object x) throws SQLException {
        if (x == null || x instanceof BigDecimal)
            return (BigDecimal) x;
        if (x instanceof Boolean)
            return (Boolean) x ? BigDecimal.ONE : BigDecimal.ZERO;
        if (!(x instanceof Number || x instanceof String))
            throw error(x, "DECIMAL");
        try {
            // Whitespace is trimmed, so " 12.50 " gives 12.50 with scale 2; text such as NaN or a
            // Double infinity fails to parse and ends as SQLException.
            return new BigDecimal(x.toString().trim());
        } catch (NumberFormatException e) {
            throw error(x, "DECIMAL");
        }
    }

    // The whole part, which must lie within min and max
    private static long getIntegral(Object x, long min, long max, String type) throws SQLException {
        BigDecimal d = getBigDecimal(x);
        if (d == null)
            return 0;
        // Truncation toward zero comes before the range check, so 127.9 is accepted as TINYINT 127
        // and -2.9 becomes -2, while 128 fails.
        d = d.setScale(0, RoundingMode.DOWN);
        if (d.compareTo(BigDecimal.valueOf(min)) < 0 || d.compareTo(BigDecimal.valueOf(max)) > 0)
            throw error(x, type);
        return d.longValue();
    }

    public static byte getByte(Object x) throws SQLException {
        // The cast cannot lose bits, because getIntegral has already checked the byte range; the
        // short and int getters below rely on the same check.
        return (byte) getIntegral(x, Byte.MIN_VALUE, Byte.MAX_VALUE, "TINYINT");
    }

    public static short getShort(Object x) throws SQLException {
        return (short) getIntegral(x, Short.MIN_VALUE, Short.MAX_VALUE, "SMALLINT");
    }

    public static int getInt(Object x) throws SQLException {
        return (int) getIntegral(x, Integer.MIN_VALUE, Integer.MAX_VALUE, "INTEGER");
    }

    public static long getLong(Object x) throws SQLException {
        return getIntegral(x, Long.MIN_VALUE, Long.MAX_VALUE, "BIGINT");
    }

    public static double getDouble(Object x) throws SQLException {
        // Float and Double skip the BigDecimal path, so NaN and infinities pass through instead of
        // failing.
        if (x instanceof Double || x instanceof Float)
            return ((Number) x).doubleValue();
        BigDecimal d = getBigDecimal(x);
        return d == null ? 0 : d.doubleValue();
    }

    public static float getFloat(Object x) throws SQLException {
        return (float) getDouble(x);
    }

    public static boolean getBoolean(Object x) throws SQLException {
        if (x instanceof Boolean)
            return (Boolean) x;
        // Case is ignored, so "TRUE" gives true; other text such as "0.5" truncates to 0 and gives
        // false, and "yes" throws.
        if (x instanceof String && ("true".equalsIgnoreCase((String) x) || "false".equalsIgnoreCase((String) x)))
            return Boolean.parseBoolean((String) x);
        return getIntegral(x, Long.MIN_VALUE, Long.MAX_VALUE, "BOOLEAN") != 0;
    }

    public static String getString(Object x) {
        // An exact class test: Timestamp, java.sql.Date and Time keep their own toString, while a
        // plain java.util.Date is printed in Timestamp form in the JVM's default zone.
        if (x != null && x.getClass() == java.util.Date.class)
            return new Timestamp(((java.util.Date) x).getTime()).toString();
        return x == null ? null : x.toString();
    }

    public static byte[] getBytes(Object x) throws SQLException {
        if (x == null || x instanceof byte[])
            return (byte[]) x;
        if (x instanceof Blob)
            return ((Blob) x).getBytes(1, (int) ((Blob) x).length());
        throw error(x, "BINARY");
    }

    // Text is read in the calendar's time zone
    public static Timestamp getTimestamp(Object x, Calendar cal) throws SQLException {
        if (x == null || x instanceof Timestamp)
            return (Timestamp) x;
        // Any other Date subclass keeps its instant; the calendar only affects text.
        if (x instanceof java.util.Date)
            return new Timestamp(((java.util.Date) x).getTime());
        if (!(x instanceof String))
            throw error(x, "TIMESTAMP");
        String s = ((String) x).trim();
        try {
            // The shape of the text picks the parser: no '-' means a time only, placed on the
            // epoch day; '-' without a space means a date at midnight; both go through
            // Timestamp.valueOf.
            LocalDateTime t = s.indexOf('-') < 0 ? LocalTime.parse(s).atDate(LocalDate.EPOCH)
                    : s.indexOf(' ') < 0 ? LocalDate.parse(s).atStartOfDay()
                    : Timestamp.valueOf(s).toLocalDateTime();
            // For example, 00:30 read in a zone two hours ahead of UTC yields 22:30 UTC on the day
            // before.
            return Timestamp.from(t.atZone(cal.getTimeZone().toZoneId()).toInstant());
        } catch (RuntimeException e) {
            throw error(x, "TIMESTAMP");
        }
    }

    // The day of the value in the calendar's time zone
    public static Date getDate(Object x, Calendar cal) throws SQLException {
        Timestamp t = getTimestamp(x, cal);
        if (t == null)
            return null;
        ZoneId zone = cal.getTimeZone().toZoneId();
        // Midnight of that local day in the same zone; a value at 23:30 UTC read in a zone two
        // hours ahead lands on the next day.
        return new Date(t.toInstant().atZone(zone).toLocalDate().atStartOfDay(zone).toInstant().toEpochMilli());
    }

    // The time of day of the value in the calendar's time zone, on 1970-01-01
    public static Time getTime(Object x, Calendar cal) throws SQLException {
        Timestamp t = getTimestamp(x, cal);
        if (t == null)
            return null;
        ZoneId zone = cal.getTimeZone().toZoneId();
        LocalTime time = t.toInstant().atZone(zone).toLocalTime();
        // The date part is replaced by the epoch day in the zone, and millisecond precision is
        // kept.
        return new Time(time.atDate(LocalDate.EPOCH).atZone(zone).toInstant().toEpochMilli());
    }
}
