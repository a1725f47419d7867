package com.obletix.connect.io;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

// One reply from the server: its type and its body.
public class ResponseMessage {
    public static final int UPDATE_COUNT = 67;
    // The body holds the server's error code and message
    public static final int ERROR = 69;

    private final int type;
    private final byte[] body;
    private final DataInputStream in;

    public ResponseMessage(int type, byte[] body) {
        this.type = type;
        this.body = body;
        in = new DataInputStream(new ByteArrayInputStream(body));
    }

    public int getType() {
        return type;
    }

    public byte[] readBytes() {
        return body;
    }

    public int readInt() throws IOException {
        return in.readInt();
    }

    public String readString() throws IOException {
        return ConnectionHandle.readString(in);
    }
}
