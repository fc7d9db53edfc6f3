// Stand-in for the room module's invite-to-mic callback.
package com.bokecc.room.drag.view.interact;

public interface InviteCallback {
    void onInvited();
}
