/*
 * Declares an empty abstract class with no members of its own.
 */
package com.bokecc.room.drag.view.activity;

public abstract class RoomDragBase {
}
