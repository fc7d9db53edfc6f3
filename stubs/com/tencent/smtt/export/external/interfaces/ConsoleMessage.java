// Stand-in for the X5 web view SDK (not served): console message.
package com.tencent.smtt.export.external.interfaces;

public class ConsoleMessage {
    private final String message;
    private final int lineNumber;
    private final String sourceId;

    public ConsoleMessage(String message, int lineNumber, String sourceId) {
        this.message = message;
        this.lineNumber = lineNumber;
        this.sourceId = sourceId;
    }

    public String message() {
        return message;
    }

    public int lineNumber() {
        return lineNumber;
    }

    public String sourceId() {
        return sourceId;
    }
}
