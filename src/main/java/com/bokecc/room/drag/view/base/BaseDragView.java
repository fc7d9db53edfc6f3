/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.bokecc.room.drag.view.base;

public abstract class BaseDragView {
}
