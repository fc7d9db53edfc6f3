/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.bokecc.room.drag.view.activity;

public abstract class RoomLayoutBase {
}
