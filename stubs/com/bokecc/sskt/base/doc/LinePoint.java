// Stand-in for the live-class SDK's stroke point: a position as fractions of the page size.
package com.bokecc.sskt.base.doc;

public class LinePoint {
    public final String drawId;
    public double x;
    public double y;

    public LinePoint(String drawId, double x, double y) {
        this.drawId = drawId;
        this.x = x;
        this.y = y;
    }
}
