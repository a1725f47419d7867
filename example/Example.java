/*
 * Demonstration program: it opens a connection through DriverManager, recreates a three-row table,
 * prints the rows in id order, then prints the server's product name and version and the tables of
 * schema PUBLIC.
 */
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

// Connects to the XDB server on localhost at the port given, writes a few rows and reads them back.
public class Example {
    public static void main(String[] args) throws SQLException {
        // args[0] must hold the port number; with no argument the array access throws before any
        // connection is tried.
        String url = "jdbc:xdb://localhost:" + args[0] + "/example";
        try (Connection conn = DriverManager.getConnection(url, "demo", "")) {
            Statement st = conn.createStatement();
            // Dropping first lets the program run again without CREATE failing on a table left by
            // an earlier run.
            st.executeUpdate("DROP TABLE IF EXISTS fruit");
            st.executeUpdate("CREATE TABLE fruit (id INT PRIMARY KEY, name VARCHAR(40), price DECIMAL(6,2))");
            PreparedStatement insert = conn.prepareStatement("INSERT INTO fruit VALUES (?, ?, ?)");
            String[] names = {"apple", "pear", "plum"};
            for (int i = 0; i < names.length; i++) {
                insert.setInt(1, i + 1);
                insert.setString(2, names[i]);
                // The price is 0.75 plus the loop index, so apple, pear and plum get 0.75, 1.75
                // and 2.75.
                insert.setBigDecimal(3, new BigDecimal("0.75").add(BigDecimal.valueOf(i)));
                insert.executeUpdate();
            }
            ResultSet rs = st.executeQuery("SELECT id, name, price FROM fruit ORDER BY id");
            while (rs.next())
                System.out.println(rs.getInt("id") + " " + rs.getString("name") + " " + rs.getBigDecimal("price"));

            DatabaseMetaData md = conn.getMetaData();
            System.out.println("Product: " + md.getDatabaseProductName() + " " + md.getDatabaseProductVersion());
            ResultSet tables = md.getTables(null, "PUBLIC", "%", null);
            while (tables.next())
                System.out.println("Table: " + tables.getString("TABLE_NAME"));
        }
    }
}
