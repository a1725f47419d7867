/*
 * Serves the driver's protocol from a background thread. Each accepted socket gets a daemon thread
 * and its own connection to one in-memory H2 database per port, kept alive by DB_CLOSE_DELAY=-1
 * while connections come and go. Each request is a command byte and a string. The answer is built
 * in a buffer first, so an exception can replace it with an error reply, and the reply goes out as
 * a type byte, a length and the body. The properties reply is built by reflection over
 * DatabaseMetaData.
 */
package xdb;

import com.obletix.connect.io.ConnectionHandle;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Properties;

/**
 * A stand-in for the XDB server, which can't be had: it speaks the driver's protocol on localhost
 * and hands the work to an in-memory H2 database that all its connections share. It answers
 * command 1 (SQL) with rows (66), an update count (67) or an error (69, H2's code and message),
 * command 12 with the rows of the H2 DatabaseMetaData call that the request names, and command 19
 * with H2's own DatabaseMetaData answers as Properties text (72), under the names that the driver
 * reads. Its H2 reads the hex that the driver writes as binary and sends binary back as hex.
 */
public class XDBServerStub implements Closeable {
    private final ServerSocket server;
    private final String databaseUrl;

    // Port 0 takes a free one
    public XDBServerStub(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        databaseUrl = "jdbc:h2:mem:xdb" + server.getLocalPort() + ";DB_CLOSE_DELAY=-1";
        new Thread(this::accept).start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void close() throws IOException {
        server.close();
    }

    private void accept() {
        try {
            while (true) {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket));
                t.setDaemon(true);
                t.start();
            }
        } catch (IOException closed) {
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket; Connection db = DriverManager.getConnection(databaseUrl)) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            while (true) {
                int cmd;
                try {
                    cmd = in.readByte();
                } catch (EOFException e) {
                    return;
                }
                String text = ConnectionHandle.readString(in);
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                int type;
                try {
                    type = answer(db, cmd, text, new DataOutputStream(body));
                } catch (Exception e) {
                    body.reset();
                    DataOutputStream error = new DataOutputStream(body);
                    error.writeInt(e instanceof SQLException ? ((SQLException) e).getErrorCode() : 0);
                    ConnectionHandle.writeString(error, String.valueOf(e.getMessage()));
                    type = 69;
                }
                out.writeByte(type);
                out.writeInt(body.size());
                body.writeTo(out);
                out.flush();
            }
        } catch (IOException | SQLException e) {
            e.printStackTrace();
        }
    }

    private static int answer(Connection db, int cmd, String text, DataOutputStream body) throws Exception {
        switch (cmd) {
        case 1:
            try (Statement st = db.createStatement()) {
                if (st.execute(text))
                    return writeRows(st.getResultSet(), body);
                body.writeInt(st.getUpdateCount());
                return 67;
            }
        case 12:
            try (ResultSet rs = metaData(db.getMetaData(), text.split("\\|", -1))) {
                return writeRows(rs, body);
            }
        case 19:
            writeProperties(db.getMetaData(), body);
            return 72;
        default:
            throw new SQLException("Unknown command " + cmd);
        }
    }

    // The column count, each column's name, label and type, the row count, then each cell's text
    private static int writeRows(ResultSet rs, DataOutputStream body) throws SQLException, IOException {
        ResultSetMetaData md = rs.getMetaData();
        int n = md.getColumnCount();
        body.writeInt(n);
        for (int i = 1; i <= n; i++) {
            ConnectionHandle.writeString(body, md.getColumnName(i));
            ConnectionHandle.writeString(body, md.getColumnLabel(i));
            body.writeInt(md.getColumnType(i));
        }
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(rows);
        int count = 0;
        for (; rs.next(); count++)
            for (int i = 1; i <= n; i++)
                ConnectionHandle.writeString(out, rs.getString(i));
        body.writeInt(count);
        rows.writeTo(body);
        return 66;
    }

    // The request is a tag and its arguments, separated by '|'
    private static ResultSet metaData(DatabaseMetaData md, String[] f) throws SQLException {
        switch (f[0]) {
        case "getCatalogs":
            return md.getCatalogs();
        case "getTables":
            return md.getTables(arg(f, 1), arg(f, 2), arg(f, 3), f.length > 4 ? Arrays.copyOfRange(f, 4, f.length) : null);
        case "getColumns":
            return md.getColumns(arg(f, 1), arg(f, 2), arg(f, 3), arg(f, 4));
        case "getPrimaryKey":
            return md.getPrimaryKeys(arg(f, 1), arg(f, 2), arg(f, 3));
        case "getImportedKeys":
            return md.getImportedKeys(arg(f, 1), arg(f, 2), arg(f, 3));
        case "getExportedKeys":
            return md.getExportedKeys(arg(f, 1), arg(f, 2), arg(f, 3));
        case "getCrossReference":
            return md.getCrossReference(arg(f, 1), arg(f, 2), arg(f, 3), arg(f, 4), arg(f, 5), arg(f, 6));
        case "getIndexInfo":
            return md.getIndexInfo(arg(f, 1), arg(f, 2), arg(f, 3), Boolean.parseBoolean(f[4]), Boolean.parseBoolean(f[5]));
        case "getTableTypes":
            return md.getTableTypes();
        case "getTypeInfo":
            return md.getTypeInfo();
        default:
            throw new SQLException("Unknown metadata query " + f[0]);
        }
    }

    // % stands for null
    private static String arg(String[] f, int i) {
        return "%".equals(f[i]) ? null : f[i];
    }

    private static final String TYPES = "1003 1004 1005";

    // The names that the driver reads where they differ from the method's, each beside the method
    // that answers it and its arguments; a name that ends in '.' takes each argument after the dot
    private static final String[][] DRIVER_NAMES = {
        {"databaseVersion", "getDatabaseProductVersion", ""},
        {"defaultTransIsolation", "getDefaultTransactionIsolation", ""},
        {"StringFunctions", "getStringFunctions", ""},
        {"SystemFunctions", "getSystemFunctions", ""},
        {"TimeDateFunctions", "getTimeDateFunctions", ""},
        {"catalogAtStart", "isCatalogAtStart", ""},
        {"readOnly", "isReadOnly", ""},
        {"dataDefinitionCausesCommit", "dataDefinitionCausesTransactionCommit", ""},
        {"dataDefinitionIgnoredInTrans", "dataDefinitionIgnoredInTransactions", ""},
        {"nullsSortedAtEnd", "nullsAreSortedAtEnd", ""},
        {"nullsSortedAtStart", "nullsAreSortedAtStart", ""},
        {"nullsSortedHigh", "nullsAreSortedHigh", ""},
        {"nullsSortedLow", "nullsAreSortedLow", ""},
        {"storesLowercaseIdentifiers", "storesLowerCaseIdentifiers", ""},
        {"storesLowercaseQuotedIdentifiers", "storesLowerCaseQuotedIdentifiers", ""},
        {"storesMixedcaseIdentifiers", "storesMixedCaseIdentifiers", ""},
        {"storesMixedcaseQuotedIdentifiers", "storesMixedCaseQuotedIdentifiers", ""},
        {"storesUppercaseIdentifiers", "storesUpperCaseIdentifiers", ""},
        {"storesUppercaseQuotedIdentifiers", "storesUpperCaseQuotedIdentifiers", ""},
        {"supportsAlterTableAddColumn", "supportsAlterTableWithAddColumn", ""},
        {"supportsAlterTableDropColumn", "supportsAlterTableWithDropColumn", ""},
        {"supportsAnsi92EntryLevel", "supportsANSI92EntryLevelSQL", ""},
        {"supportsAnsi92Intermediate", "supportsANSI92IntermediateSQL", ""},
        {"supportsAnsi92Full", "supportsANSI92FullSQL", ""},
        {"supportsCatalogsInDML", "supportsCatalogsInDataManipulation", ""},
        {"supportsCatalogsInIndexDefs", "supportsCatalogsInIndexDefinitions", ""},
        {"supportsCatalogsInPrivilegeDefs", "supportsCatalogsInPrivilegeDefinitions", ""},
        {"supportsCatalogsInTableDefs", "supportsCatalogsInTableDefinitions", ""},
        {"supportsSchemasInDML", "supportsSchemasInDataManipulation", ""},
        {"supportsSchemasInIndexDefs", "supportsSchemasInIndexDefinitions", ""},
        {"supportsSchemasInPrivilegeDefs", "supportsSchemasInPrivilegeDefinitions", ""},
        {"supportsSchemasInTableDefs", "supportsSchemasInTableDefinitions", ""},
        {"supportsCorellatedSubqueries", "supportsCorrelatedSubqueries", ""},
        {"supportsTableCorellationNames", "supportsTableCorrelationNames", ""},
        {"supportsDifferentTableCorellationNames", "supportsDifferentTableCorrelationNames", ""},
        {"supportsDDLAndDMLInTransactions", "supportsDataDefinitionAndDataManipulationTransactions", ""},
        {"supportsDMLInTransactionsOnly", "supportsDataManipulationTransactionsOnly", ""},
        {"updatesAreDetected.", "updatesAreDetected", TYPES},
        {"deletesAreDetected.", "deletesAreDetected", TYPES},
        {"insertsAreDetected.", "insertsAreDetected", TYPES},
        {"supportsResultSetType.", "supportsResultSetType", TYPES},
        {"othersDeletesVisible.", "othersDeletesAreVisible", TYPES},
        {"othersInsetrsVisible.", "othersInsertsAreVisible", TYPES},
        {"othersUpdatesVisible.", "othersUpdatesAreVisible", TYPES},
        {"ownDeletesVisible.", "ownDeletesAreVisible", TYPES},
        {"ownInsetrsVisible.", "ownInsertsAreVisible", TYPES},
        {"ownUpdatesVisible.", "ownUpdatesAreVisible", TYPES},
        {"supportsResultSetHoldability.", "supportsResultSetHoldability", "1 2"},
        {"supportsTransactionIsolationLevel.", "supportsTransactionIsolationLevel", "1 2 4 8"},
        {"supportsResultSetConcurrency.", "supportsResultSetConcurrency",
            "1003.1007 1003.1008 1004.1007 1004.1008 1005.1007 1005.1008"},
    };

    // Each no-argument answer that is a boolean, an int or a String, keyed by the method's name
    // less a leading "get": getDatabaseProductName gives databaseProductName, getSQLKeywords SQLKeywords;
    // then each answer under the name that the driver reads
    private static void writeProperties(DatabaseMetaData md, OutputStream body) throws IOException, NoSuchMethodException {
        Properties p = new Properties();
        for (Method m : DatabaseMetaData.class.getMethods()) {
            Class<?> r = m.getReturnType();
            if (m.getParameterCount() > 0 || !(r == boolean.class || r == int.class || r == String.class))
                continue;
            String key = m.getName();
            if (key.startsWith("get")) {
                key = key.substring(3);
                if (!Character.isUpperCase(key.charAt(1)))
                    key = Character.toLowerCase(key.charAt(0)) + key.substring(1);
            }
            put(p, key, md, m);
        }
        for (String[] n : DRIVER_NAMES)
            for (String arg : n[2].split(" ")) {
                Object[] args = arg.isEmpty() ? new Object[0] : Arrays.stream(arg.split("\\.")).map(Integer::valueOf).toArray();
                Class<?>[] ints = new Class<?>[args.length];
                Arrays.fill(ints, int.class);
                put(p, n[0].endsWith(".") ? n[0] + arg : n[0], md, DatabaseMetaData.class.getMethod(n[1], ints), args);
            }
        p.store(body, null);
    }

    private static void put(Properties p, String key, DatabaseMetaData md, Method m, Object... args) {
        try {
            Object value = m.invoke(md, args);
            if (value != null)
                p.setProperty(key, value.toString());
        } catch (ReflectiveOperationException unanswered) {
        }
    }

    public static void main(String[] args) throws IOException {
        XDBServerStub stub = new XDBServerStub(Integer.parseInt(args[0]));
        System.out.println("XDB stand-in listening on localhost:" + stub.getPort());
    }
}
