// Stand-in for the room module's interaction panel (only its type is named).
package com.bokecc.room.drag.view.interact;

public class InteractPanel {
}
