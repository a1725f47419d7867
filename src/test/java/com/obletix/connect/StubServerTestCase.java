/*
 * Opens one server and connection before a subclass's first test and closes both after its last,
 * so all its tests share them.
 */
package com.obletix.connect;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import xdb.XDBServerStub;

import java.sql.Connection;
import java.sql.DriverManager;

// Starts the XDB stand-in on a free port and connects to it through DriverManager.
public abstract class StubServerTestCase {
    protected static XDBServerStub server;
    protected static Connection conn;

    @BeforeClass
    public static void connect() throws Exception {
        server = new XDBServerStub(0);
        conn = DriverManager.getConnection(url(), "tester", "secret");
    }

    @AfterClass
    public static void disconnect() throws Exception {
        conn.close();
        server.close();
    }

    /**
     * Reads the port of the running server, so it works only after connect().
     */
    protected static String url() {
        return "jdbc:xdb://localhost:" + server.getPort() + "/test";
    }
}
