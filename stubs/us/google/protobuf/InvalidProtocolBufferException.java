package us.google.protobuf;

import java.io.IOException;

/**
 * Stand-in for the relocated protobuf runtime's parse error.
 */
public class InvalidProtocolBufferException extends IOException {
    public InvalidProtocolBufferException(String message) {
        super(message);
    }
}
