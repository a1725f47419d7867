/*
 * Answers JDBC column questions from a fixed array of ColumnMetaData, one entry per column in
 * result order. Each supported getter checks its 1-based index through column and reads the
 * matching field. The remaining methods throw UnsupportedOperationException.
 */
package com.obletix.connect;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

// The columns of a result set, as ColumnMetaData describes them.
public class XDBResultSetMetaData implements ResultSetMetaData {
    /**
     * The array is held as passed in, not copied, so later changes to it show here.
     */
    private final ColumnMetaData[] columns;

    public XDBResultSetMetaData(ColumnMetaData[] columns) {
        this.columns = columns;
    }

    /**
     * Maps JDBC's 1-based index onto the array. With three columns, index 3 reads columns[2],
     * while 0 or 4 throws SQLException before any array access.
     */
    private ColumnMetaData column(int column) throws SQLException {
        if (column < 1 || column > columns.length)
            throw new SQLException("Invalid column index " + column);
        return columns[column - 1];
    }

    public int getColumnCount() throws SQLException {
        return columns.length;
    }

    public String getColumnName(int column) throws SQLException {
        return column(column).getName();
    }

    public String getColumnLabel(int column) throws SQLException {
        return column(column).getLabel();
    }

    public int getColumnDisplaySize(int column) throws SQLException {
        return column(column).getDisplaySize();
    }

    /**
     * Returns the java.sql.Types code stored in ColumnMetaData, which ResultSetResponse fills from
     * the reply.
     */
    public int getColumnType(int column) throws SQLException {
        return column(column).getType();
    }

    public int getPrecision(int column) throws SQLException {
        return column(column).getPrecision();
    }

    public int getScale(int column) throws SQLException {
        return column(column).getScale();
    }

    public String getTableName(int column) throws SQLException {
        return column(column).getTableName();
    }

    /**
     * Returns the stored nullability code; columns built by ResultSetResponse always carry
     * columnNullableUnknown.
     */
    public int isNullable(int column) throws SQLException {
        return column(column).getNullable();
    }

    public boolean isAutoIncrement(int column) throws SQLException {
        return column(column).isAutoIncrement();
    }

    // Not supported
    public boolean isCaseSensitive(int column) { throw new UnsupportedOperationException(); }
    public boolean isSearchable(int column) { throw new UnsupportedOperationException(); }
    public boolean isCurrency(int column) { throw new UnsupportedOperationException(); }
    public boolean isSigned(int column) { throw new UnsupportedOperationException(); }
    public String getSchemaName(int column) { throw new UnsupportedOperationException(); }
    public String getCatalogName(int column) { throw new UnsupportedOperationException(); }
    public String getColumnTypeName(int column) { throw new UnsupportedOperationException(); }
    public boolean isReadOnly(int column) { throw new UnsupportedOperationException(); }
    public boolean isWritable(int column) { throw new UnsupportedOperationException(); }
    public boolean isDefinitelyWritable(int column) { throw new UnsupportedOperationException(); }
    public String getColumnClassName(int column) { throw new UnsupportedOperationException(); }
    public <T> T unwrap(Class<T> iface) { throw new UnsupportedOperationException(); }
    public boolean isWrapperFor(Class<?> iface) { throw new UnsupportedOperationException(); }
}
