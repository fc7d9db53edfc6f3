// Stand-in for the room module's permission dialog listener.
package com.bokecc.room.drag.listener;

public interface PermissionDialogAgreeListenter {
    void onClickAgree();
}
