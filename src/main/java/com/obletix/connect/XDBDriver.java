/*
 * Registers an instance with DriverManager when the class loads and turns matching xdb URLs into
 * XDBConnection objects, passing along the host and port parsed from the URL. For any other URL,
 * connect returns null, so DriverManager can try other drivers.
 */
package com.obletix.connect;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// The JDBC driver for jdbc:xdb://HOST:PORT/DATABASE URLs.
public class XDBDriver implements java.sql.Driver {
    private static final Pattern URL = Pattern.compile("jdbc:xdb://([^:/]+):(\\d+)/(.*)");

    static {
        try {
            DriverManager.registerDriver(new XDBDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException {
        Matcher m = url == null ? null : URL.matcher(url);
        if (m == null || !m.matches())
            return null;
        // A null info becomes an empty Properties, so XDBConnection always receives one.
        return new XDBConnection(url, info == null ? new Properties() : info, m.group(1), Integer.parseInt(m.group(2)));
    }

    public boolean acceptsURL(String url) throws SQLException {
        return url != null && URL.matcher(url).matches();
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 3;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() {
        throw new UnsupportedOperationException();
    }
}
