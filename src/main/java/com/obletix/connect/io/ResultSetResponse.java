package com.obletix.connect.io;

import com.obletix.connect.ColumnMetaData;

import java.io.IOException;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.List;

// A reply of type 66: the column count, each column's name, label and java.sql.Types code,
// then the row count and the rows, each cell as text or null.
public class ResultSetResponse extends ResponseMessage {
    public static final int TYPE = 66;

    private final ColumnMetaData[] columns;
    private final List<String[]> rows = new ArrayList<>();

    public ResultSetResponse(byte[] body) throws IOException {
        super(TYPE, body);
        columns = new ColumnMetaData[readInt()];
        for (int i = 0; i < columns.length; i++)
            columns[i] = new ColumnMetaData(readString(), readString(), 0, readInt(), 0, 0, null,
                    (short) ResultSetMetaData.columnNullableUnknown, false);
        for (int r = readInt(); r > 0; r--) {
            String[] row = new String[columns.length];
            for (int i = 0; i < row.length; i++)
                row[i] = readString();
            rows.add(row);
        }
    }

    public ColumnMetaData[] getColumns() {
        return columns;
    }

    public List<String[]> getRows() {
        return rows;
    }
}
