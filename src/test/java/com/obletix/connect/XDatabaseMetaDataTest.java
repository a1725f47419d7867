/*
 * Checks the DatabaseMetaData the driver builds: answers read from the server's properties,
 * catalog queries passed to the server, empty result sets made without it, connection and driver
 * details, and the JDBC 4 methods. Against the normal server the expected values are H2's.
 * FakeServer replaces that server with a socket that returns one reply the test sets, so the last
 * two tests can feed property text or an error directly and count the requests.
 */
package com.obletix.connect;

import com.obletix.connect.io.ConnectionHandle;
import org.junit.Test;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.*;

public class XDatabaseMetaDataTest extends StubServerTestCase {
    /**
     * Drains the result set, collecting one column as text in row order.
     */
    private static List<String> values(ResultSet rs, String label) throws SQLException {
        List<String> values = new ArrayList<>();
        while (rs.next())
            values.add(rs.getString(label));
        return values;
    }

    @Test
    public void answersFromTheServersProperties() throws Exception {
        DatabaseMetaData md = conn.getMetaData();
        // These values are what H2 itself answers, relayed by the server as properties.
        assertEquals("H2", md.getDatabaseProductName());
        assertEquals(1, md.getDatabaseMajorVersion());
        assertEquals("1.4.200 (2019-10-14)", md.getDatabaseProductVersion());
        assertTrue(md.storesUpperCaseIdentifiers());
        assertTrue(md.supportsResultSetType(ResultSet.TYPE_FORWARD_ONLY));
        assertEquals("\"", md.getIdentifierQuoteString());
        assertTrue(md.getSQLKeywords().contains("LIMIT"));
        assertEquals("\\", md.getSearchStringEscape());
        assertTrue(md.supportsGroupBy());
        assertFalse(md.supportsFullOuterJoins());
        assertTrue(md.nullPlusNonNullIsNull());
        assertEquals(0, md.getMaxRowSize());
    }

    @Test
    public void readsHoldabilityUnderItsOwnKey() throws Exception {
        assertEquals(ResultSet.CLOSE_CURSORS_AT_COMMIT, conn.getMetaData().getResultSetHoldability());
        assertEquals("procedure", conn.getMetaData().getProcedureTerm());
    }

    @Test
    public void catalogQueriesReturnTheServersRows() throws Exception {
        Statement st = conn.createStatement();
        // Upper-case names in the asserts come from H2, which stores unquoted names in upper case.
        st.executeUpdate("CREATE TABLE parent (id INT PRIMARY KEY, name VARCHAR(20))");
        st.executeUpdate("CREATE TABLE child (id INT PRIMARY KEY, parent_id INT REFERENCES parent(id))");
        st.executeUpdate("CREATE INDEX child_parent ON child(parent_id)");
        DatabaseMetaData md = conn.getMetaData();

        assertEquals(1, values(md.getCatalogs(), "TABLE_CAT").size());
        assertEquals(List.of("CHILD", "PARENT"), values(md.getTables(null, "PUBLIC", "%", null), "TABLE_NAME"));
        // The name pattern PAR% and the TABLE type each narrow the list; VIEW then matches nothing
        // because no views exist.
        assertEquals(List.of("PARENT"), values(md.getTables(null, "PUBLIC", "PAR%", new String[] {"TABLE"}), "TABLE_NAME"));
        assertEquals(List.of(), values(md.getTables(null, "PUBLIC", "%", new String[] {"VIEW"}), "TABLE_NAME"));
        assertEquals(List.of("ID", "PARENT_ID"), values(md.getColumns(null, "PUBLIC", "CHILD", null), "COLUMN_NAME"));
        assertEquals(List.of("ID"), values(md.getPrimaryKeys(null, "PUBLIC", "PARENT"), "COLUMN_NAME"));
        assertEquals(List.of("PARENT_ID"), values(md.getImportedKeys(null, "PUBLIC", "CHILD"), "FKCOLUMN_NAME"));
        assertEquals(List.of("CHILD"), values(md.getExportedKeys(null, "PUBLIC", "PARENT"), "FKTABLE_NAME"));
        // PARENT is the table with the primary key, and CHILD is the one whose key refers to it.
        assertEquals(List.of("ID"), values(md.getCrossReference(null, "PUBLIC", "PARENT", null, "PUBLIC", "CHILD"), "PKCOLUMN_NAME"));
        // Asking for unique indexes only leaves out child_parent, which is not unique.
        assertTrue(values(md.getIndexInfo(null, "PUBLIC", "CHILD", false, true), "INDEX_NAME").contains("CHILD_PARENT"));
        assertFalse(values(md.getIndexInfo(null, "PUBLIC", "CHILD", true, true), "INDEX_NAME").contains("CHILD_PARENT"));
        assertTrue(values(md.getTableTypes(), "TABLE_TYPE").contains("VIEW"));
        assertTrue(values(md.getTypeInfo(), "TYPE_NAME").contains("INTEGER"));
    }

    /**
     * Asserts the result set is empty, then joins its column names with commas.
     */
    private static String names(ResultSet rs) throws SQLException {
        assertFalse(rs.next());
        ResultSetMetaData md = rs.getMetaData();
        StringBuilder names = new StringBuilder();
        for (int i = 1; i <= md.getColumnCount(); i++)
            names.append(i > 1 ? "," : "").append(md.getColumnName(i));
        return names.toString();
    }

    @Test
    public void buildsEmptyResultSetsLocally() throws Exception {
        DatabaseMetaData md = conn.getMetaData();
        // Schemas, with or without filter arguments, give the same two empty columns.
        assertEquals("TABLE_SCHEM,TABLE_CATALOG", names(md.getSchemas()));
        assertEquals("TABLE_SCHEM,TABLE_CATALOG", names(md.getSchemas("any", "%")));
        assertEquals("PROCEDURE_CAT,PROCEDURE_SCHEM,PROCEDURE_NAME,RESERVED1,RESERVED2,RESERVED3,REMARKS,PROCEDURE_TYPE",
                names(md.getProcedures(null, null, null)));
        assertEquals("PROCEDURE_CAT,PROCEDURE_SCHEM,PROCEDURE_NAME,COLUMN_NAME,COLUMN_TYPE,DATA_TYPE,TYPE_NAME,PRECISION,"
                + "LENGTH,SCALE,RADIX,NULLABLE,REMARKS", names(md.getProcedureColumns(null, null, null, null)));
        assertEquals("TYPE_CAT,TYPE_SCHEM,TYPE_NAME,ATTR_NAME,DATA_TYPE,ATTR_TYPE_NAME,ATTR_SIZE,DECIMAL_DIGITS,"
                + "NUM_PREC_RADIX,NULLABLE,REMARKS,ATTR_DEF,SQL_DATA_TYPE,SQL_DATETIME_SUB,CHAR_OCTET_LENGTH,"
                + "ORDINAL_POSITION,IS_NULLABLE,SCOPE_CATALOG,SCOPE_SCHEMA,SCOPE_TABLE,SOURCE_DATA_TYPE",
                names(md.getAttributes(null, null, null, null)));
        String rowColumns = "SCOPE,COLUMN_NAME,DATA_TYPE,TYPE_NAME,COLUMN_SIZE,BUFFER_LENGTH,DECIMAL_DIGITS,PSEUDO_COLUMN";
        // Both calls answer with the same eight columns.
        assertEquals(rowColumns, names(md.getBestRowIdentifier(null, null, "T", 0, true)));
        assertEquals(rowColumns, names(md.getVersionColumns(null, null, "T")));
        assertEquals("TABLE_CAT,TABLE_SCHEM,TABLE_NAME,COLUMN_NAME,GRANTOR,GRANTEE,PRIVILEGE,IS_GRANTABLE",
                names(md.getColumnPrivileges(null, null, "T", null)));
        assertEquals("TABLE_CAT,TABLE_SCHEM,TABLE_NAME,GRANTOR,GRANTEE,PRIVILEGE,IS_GRANTABLE",
                names(md.getTablePrivileges(null, null, null)));
        assertEquals("TABLE_CAT,TABLE_SCHEM,TABLE_NAME,SUPERTABLE_NAME", names(md.getSuperTables(null, null, null)));
        assertEquals("TYPE_CAT,TYPE_SCHEM,TYPE_NAME,SUPERTYPE_CAT,SUPERTYPE_SCHEM,SUPERTYPE_NAME",
                names(md.getSuperTypes(null, null, null)));
        assertEquals("TYPE_CAT,TYPE_SCHEM,TYPE_NAME,CLASS_NAME,DATA_TYPE,REMARKS,BASE_TYPE",
                names(md.getUDTs(null, null, null, null)));
    }

    @Test
    public void knowsItsConnectionAndDriver() throws Exception {
        DatabaseMetaData md = conn.getMetaData();
        assertEquals(url(), md.getURL());
        assertEquals("tester", md.getUserName());
        assertSame(conn, md.getConnection());
        assertEquals("obletix.connect.XDBDriver", md.getDriverName());
        assertEquals("ObleTix JDBC Driver 1.3", md.getDriverVersion());
        // The major and minor versions must match what the registered driver reports.
        assertEquals(DriverManager.getDriver(url()).getMajorVersion(), md.getDriverMajorVersion());
        assertEquals(DriverManager.getDriver(url()).getMinorVersion(), md.getDriverMinorVersion());
        assertEquals(3, md.getJDBCMajorVersion());
        // Without a user name the metadata reports unknown.
        try (Connection anonymous = DriverManager.getConnection(url())) {
            assertEquals("unknown", anonymous.getMetaData().getUserName());
        }
    }

    @Test
    public void answersTheJdbc4Methods() throws Exception {
        DatabaseMetaData md = conn.getMetaData();
        assertEquals(RowIdLifetime.ROWID_UNSUPPORTED, md.getRowIdLifetime());
        assertFalse(md.supportsStoredFunctionsUsingCallSyntax());
        assertFalse(md.generatedKeyAlwaysReturned());
        // getFunctions throws UnsupportedOperationException, an unchecked exception, rather than
        // an SQLException.
        try {
            md.getFunctions(null, null, "%");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    // A server of the test's own: answers every request with the reply that the test sets
    private static class FakeServer implements AutoCloseable {
        /**
         * Listens on a free loopback port, which connect() hands to the driver.
         */
        final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        /**
         * Counts the requests read, so tests can see how often the driver asked.
         */
        final AtomicInteger requests = new AtomicInteger();
        /**
         * Volatile because reply() runs on the test thread while the accepting thread reads these
         * fields.
         */
        volatile int type;
        volatile byte[] body;

        FakeServer(int type, String body) throws IOException {
            reply(type, body);
            // Accepts one connection, then for each request reads the command byte and text,
            // ignores both, and answers with the reply type, body length and body. It stops on any
            // IOException, such as the socket closing.
            Thread t = new Thread(() -> {
                try (Socket s = socket.accept()) {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    DataOutputStream out = new DataOutputStream(s.getOutputStream());
                    while (true) {
                        in.readByte();
                        ConnectionHandle.readString(in);
                        requests.incrementAndGet();
                        // Reads the body once, so its length and its bytes come from the same
                        // array.
                        byte[] sent = this.body;
                        out.writeByte(this.type);
                        out.writeInt(sent.length);
                        out.write(sent);
                    }
                } catch (IOException end) {
                }
            });
            // A daemon thread, so a blocked accept does not keep the JVM alive after the tests.
            t.setDaemon(true);
            t.start();
        }

        void reply(int type, String body) {
            this.type = type;
            // ISO-8859-1 maps each character to one byte, so the length written is the character
            // count.
            this.body = body.getBytes(StandardCharsets.ISO_8859_1);
        }

        DatabaseMetaData connect() throws SQLException {
            return DriverManager.getConnection("jdbc:xdb://localhost:" + socket.getLocalPort() + "/fake").getMetaData();
        }

        public void close() throws IOException {
            socket.close();
        }
    }

    @Test
    public void readsPropertiesByTheirRules() throws Exception {
        // Each key tests one rule. TRUE and False are read regardless of case, yes counts as
        // false, and catalogAtStart=1 reads as true. 12abc and 3000000000 (beyond the int range)
        // give 0. An argument-specific key such as supportsResultSetType.1004 wins over the plain
        // one, which answers any other argument. A missing key gives a default.
        try (FakeServer server = new FakeServer(72, "supportsUnion=TRUE\nsupportsUnionAll=False\nsupportsGroupBy=yes\n"
                + "catalogAtStart=1\nmaxConnections=12abc\nmaxRowSize=-1\nmaxStatements=3000000000\n"
                + "supportsResultSetType.1004=false\nsupportsResultSetType=true\nsupportsConvert=true\n"
                + "supportsConvert.4.12=false\n")) {
            DatabaseMetaData md = server.connect();
            assertTrue(md.supportsUnion());
            assertFalse(md.supportsUnionAll());
            assertFalse(md.supportsGroupBy());
            assertTrue(md.isCatalogAtStart());
            assertEquals(0, md.getMaxConnections());
            assertEquals(-1, md.getMaxRowSize());
            assertEquals(0, md.getMaxStatements());
            assertEquals(2, md.getDefaultTransactionIsolation());
            assertFalse(md.supportsResultSetType(1004));
            assertTrue(md.supportsResultSetType(1003));
            assertFalse(md.supportsConvert(4, 12));
            assertTrue(md.supportsConvert(4, 4));
            assertEquals("database", md.getCatalogTerm());
            assertEquals("null 0.0", md.getDatabaseProductVersion());
            // All answers came from one properties request, so the driver fetches the properties
            // once and reuses them.
            assertEquals(1, server.requests.get());
        }
    }

    @Test
    public void failedQueriesGiveError6000() throws Exception {
        // Type 69 is the error reply; even with an empty body the driver reports error 6000.
        try (FakeServer server = new FakeServer(69, "")) {
            DatabaseMetaData md = server.connect();
            try {
                md.supportsUnion();
                fail();
            } catch (SQLException e) {
                assertEquals(6000, e.getErrorCode());
                assertEquals("MetaData query failed", e.getMessage());
            }
            server.reply(72, "supportsUnion=true\n");
            assertTrue(md.supportsUnion());
            // A second request was made, so the failed fetch was not kept and the next call asked
            // again.
            assertEquals(2, server.requests.get());
            try {
                // A catalog query that gets a properties reply instead of rows also fails with
                // 6000.
                md.getTables(null, null, "%", null);
                fail();
            } catch (SQLException e) {
                assertEquals(6000, e.getErrorCode());
            }
        }
    }
}
