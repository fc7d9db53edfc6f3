// Stand-in for the room module's chat area of the 1v1 class (class type 1): placed beside the
// document, it carries the board chat overlay (CCBoardChatView).
package com.bokecc.room.drag.view.classroom;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.room.drag.view.chat.CCBoardChatView;

public class RoomChatView extends FrameLayout {
    /** What the chat asks of the room (open the doc menu). */
    public interface DocMenuCallback {
        void onDocMenu();
    }

    public interface ChatActionListener {
        void onChatAction(String action);
    }

    public interface ChatUserSelectListener {
        void onUserSelected(String userId);
    }

    private final CCBoardChatView boardChatView;

    public RoomChatView(Context context) {
        super(context);
        boardChatView = new CCBoardChatView(context);
        addView(boardChatView);
    }

    /** Places the chat beside the document area and starts it with the room's listeners. */
    public void a(Activity activity, int left, int pageHeight, int top, int height, DocMenuCallback callback,
                  ChatActionListener actionListener, ChatUserSelectListener userSelectListener) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, Math.max(height, 0));
        lp.leftMargin = left;
        lp.topMargin = top;
        boardChatView.setLayoutParams(lp);
        boardChatView.refreshChatView(activity);
    }

    /** A chat line of the room goes to the board chat. */
    public void addChatEntity(ChatEntity chatEntity) {
        boardChatView.addChatEntity(chatEntity);
    }

    public void setRoomType(int roomType) {
        boardChatView.setRoomType(roomType);
    }
}
