/*
 * Sends SQL text to the server as an EXECUTE request over the connection's handle. The reply is
 * kept as either a ResultSetImpl or an update count, and that result stays readable until the next
 * execute or getMoreResults. executeQuery and executeUpdate both go through execute and then check
 * which kind of result came back. executeBatch runs the queued strings one at a time through
 * executeUpdate, and an error reply becomes an SQLException.
 */
package com.obletix.connect;

import com.obletix.common.util.SQLErrorHandler;
import com.obletix.connect.io.ConnectionHandle;
import com.obletix.connect.io.ResponseMessage;
import com.obletix.connect.io.ResultSetResponse;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

// Runs SQL text on the server.
public class XDBStatement implements Statement {
    protected XDBConnection connection;
    private final int resultSetType;
    private final int resultSetConcurrency;
    /**
     * Holds the SQL strings queued by addBatch, in order, until executeBatch or clearBatch empties
     * the list.
     */
    private final List<String> batch = new ArrayList<>();
    private ResultSet resultSet;
    /**
     * A value of -1 means there is no update count: rows came back, nothing has run yet, or
     * getMoreResults cleared it.
     */
    private int updateCount = -1;
    private boolean closed;

    public XDBStatement(XDBConnection connection) {
        this(connection, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
    }

    public XDBStatement(XDBConnection connection, int resultSetType, int resultSetConcurrency) {
        this.connection = connection;
        this.resultSetType = resultSetType;
        this.resultSetConcurrency = resultSetConcurrency;
    }

    // Returns true when the SQL answered with rows, false when with an update count
    public boolean execute(String sql) throws SQLException {
        // Both results are cleared first, so an error reply leaves no value from the previous call
        // behind.
        resultSet = null;
        updateCount = -1;
        // Statements sharing one handle wait their turn, since executeCmd is synchronized on it.
        ResponseMessage resp = connection.getHandle().executeCmd(ConnectionHandle.EXECUTE, sql);
        try {
            switch (resp.getType()) {
            case ResultSetResponse.TYPE:
                // ResultSetResponse has already parsed the reply's rows; the new result set is
                // given this statement.
                resultSet = new ResultSetImpl(this, (ResultSetResponse) resp);
                return true;
            case ResponseMessage.UPDATE_COUNT:
                updateCount = resp.readInt();
                return false;
            case ResponseMessage.ERROR:
                // SQLErrorHandler.getError builds the exception from the error code and the
                // message, read in that order.
                throw SQLErrorHandler.getError(resp.readInt(), resp.readString());
            default:
                throw new SQLException("Unexpected reply type " + resp.getType());
            }
        } catch (IOException e) {
            // Reading past the end of the body raises an IOException, which is reported here as a
            // malformed reply.
            throw new SQLException("Malformed reply", e);
        }
    }

    public ResultSet executeQuery(String sql) throws SQLException {
        // A reply with an update count instead of rows is rejected here, but only after the SQL
        // has already run on the server.
        if (!execute(sql))
            throw new SQLException("The statement did not return a result set");
        return resultSet;
    }

    public int executeUpdate(String sql) throws SQLException {
        // Rows instead of a count make this throw, also after the server has run the SQL; the
        // result set stays in the field.
        if (execute(sql))
            throw new SQLException("The statement returned a result set");
        return updateCount;
    }

    public ResultSet getResultSet() throws SQLException {
        return resultSet;
    }

    public int getUpdateCount() throws SQLException {
        return updateCount;
    }

    // There is one result for each statement, so there are never more
    public boolean getMoreResults() throws SQLException {
        resultSet = null;
        updateCount = -1;
        return false;
    }

    public void addBatch(String sql) throws SQLException {
        batch.add(sql);
    }

    public void clearBatch() throws SQLException {
        batch.clear();
    }

    public int[] executeBatch() throws SQLException {
        // counts[i] holds what executeUpdate returned for the i-th queued string; an empty batch
        // gives an empty array without contacting the server.
        int[] counts = new int[batch.size()];
        for (int i = 0; i < counts.length; i++)
            counts[i] = executeUpdate(batch.get(i));
        // The batch is cleared only after every entry succeeds. An exception from any entry
        // propagates and leaves the whole batch queued, including entries the server already ran.
        batch.clear();
        return counts;
    }

    public void close() throws SQLException {
        // Only records the flag; nothing is sent to the server and the current result set is left
        // as it is.
        closed = true;
    }

    public boolean isClosed() throws SQLException {
        return closed;
    }

    public Connection getConnection() throws SQLException {
        return connection;
    }

    public int getResultSetType() throws SQLException {
        return resultSetType;
    }

    public int getResultSetConcurrency() throws SQLException {
        return resultSetConcurrency;
    }

    // Not supported
    public int getMaxFieldSize() { throw new UnsupportedOperationException(); }
    public void setMaxFieldSize(int max) { throw new UnsupportedOperationException(); }
    public int getMaxRows() { throw new UnsupportedOperationException(); }
    public void setMaxRows(int max) { throw new UnsupportedOperationException(); }
    public void setEscapeProcessing(boolean enable) { throw new UnsupportedOperationException(); }
    public int getQueryTimeout() { throw new UnsupportedOperationException(); }
    public void setQueryTimeout(int seconds) { throw new UnsupportedOperationException(); }
    public void cancel() { throw new UnsupportedOperationException(); }
    public SQLWarning getWarnings() { throw new UnsupportedOperationException(); }
    public void clearWarnings() { throw new UnsupportedOperationException(); }
    public void setCursorName(String name) { throw new UnsupportedOperationException(); }
    public void setFetchDirection(int direction) { throw new UnsupportedOperationException(); }
    public int getFetchDirection() { throw new UnsupportedOperationException(); }
    public void setFetchSize(int rows) { throw new UnsupportedOperationException(); }
    public int getFetchSize() { throw new UnsupportedOperationException(); }
    public boolean getMoreResults(int current) { throw new UnsupportedOperationException(); }
    public ResultSet getGeneratedKeys() { throw new UnsupportedOperationException(); }
    public int executeUpdate(String sql, int autoGeneratedKeys) { throw new UnsupportedOperationException(); }
    public int executeUpdate(String sql, int columnIndexes[]) { throw new UnsupportedOperationException(); }
    public int executeUpdate(String sql, String columnNames[]) { throw new UnsupportedOperationException(); }
    public boolean execute(String sql, int autoGeneratedKeys) { throw new UnsupportedOperationException(); }
    public boolean execute(String sql, int columnIndexes[]) { throw new UnsupportedOperationException(); }
    public boolean execute(String sql, String columnNames[]) { throw new UnsupportedOperationException(); }
    public int getResultSetHoldability() { throw new UnsupportedOperationException(); }
    public void setPoolable(boolean poolable) { throw new UnsupportedOperationException(); }
    public boolean isPoolable() { throw new UnsupportedOperationException(); }
    public void closeOnCompletion() { throw new UnsupportedOperationException(); }
    public boolean isCloseOnCompletion() { throw new UnsupportedOperationException(); }
    public <T> T unwrap(Class<T> iface) { throw new UnsupportedOperationException(); }
    public boolean isWrapperFor(Class<?> iface) { throw new UnsupportedOperationException(); }
}
