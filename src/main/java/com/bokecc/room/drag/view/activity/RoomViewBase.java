/*
 * Declares an empty abstract class; only the implicit constructor exists.
 */
package com.bokecc.room.drag.view.activity;

public abstract class RoomViewBase {
}
