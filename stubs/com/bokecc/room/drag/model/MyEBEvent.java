// Stand-in for the room module's event-bus event: a code and up to three payloads.
package com.bokecc.room.drag.model;

public class MyEBEvent {
    public int what;
    public Object obj;
    public Object obj2;
    public Object obj3;

    public MyEBEvent(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }
}
