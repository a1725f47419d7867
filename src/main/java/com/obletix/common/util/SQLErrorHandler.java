package com.obletix.common.util;

import java.sql.SQLException;

public class SQLErrorHandler {
    // An SQLException carrying the server's error code and message
    public static SQLException getError(int code, String message) {
        return new SQLException(message, null, code);
    }
}
