/*
 * Renders a dialog-style panel that shows the room's ungrouped users in a vertical list and its
 * numbered groups in a horizontal list, and lets the local user join or leave a group. Group data
 * is either fetched from the server through GroupListRequest or built locally as empty numbered
 * groups. Membership then changes through joinGroup, moveUserToNoGroup and applyUserChanges, all
 * of which mutate the shared groupInfos and noGroupUsers lists and refresh both adapters. The
 * ungrouped list is always rebuilt by updateUsers from the room's user list minus anyone found in
 * a group.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.GroupListRequest;
import com.bokecc.room.drag.common.network.JoinGroupRequest;
import com.bokecc.room.drag.common.network.LeaveRoomRequest;
import com.bokecc.room.drag.model.CCGroupInfo;
import com.bokecc.room.drag.model.CCGroupUser;
import com.bokecc.room.drag.view.adapter.CCLinearLayoutManager;
import com.bokecc.room.drag.view.adapter.GroupInfoAdapter;
import com.bokecc.room.drag.view.adapter.NoGroupUserAdapter;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.GroupUserChangeInfo;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.ArrayList;
import java.util.Iterator;

public class CCSelectGroupView extends FrameLayout {
    private static final String TAG = "CCSelectGroupView";
    /**
     * Current mode, one of the MODE_ constants below; in the shown code only MODE_SELECT changes
     * behaviour, switching the group adapter into select mode and triggering the join listener
     * after a successful join.
     */
    private int status = MODE_NONE;

    public static final int MODE_NONE = 0;
    public static final int MODE_SELECT = 1;
    public static final int MODE_JOIN = 2;
    public static final int MODE_LEAVE = 3;
    public static final int MODE_MOVE = 4;
    public static final int MODE_CLOSE = 5;

    private TextView peopleNumView;
    private TextView groupNumView;
    private TextView noGroupTitleView;
    private RecyclerView noGroupRecycler;
    private RecyclerView groupRecycler;
    private NoGroupUserAdapter noGroupAdapter;
    private GroupInfoAdapter groupAdapter;
    private JoinGroupListener joinGroupListener;
    /**
     * Users shown in the ungrouped list; handed to noGroupAdapter by reference, so changes here
     * show up after a notify call.
     */
    private ArrayList<CCGroupUser> noGroupUsers = new ArrayList<>();
    /**
     * Groups in display order; a group's index here is its group number minus one when the groups
     * were built by setupGroups or addGroups.
     */
    private ArrayList<CCGroupInfo> groupInfos = new ArrayList<>();
    /**
     * Confirmation overlay inside this view's layout, shown by the close button and hidden by its
     * own buttons.
     */
    private View closeDialogView;

    public CCSelectGroupView(Context context) {
        super(context);
        initView(context);
    }

    public CCSelectGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CCSelectGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private CCLinearLayoutManager getLinearLayoutHorizontal() {
        CCLinearLayoutManager mLayoutManager = new CCLinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return mLayoutManager;
    }

    private CCLinearLayoutManager getLinearLayoutVERTICAL() {
        CCLinearLayoutManager mLayoutManager = new CCLinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return mLayoutManager;
    }

    /**
     * Fills in the texts and buttons of the close confirmation overlay; it must run after the
     * layout is inflated, because every lookup here uses findViewById on this view.
     */
    private void initCloseDialog(){
        closeDialogView = findViewById(R.id.close_dialog);

        TextView titleView = (TextView) findViewById(R.id.title);
        TextView contentView = (TextView) findViewById(R.id.tv_content);
        TextView contentDesView = (TextView) findViewById(R.id.tv_content_des);
        titleView.setText("关闭分组");
        contentView.setText("确认要关闭？");
        contentDesView.setText("关闭后将无法参与分组讨论");

        Button commitBtn = findViewById(R.id.btn_commit);
        commitBtn.setText("关闭");
        // Confirming hides both the overlay and the whole panel, while cancel and the corner close
        // button hide only the overlay.
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialogView.setVisibility(GONE);
                setVisibility(GONE);
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialogView.setVisibility(GONE);
            }
        });

        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialogView.setVisibility(GONE);
            }
        });
    }

    /**
     * Shows the panel in the given mode and reloads the group list from the server; groupSize is
     * not read here, the group count comes from the response.
     */
    public void showSelectGroupView(int status,int groupSize){
        Tools.log(TAG, "showSelectGroupView? status = "+status+"/joinGroupListener"+(joinGroupListener==null));
        this.status = status;
        setVisibility(VISIBLE);

        groupRecycler.setTag(null);
        groupAdapter.setSelectMode(status == MODE_SELECT);

        // Cleared before the request so the response is appended to an empty list rather than to
        // stale groups.
        groupInfos.clear();
        new GroupListRequest(CCAtlasClient.getInstance().getRoomId(), groupRecycler, new CCRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                onGroupListLoaded((ArrayList<CCGroupInfo>) object);
            }

            // Runs on success: stores the fetched groups, then rebuilds the ungrouped list against
            // them before binding both adapters, so users already in a fetched group are not shown
            // as ungrouped.
            public void onGroupListLoaded(ArrayList<CCGroupInfo> data) {
                groupInfos.addAll(data);
                updateUsers();
                groupNumView.setText(Tools.getString(R.string.cc_group_num) + groupInfos.size());
                noGroupAdapter.setData(noGroupUsers);
                groupAdapter.setData(groupInfos);
                noGroupRecycler.setAdapter(noGroupAdapter);
                groupRecycler.setAdapter(groupAdapter);
            }

            @Override
            public void onFailure(int code, String error) {
                Tools.showToast(error);
            }
        });
    }

    /**
     * Builds leng empty groups locally without a server call, and puts every eligible room user
     * into the ungrouped list; for leng = 3 the groups are numbered 1, 2 and 3.
     */
    public void setupGroups(int leng) {
        setVisibility(VISIBLE);
        groupRecycler.setTag(null);

        noGroupUsers.clear();
        groupInfos.clear();
        ArrayList<CCUser> list = CCAtlasClient.getInstance().getUserList();
        groupNumView.setText(Tools.getString(R.string.cc_group_num) + leng);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Only users whose role is neither 0 nor 4 are listed; the same filter is used in
                // updateUsers.
                if (list.get(i).getUserRole() != 0 && list.get(i).getUserRole() != 4) {
                    CCGroupUser tempGroestUser = new CCGroupUser();
                    tempGroestUser.setUserId(list.get(i).getUserId());
                    tempGroestUser.setUserName(list.get(i).getUserName());
                    noGroupUsers.add(tempGroestUser);
                }
            }
            // Both labels show the same count here because no group has members yet.
            peopleNumView.setText(Tools.getString(R.string.cc_group_people_num) + noGroupUsers.size());
            noGroupTitleView.setText(Tools.getString(R.string.cc_group_no) + "（" + noGroupUsers.size() + "）");
        }
        for (int i = 0; i < leng; i++) {
            CCGroupInfo info = new CCGroupInfo();
            info.setGorupNo(i + 1);
            groupInfos.add(info);
        }
        noGroupAdapter.setData(noGroupUsers);
        groupAdapter.setData(groupInfos);
        noGroupRecycler.setAdapter(noGroupAdapter);
        groupRecycler.setAdapter(groupAdapter);
    }

    /**
     * Appends groups numbered after the current last one; with 3 groups and addLength = 2 the new
     * groups get numbers 4 and 5, since the size grows on each pass.
     */
    public void addGroups(int addLength) {
        for (int i = 0; i < addLength; i++) {
            CCGroupInfo info = new CCGroupInfo();
            info.setGorupNo(groupInfos.size() + 1);
            groupInfos.add(info);
        }
        groupNumView.setText(Tools.getString(R.string.cc_group_num) + groupInfos.size());
        groupAdapter.notifyDataSetChanged();
    }

    //更新无分组的学员
    public synchronized void updateUsers() {
        // Rebuilds the ungrouped list from scratch: every eligible room user is added, then anyone
        // whose id appears in any group's member list is removed.
        noGroupUsers.clear();
        ArrayList<CCUser> list = CCAtlasClient.getInstance().getUserList();
        // A null or empty user list leaves the cleared list empty, so both labels show 0 and the
        // method returns early.
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getUserRole() != 0 && list.get(i).getUserRole() != 4) {
                    CCGroupUser tempGroestUser = new CCGroupUser();
                    tempGroestUser.setUserId(list.get(i).getUserId());
                    tempGroestUser.setUserName(list.get(i).getUserName());
                    noGroupUsers.add(tempGroestUser);
                }
            }
        }else{
            noGroupAdapter.notifyDataSetChanged();
            peopleNumView.setText(Tools.getString(R.string.cc_group_people_num) + noGroupUsers.size());
            noGroupTitleView.setText(Tools.getString(R.string.cc_group_no) + "（" + noGroupUsers.size() + "）");
            return;
        }

        // The people label counts all eligible users before removal, while the ungrouped title
        // below counts what remains; with 10 eligible users and 4 of them in groups it shows 10
        // and 6.
        peopleNumView.setText(Tools.getString(R.string.cc_group_people_num) + noGroupUsers.size());
        // Removal goes through the iterator so the list can shrink while it is being walked.
        Iterator<CCGroupUser> iterator = noGroupUsers.iterator();
        while (iterator.hasNext()) {
            CCGroupUser user = iterator.next();
            Tools.log(TAG, "updateUsers noGroupUsers userName = " + user.getUserName());
            if (groupInfos != null && groupInfos.size() != 0) {
                for (int i = 0; i < groupInfos.size(); i++) {
                    ArrayList<CCGroupUser> list2 = groupInfos.get(i).getGroupUsers();
                    if (list2 != null && list2.size() != 0) {
                        for (int j = 0; j < list2.size(); j++) {
                            if (list2.get(j).getUserId().equals(user.getUserId())) {
                                Tools.log(TAG, "updateUsers noGroupUsers remove" + user.getUserName());
                                iterator.remove();
                            }
                        }
                    }
                }
            }
        }
        noGroupAdapter.notifyDataSetChanged();
        noGroupTitleView.setText(Tools.getString(R.string.cc_group_no) + "（" + noGroupUsers.size() + "）");
    }



    //设置分组界面状态
    public void setStatus(int status) {
        // Changes the mode without reloading any data; the adapter is switched first so select
        // mode follows the new status.
        Tools.log(TAG, "setStatus ? status = " + status);
        groupAdapter.setSelectMode(status == MODE_SELECT);
        this.status = status;
    }


    /**
     * Inflates the layout into this FrameLayout, then wires the two lists, the group actions and
     * the close overlay.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.layout_select_group_view, this);
        peopleNumView = (TextView) findViewById(R.id.cc_room_group_title);
        groupNumView = (TextView) findViewById(R.id.cc_room_group_num);
        noGroupTitleView = (TextView) findViewById(R.id.cc_room_no_group_title);

        noGroupRecycler = findViewById(R.id.cc_room_no_group_rv);
        noGroupRecycler.setLayoutManager(getLinearLayoutVERTICAL());
        noGroupAdapter = new NoGroupUserAdapter(context, false);

        groupRecycler = findViewById(R.id.cc_room_group_rv);
        groupRecycler.setLayoutManager(getLinearLayoutHorizontal());

        // Callbacks fired from the group list; each sends a request and updates the local lists
        // only on success, while failures only show the error text as a toast.
        groupAdapter = new GroupInfoAdapter(getContext(), new GroupInfoAdapter.GroupActionListener() {
            @Override
            public void onJoinGroup(final int groupIndex, int groupNo) {
                new JoinGroupRequest(CCAtlasClient.getInstance().getRoomId(), groupNo, new CCRequestCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        // Finds the group the local user is currently marked in; if several are
                        // marked, the last one wins, and -1 means the user comes from the
                        // ungrouped list.
                        int fromGroupIndex = -1;
                        for (int i = 0; i < groupInfos.size(); i++) {
                            if(groupInfos.get(i).isSelfIn()) fromGroupIndex = i;
                        }
                        CCGroupUser groupUser = new CCGroupUser();
                        groupUser.setUserId(CCAtlasClient.getInstance().getUserIdInPusher());
                        groupUser.setUserName(CCAtlasClient.getInstance().getUserName());
                        // The local user becomes leader only when the target group is empty at the
                        // moment of the success callback.
                        groupUser.setLeader(groupInfos.get(groupIndex).getGroupUsers().size() == 0);

                        joinGroup(fromGroupIndex, groupIndex, groupUser);

                        // In MODE_SELECT the listener is called with no null check, so
                        // setJoinGroupListener must have been called before a join can succeed in
                        // that mode.
                        if (status == MODE_SELECT) {
                            joinGroupListener.onGroupJoined();
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        Tools.showToast(error);
                    }
                });
            }

            @Override
            public void onLeaveGroup(final int groupIndex, int groupNo) {
                // Leaves by sending the local user's id with the room id; the group number itself
                // is not sent.
                new LeaveRoomRequest(CCAtlasClient.getInstance().getRoomId(), CCAtlasClient.getInstance().getUserIdInPusher(), new CCRequestCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        // Cleared here as well as in moveUserToNoGroup, so the flag is false even
                        // when the user is not found in the group's member list.
                        groupInfos.get(groupIndex).setSelfIn(false);
                        moveUserToNoGroup(groupIndex, CCAtlasClient.getInstance().getUserIdInPusher());
                        groupAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        Tools.showToast(error);
                    }
                });
            }
        }, status == MODE_SELECT);

        // The close button only opens the confirmation overlay; the panel is hidden from the
        // overlay's commit button.
        findViewById(R.id.cc_room_group_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialogView.setVisibility(VISIBLE);
            }
        });
        initCloseDialog();
    }

    /**
     * Moves the first member with this id out of the given group; a groupIndex of -1 or an id not
     * in the group does nothing.
     */
    public synchronized void moveUserToNoGroup(int groupIndex, String userId) {
        if (groupIndex != -1) {
            for (int i = 0; i < groupInfos.get(groupIndex).getGroupUsers().size(); i++) {
                if (groupInfos.get(groupIndex).getGroupUsers().get(i).getUserId().equals(userId)) {
                    if(userId.equals(CCAtlasClient.getInstance().getUserIdInPusher())) groupInfos.get(groupIndex).setSelfIn(false);
                    CCGroupUser groupUser = groupInfos.get(groupIndex).getGroupUsers().get(i);
                    groupInfos.get(groupIndex).getGroupUsers().remove(groupUser);
                    // updateUsers then rebuilds the ungrouped list from the room's user list, so
                    // its final contents come from that rebuild rather than from this add.
                    noGroupUsers.add(groupUser);
                    noGroupAdapter.notifyDataSetChanged();
                    groupAdapter.notifyDataSetChanged();
                    updateUsers();
                    return;
                }
            }
        }
    }

    //加入小组
    //把groupUser从fromGroupIndex移到groupIndex
    private synchronized void joinGroup(int fromGroupIndex, int groupIndex, CCGroupUser groupUser) {
        // Removes the user from the source, adds them to the target group unless already there,
        // and refreshes both lists; groupIndex must be a valid index into groupInfos.
        Tools.log(TAG, "joinGroup ? from = " + fromGroupIndex + " ,to = " + "to");
        // A non-negative fromGroupIndex means the user is taken out of that group, otherwise out
        // of the ungrouped list.
        if (fromGroupIndex != -1) { //之前已在某个分组下
            for (int i = 0; i < groupInfos.get(fromGroupIndex).getGroupUsers().size(); i++) {
                if (groupInfos.get(fromGroupIndex).getGroupUsers().get(i).getUserId().equals(groupUser.getUserId())) {
                    CCGroupUser obj = groupInfos.get(fromGroupIndex).getGroupUsers().get(i);
                    groupInfos.get(fromGroupIndex).getGroupUsers().remove(obj);
                    if(obj.getUserId().equals(CCAtlasClient.getInstance().getUserIdInPusher())) groupInfos.get(fromGroupIndex).setSelfIn(false);
                }
            }
            groupAdapter.notifyItemChanged(fromGroupIndex);
        } else {
            // Removing by object while counting up can skip the element after a match, but ids are
            // expected to appear once.
            for (int i = 0; i < noGroupUsers.size(); i++) {
                if (noGroupUsers.get(i).getUserId().equals(groupUser.getUserId())) {
                    CCGroupUser obj = noGroupUsers.get(i);
                    noGroupUsers.remove(obj);
                    noGroupAdapter.notifyDataSetChanged();
                }
            }
        }
        // If the user is already in the target group the method returns here, skipping the selfIn
        // update and the final refresh.
        for (int i = 0; i < groupInfos.get(groupIndex).getGroupUsers().size(); i++) { //避免用户被重复添加
            if (groupInfos.get(groupIndex).getGroupUsers().get(i).getUserId().equals(groupUser.getUserId()))
                return;
        }
        // A leader is inserted at position 0 so they are listed first; others are appended at the
        // end.
        if(groupUser.isLeader()) {
            groupInfos.get(groupIndex).getGroupUsers().add(0, groupUser);
        }else{
            groupInfos.get(groupIndex).getGroupUsers().add(groupUser);
        }
        // Marks the target group as holding the local user, which the join callback later reads to
        // find fromGroupIndex.
        if(groupUser.getUserId().equals(CCAtlasClient.getInstance().getUserIdInPusher())) groupInfos.get(groupIndex).setSelfIn(true);
        groupAdapter.notifyDataSetChanged();

        // Rebuilding last keeps the ungrouped list consistent with the new group membership.
        updateUsers();
    }


    /**
     * Applies a batch of membership changes in order, turning each change into a joinGroup call
     * with a fresh user object.
     */
    public void applyUserChanges(ArrayList<GroupUserChangeInfo> changeInfos){
        for (int i = 0; i < changeInfos.size(); i++) {
            GroupUserChangeInfo info = changeInfos.get(i);
            CCGroupUser user = new CCGroupUser();
            user.setUserName(info.getUserName());
            user.setUserId(info.getUserId());
            user.setLeader(info.isLeader());
            // Group numbers are 1-based while joinGroup takes indexes; a source group of 0 becomes
            // -1, meaning the user comes from the ungrouped list, and group number 3 becomes index
            // 2.
            joinGroup(info.getFormGroup() - 1,info.getGroupNo() - 1, user);
        }
    }

    public void setJoinGroupListener(JoinGroupListener listener) {
        this.joinGroupListener = listener;
    }

    /**
     * Notified after the local user joins a group while the panel is in MODE_SELECT.
     */
    public interface JoinGroupListener {
        void onGroupJoined();
    }

}
