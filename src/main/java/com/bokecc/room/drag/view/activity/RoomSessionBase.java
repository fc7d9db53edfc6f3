/*
 * Declares an abstract class whose body is empty, holding no state.
 */
package com.bokecc.room.drag.view.activity;

public abstract class RoomSessionBase {
}
