/*
 * Immutable description of one result set column, set once through the constructor and only read
 * afterwards.
 */
package com.obletix.connect;

// The description of one result set column.
public class ColumnMetaData {
    private final String name;
    /**
     * ResultSetImpl.findColumn matches labels rather than names, ignoring case; a null label makes
     * that lookup throw NullPointerException.
     */
    private final String label;
    private final int displaySize;
    private final int type;
    private final int precision;
    private final int scale;
    private final String tableName;
    private final short nullable;
    private final boolean autoIncrement;

    /**
     * The arguments are positional and several are adjacent ints, so swapping precision and scale
     * still compiles but mislabels the column.
     */
    public ColumnMetaData(String name, String label, int displaySize, int type, int precision, int scale,
            String tableName, short nullable, boolean autoIncrement) {
        this.name = name;
        this.label = label;
        this.displaySize = displaySize;
        this.type = type;
        this.precision = precision;
        this.scale = scale;
        this.tableName = tableName;
        this.nullable = nullable;
        this.autoIncrement = autoIncrement;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public int getDisplaySize() {
        return displaySize;
    }

    // The java.sql.Types code
    public int getType() {
        // ResultSetImpl.toData chooses each cell's datatype from this value; codes it does not
        // list leave the cell as text.
        return type;
    }

    public int getPrecision() {
        return precision;
    }

    public int getScale() {
        return scale;
    }

    public String getTableName() {
        return tableName;
    }

    public short getNullable() {
        return nullable;
    }

    public boolean isAutoIncrement() {
        return autoIncrement;
    }
}
