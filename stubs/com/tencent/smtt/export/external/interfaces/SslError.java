// Stand-in for the X5 web view SDK (not served): SSL error description.
package com.tencent.smtt.export.external.interfaces;

public class SslError {
    private final String text;

    public SslError(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
