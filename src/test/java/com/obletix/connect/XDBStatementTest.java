/*
 * Checks plain statements and the driver against the server: executing updates and queries and
 * reading their results, passing on the server's errors, refusing the wrong execute method for a
 * statement, accepting only its own URLs, and closing.
 */
package com.obletix.connect;

import org.junit.Test;

import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import static org.junit.Assert.*;

public class XDBStatementTest extends StubServerTestCase {
    @Test
    public void runsSqlThroughAStatement() throws Exception {
        assertTrue(DriverManager.getDriver(url()) instanceof XDBDriver);
        Statement st = conn.createStatement();
        assertEquals(0, st.executeUpdate("CREATE TABLE person (id INT, name VARCHAR(20))"));
        assertEquals(2, st.executeUpdate("INSERT INTO person VALUES (1, 'Ann'), (2, 'Bob')"));

        ResultSet rs = st.executeQuery("SELECT id, name FROM person ORDER BY id");
        assertSame(st, rs.getStatement());
        assertTrue(rs.next());
        assertEquals(1, rs.getInt(1));
        // Lookup by label ignores case, since both NAME and name find the column.
        assertEquals("Ann", rs.getString("NAME"));
        assertTrue(rs.next());
        assertEquals("Bob", rs.getString("name"));
        assertFalse(rs.next());

        assertFalse(st.execute("UPDATE person SET name = 'Al' WHERE id = 1"));
        assertEquals(1, st.getUpdateCount());
        assertNull(st.getResultSet());
        assertTrue(st.execute("SELECT name FROM person WHERE id = 1"));
        // After a result with rows the update count is -1, and getMoreResults then reports no
        // further result and clears the current one.
        assertEquals(-1, st.getUpdateCount());
        ResultSet one = st.getResultSet();
        assertTrue(one.next());
        assertEquals("Al", one.getObject(1));
        assertFalse(st.getMoreResults());
        assertNull(st.getResultSet());
    }

    @Test
    public void badSqlGivesTheServersError() throws Exception {
        try {
            conn.createStatement().executeQuery("SELEC 1");
            fail();
        } catch (SQLException e) {
            // 42001 and the message come from H2, passed on through the server's error reply.
            assertEquals(42001, e.getErrorCode());
            assertTrue(e.getMessage(), e.getMessage().startsWith("Syntax error in SQL statement"));
        }
    }

    @Test
    public void executeQueryNeedsRowsAndExecuteUpdateNeedsACount() throws Exception {
        Statement st = conn.createStatement();
        st.executeUpdate("CREATE TABLE counted (id INT)");
        // Each method must refuse SQL whose result is of the other kind.
        try {
            st.executeQuery("INSERT INTO counted VALUES (1)");
            fail();
        } catch (SQLException expected) {
        }
        try {
            st.executeUpdate("SELECT id FROM counted");
            fail();
        } catch (SQLException expected) {
        }
    }

    @Test
    public void driverRefusesOtherUrls() throws Exception {
        XDBDriver driver = new XDBDriver();
        // connect returns null instead of throwing for a URL of another driver and for this URL,
        // which has no port.
        assertNull(driver.connect("jdbc:h2:mem:other", new Properties()));
        assertNull(driver.connect("jdbc:xdb://localhost/nodb", new Properties()));
        // A URL without // after the prefix is refused.
        assertFalse(driver.acceptsURL("jdbc:xdb:localhost:1/db"));
        assertTrue(driver.acceptsURL("jdbc:xdb://db.example:5000/sales"));
    }

    @Test
    public void closesStatementsAndConnections() throws Exception {
        // This test opens a connection of its own, so closing it leaves the shared one open for
        // the other tests.
        java.sql.Connection c = DriverManager.getConnection(url());
        Statement st = c.createStatement();
        st.close();
        assertTrue(st.isClosed());
        c.close();
        assertTrue(c.isClosed());
        try {
            c.createStatement().execute("SELECT 1");
            fail();
        } catch (SQLException expected) {
        }
    }
}
