package com.obletix.connect.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;

/**
 * The socket to the server. A request is the command byte and its text; a reply is the type
 * byte, the body's length and the body. Numbers are big-endian, and a text is its UTF-8 length
 * (-1 for null) followed by its bytes.
 */
public class ConnectionHandle {
    // Runs the request's SQL
    public static final byte EXECUTE = 1;

    private final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;

    public ConnectionHandle(String host, int port) throws SQLException {
        try {
            socket = new Socket(host, port);
            in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        } catch (IOException e) {
            throw new SQLException("Cannot connect to " + host + ":" + port, e);
        }
    }

    // Sends one request and reads its reply, an error reply too
    public synchronized ResponseMessage executeCmd(byte cmd, String text) throws SQLException {
        try {
            out.writeByte(cmd);
            writeString(out, text);
            out.flush();
            int type = in.readByte();
            byte[] body = new byte[in.readInt()];
            in.readFully(body);
            return type == ResultSetResponse.TYPE ? new ResultSetResponse(body) : new ResponseMessage(type, body);
        } catch (IOException e) {
            throw new SQLException("Communication with the server failed", e);
        }
    }

    public void close() throws SQLException {
        try {
            socket.close();
        } catch (IOException e) {
            throw new SQLException(e);
        }
    }

    public static void writeString(DataOutputStream out, String s) throws IOException {
        if (s == null) {
            out.writeInt(-1);
            return;
        }
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
    }

    public static String readString(DataInputStream in) throws IOException {
        int n = in.readInt();
        if (n < 0)
            return null;
        byte[] b = new byte[n];
        in.readFully(b);
        return new String(b, StandardCharsets.UTF_8);
    }
}
