/*
 * Renders one row per CCUser in a room's user list and turns taps on the row's controls into room
 * commands sent through the CCAtlasClient singleton. bindUserItem first resets every icon to its
 * default, then derives each control from the user's role, lianmai status, UserSetting flags and
 * deviceStatus string, and finally installs the click listeners. Each listener checks the viewer's
 * rights and whether the room is live, then starts a three-second ViewCountdownTimer stored in
 * pendingTimers so repeated taps on the same button for the same user are refused until the timer
 * ends or is cancelled. Most methods first call PatchProxy.proxy and, when it reports isSupported,
 * return its result instead of running their body.
 */
package com.bokecc.room.drag.view.userlist.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.UserLockRequest;
import com.bokecc.room.drag.common.utils.ViewCountdownTimer;
import com.bokecc.room.drag.common.utils.ToastUtils2;
import com.bokecc.room.drag.common.utils.ViewTimer;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.UserSetting;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.example.ccbarleylibrary.CCBarLeyCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class UserListAdapter extends BaseRecyclerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int DEFAULT_PAGE_SIZE = 20;

    /**
     * Timers for buttons that were just tapped, keyed by userId followed by the view id, for
     * example user "abc" and view id 17 give "abc17". A key is added by startTimer and removed
     * when the timer finishes, by cancelTimer, or by cancelAllTimers; while it is present the
     * click handlers show the "too quick" toast and send nothing.
     */
    ConcurrentHashMap<String, ViewCountdownTimer> pendingTimers = new ConcurrentHashMap<>();
    private int role;
    private int roomType;
    /**
     * groupLeader makes a role-0 user's role label read "组长"; showGroupTag puts the same label on
     * users of every other role except 4.
     */
    private boolean groupLeader, showGroupTag;//是否为组长
    private final static int TIMEOUT_MS = 10000;
    private HashMap<String, Runnable> pendingActions = new HashMap<>();
    /**
     * Bound to the main looper; clearHandler removes everything queued on this instance.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public UserListAdapter(Context context, int roomType, boolean groupLeader, boolean showGroupTag) {
        super(context);
        this.roomType = roomType;
        this.groupLeader = groupLeader;
        this.showGroupTag = showGroupTag;
    }

    /**
     * When true and the viewer's role is 0 or 4, each row shows the lock column; bindUserItem
     * reads it on every bind, so a change takes effect at the next rebind.
     */
    private boolean cycleLiveStats =false;

    public void setCycleLiveStats(boolean isShow){
        cycleLiveStats = isShow;
    }

    /**
     * 初始化创建Holder
     */
    @Override
    public UserViewHolder createViewHolder(View view, int viewType) {
        // Every row uses the same layout (see getItemLayout), so viewType is only passed through
        // to the proxy call.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(viewType)}, this, changeQuickRedirect, false, 3463, new Class[]{View.class, Integer.TYPE}, UserViewHolder.class);
        if (result.isSupported) {
            return (UserViewHolder) result.result;
        }
        return new UserViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, int position) {
        // Both bind entry points route here; the cast holds because createViewHolder only builds
        // UserViewHolder instances.
        bindUserItem((UserViewHolder) holder, position);
    }

    @Override
    public int getItemLayout(int position) {
        // One layout for every position, so the list has a single view type.
        return R.layout.cc_saas_view_user_item_layout2;
    }


    /**
     * Caches the row's child views once per inflated row so each rebind only updates state and
     * never searches the view tree again.
     */
    final class UserViewHolder extends BaseViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView roleText;
        private TextView nameText;
        private TextView groupText;

        private TextView chatText;
        private ImageView chatIcon;
        private ImageView platformIcon;
        private LinearLayout shareLayout;
        private ImageView shareIcon;
        private TextView shareText;

        private LinearLayout cupLayout;
        private TextView cupText;
        private ImageView cupIcon;
        private TextView cupNumText;

        private LinearLayout cameraLayout;
        private TextView cameraText;
        private ImageView cameraIcon;

        private LinearLayout micLayout;
        private TextView micText;
        private ImageView micIcon;

        private LinearLayout lianmaiLayout;
        private TextView lianmaiText;
        private ImageView lianmaiIcon;

        LinearLayout labelLayout;
        private TextView labelText;
        private ImageView labelIcon;

        private LinearLayout pptLayout;
        private TextView pptText;
        private ImageView pptIcon;

        private TextView lecturerText;
        private ImageView lecturerIcon;

        private LinearLayout chatLayout;

        private LinearLayout lockLayout;
        private TextView lockText;
        private ImageView lockIcon;

        private LinearLayout kickOutLayout;
        private TextView kickOutText;
        private ImageView kickOutIcon;

        /**
         * The role, group and lecturer columns have no layout field here; the chat column's
         * container and children use the "disable" ids.
         */
        UserViewHolder(View itemView) {
            super(itemView);
            groupText = (TextView) itemView.findViewById(R.id.view_user_item_group_tv);
            roleText = (TextView) itemView.findViewById(R.id.view_user_item_role_tv);
            nameText = (TextView) itemView.findViewById(R.id.view_user_item_name_tv);
            platformIcon = (ImageView) itemView.findViewById(R.id.view_user_item_platform_iv);

            cupLayout = (LinearLayout) itemView.findViewById(R.id.view_user_item_cup_ll);
            cupText = (TextView) itemView.findViewById(R.id.view_user_item_cup_tv);
            cupIcon = (ImageView) itemView.findViewById(R.id.view_user_item_cup_iv);
            cupNumText = (TextView) itemView.findViewById(R.id.view_user_item_cup_num_tv);

            cameraLayout = (LinearLayout) itemView.findViewById(R.id.view_user_item_camera_ll);
            cameraText = (TextView) itemView.findViewById(R.id.view_user_item_camera_tv);
            cameraIcon = (ImageView) itemView.findViewById(R.id.view_user_item_camera_iv);

            micLayout = (LinearLayout) itemView.findViewById(R.id.view_user_item_mic_ll);
            micText = (TextView) itemView.findViewById(R.id.view_user_item_mic_tv);
            micIcon = (ImageView) itemView.findViewById(R.id.view_user_item_mic_iv);

            lianmaiLayout = (LinearLayout) itemView.findViewById(R.id.view_user_item_lianmai_ll);
            lianmaiText = (TextView) itemView.findViewById(R.id.view_user_item_lianmai_tv);
            lianmaiIcon = (ImageView) itemView.findViewById(R.id.view_user_item_lianmai_iv);

            pptLayout = (LinearLayout) itemView.findViewById(R.id.view_user_item_ppt_ll);
            pptText = (TextView) itemView.findViewById(R.id.view_user_item_ppt_tv);
            pptIcon = (ImageView) itemView.findViewById(R.id.view_user_item_ppt_iv);

            shareLayout = (LinearLayout) itemView.findViewById(R.id.view_user_item_share_ll);
            shareIcon = (ImageView) itemView.findViewById(R.id.view_user_item_share_iv);
            shareText = (TextView) itemView.findViewById(R.id.view_user_item_share_tv);

            labelLayout = (LinearLayout) itemView.findViewById(R.id.view_user_item_label_ll);
            labelText = (TextView) itemView.findViewById(R.id.view_user_item_label_tv);
            labelIcon = (ImageView) itemView.findViewById(R.id.view_user_item_label_iv);

            lecturerText = (TextView) itemView.findViewById(R.id.view_user_item_lecturer_tv);
            lecturerIcon = (ImageView) itemView.findViewById(R.id.view_user_item_lecturer_iv);

            chatLayout = (LinearLayout) itemView.findViewById(R.id.view_user_item_disable_ll);
            chatText = (TextView) itemView.findViewById(R.id.view_user_item_disable_tv);
            chatIcon = (ImageView) itemView.findViewById(R.id.view_user_item_disable_iv);

            lockLayout = (LinearLayout) itemView.findViewById(R.id.view_user_item_lock_ll);
            lockText = (TextView) itemView.findViewById(R.id.view_user_item_lock_tv);
            lockIcon = (ImageView) itemView.findViewById(R.id.view_user_item_lock_iv);

            kickOutLayout = (LinearLayout) itemView.findViewById(R.id.view_user_item_kick_out_ll);
            kickOutText = (TextView) itemView.findViewById(R.id.view_user_item_kick_out_tv);
            kickOutIcon = (ImageView) itemView.findViewById(R.id.view_user_item_kick_out_iv);
        }
    }

    /**
     * Binds the user at position into a possibly recycled holder. Because a holder keeps whatever
     * the previous user set, the method first writes defaults for every column and then overrides
     * them from this user's state, so a column left out of the reset would show stale data from
     * another user. Listeners are recreated on each bind so they capture the current user, userId
     * and holder. Any exception stops the bind at that point; the catch prints it and leaves the
     * row partly updated.
     */
    public void bindUserItem(final UserViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3462, new Class[]{UserViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // user is final so the click listeners below keep this snapshot; later flag changes
            // are seen only through the same object or a later rebind.
            final CCUser user = dataList.get(position);

            final UserSetting userSetting = user.getUserSetting();
            final String userId = user.getUserId();
            // Alpha 0, so the row background is fully transparent whatever an earlier bind left.
            holder.itemView.setBackgroundColor(0x00FFFFFF);

            // Role 0 is treated as teacher and role 4 as assistant across this class (see
            // isTeacher and isAssistant); neither shows the cup or its count. roomType 4 switches
            // both labels to the alternate strings.
            if (user.getUserRole() == 0) {
                holder.roleText.setVisibility(View.VISIBLE);
                if (groupLeader) {
                    holder.roleText.setText("组长");
                } else {
                    holder.roleText.setText(roomType != 4 ? R.string.cc_saas_view_user_item_PRESENTER : R.string.cc_saas_president);
                }
                holder.cupIcon.setVisibility(View.INVISIBLE);
                holder.cupNumText.setVisibility(View.INVISIBLE);
            } else if (user.getUserRole() == 4) {
                holder.roleText.setVisibility(View.VISIBLE);
                holder.roleText.setText(roomType != 4 ? R.string.cc_saas_view_user_item_ASSISTANT : R.string.cc_saas_mate);
                holder.cupIcon.setVisibility(View.INVISIBLE);
                holder.cupNumText.setVisibility(View.INVISIBLE);
            } else {
                // Users of any other role show the cup and count; the label is shown only when
                // showGroupTag is set.
                if ((showGroupTag)) {
                    holder.roleText.setText("组长");
                    holder.roleText.setVisibility(View.VISIBLE);
                } else {
                    holder.roleText.setVisibility(View.GONE);
                }
                //非老师显示奖杯
                holder.cupIcon.setVisibility(View.VISIBLE);
                holder.cupNumText.setVisibility(View.VISIBLE);
            }

            // The local pusher's id marks the viewer's own row, drawn with a highlight name color;
            // every other row gets white. A null id on either side falls to white.
            String userIdInPusher = CCAtlasClient.getInstance().getUserIdInPusher();
            if (userIdInPusher != null && user.getUserId() != null && user.getUserId().equals(userIdInPusher)) {
                holder.nameText.setTextColor(0xFFFF9502);
            } else {
                holder.nameText.setTextColor(0xFFFFFFFF);
            }
            holder.nameText.setText(user.getUserName());
            // Platform value 1 gets the phone icon; every other value, including unknown ones,
            // gets the PC icon.
            if (user.getPlatForm() == 1) {
                holder.platformIcon.setImageResource(R.mipmap.user_list_phone_icon);
            } else {
                holder.platformIcon.setImageResource(R.mipmap.user_list_pc_icon);
            }

            // Reset block: hides each text label and sets each icon to its off or plain image so
            // the conditions further down only need to turn things on.
            holder.cupText.setVisibility(View.GONE);
            holder.cupIcon.setImageResource(R.mipmap.user_icon_cup);

            holder.cameraText.setVisibility(View.GONE);
            holder.cameraIcon.setVisibility(View.VISIBLE);
            holder.cameraIcon.setImageResource(R.mipmap.user_icon_camera_off);

            holder.micText.setVisibility(View.GONE);
            holder.micIcon.setVisibility(View.VISIBLE);
            holder.micIcon.setImageResource(R.mipmap.user_icon_mic_off);

            holder.lianmaiText.setVisibility(View.GONE);
            holder.lianmaiIcon.setVisibility(View.VISIBLE);
            holder.lianmaiIcon.setImageResource(R.mipmap.user_icon_lianmai_h_off);

            holder.labelText.setVisibility(View.GONE);
            holder.labelIcon.setVisibility(View.VISIBLE);
            holder.labelIcon.setImageResource(R.mipmap.user_icon_label);

            holder.pptText.setVisibility(View.GONE);
            holder.pptIcon.setVisibility(View.VISIBLE);
            holder.pptIcon.setImageResource(R.mipmap.user_icon_ppt);

            holder.lecturerText.setVisibility(View.GONE);
            holder.lecturerIcon.setVisibility(View.VISIBLE);
            holder.lecturerIcon.setImageResource(R.mipmap.user_icon_lecturer);

            holder.chatText.setVisibility(View.GONE);
            holder.chatIcon.setVisibility(View.VISIBLE);
            holder.chatIcon.setImageResource(R.mipmap.user_icon_disable);

            // The lock column exists only when cycleLiveStats is on and the viewer is role 0 or 4;
            // its icon is chosen further down under the same condition.
            if(cycleLiveStats && (CCAtlasClient.getInstance().getRole() == 0 || CCAtlasClient.getInstance().getRole() == 4)){
                holder.lockLayout.setVisibility(View.VISIBLE);
                holder.lockText.setVisibility(View.GONE);
                holder.lockIcon.setVisibility(View.VISIBLE);

            }else{
                holder.lockLayout.setVisibility(View.GONE);
                holder.lockText.setVisibility(View.GONE);
                holder.lockIcon.setVisibility(View.GONE);
            }


            // Viewers of role 0 or 4 see the kick-out and chat columns except in roomType 6 or 7,
            // where both are hidden; for these viewers the PPT column is hidden in every room
            // type.
            if (CCAtlasClient.getInstance().getRole() == 0 || CCAtlasClient.getInstance().getRole() == 4) {
                if (roomType == 7||
                    roomType == 6) {
                    holder.kickOutLayout.setVisibility(View.GONE);
                    holder.kickOutText.setVisibility(View.GONE);
                    holder.kickOutIcon.setVisibility(View.GONE);
                    holder.chatLayout.setVisibility(View.GONE);
                } else {
                    holder.kickOutLayout.setVisibility(View.VISIBLE);
                    holder.kickOutText.setVisibility(View.GONE);
                    holder.kickOutIcon.setVisibility(View.VISIBLE);
                    holder.chatLayout.setVisibility(View.VISIBLE);
                }
                holder.pptLayout.setVisibility(View.GONE);
            } else {
                // Viewers of other roles never get a kick-out button.
                holder.kickOutLayout.setVisibility(View.GONE);
                holder.kickOutText.setVisibility(View.GONE);
                holder.kickOutIcon.setVisibility(View.GONE);
            }


            // Cup count comes from the client, not from CCUser. For 3 cups the row shows the
            // highlighted cup and "x3" in green; for 0 or a negative count it shows "x0" in
            // semi-transparent white with the plain cup from the reset.
            int cupNum = CCAtlasClient.getInstance().getCupNum(user.getUserId());
            if (cupNum > 0) {
                holder.cupIcon.setImageResource(R.mipmap.user_icon_cup_h);
                holder.cupNumText.setTextColor(0xFF3DB875);
                holder.cupNumText.setText("x" + cupNum);
            } else {
                holder.cupNumText.setTextColor(0xBBFFFFFF);
                holder.cupNumText.setText("x0");
            }

            String deviceStatus = userSetting.getDeviceStatus();
            boolean cameraStatus = true;
            boolean allowSpack = true;
            boolean individualAudio = true;
            // deviceStatus holds flags by position: index 0 is the camera, 1 is allowSpack and 2
            // is individualAudio. Each flag is true only for the character '1'. For "101", camera
            // and individualAudio stay true and allowSpack becomes false. An empty string or the
            // text "null" keeps all three true. A position missing from a shorter string keeps its
            // flag true.
            if (!TextUtils.isEmpty(deviceStatus)&& !deviceStatus.equals("null")) {
                if (deviceStatus.charAt(0) == '1') {
                    cameraStatus = true;
                } else {
                    cameraStatus = false;
                }
                if (deviceStatus.length() < 2 || deviceStatus.charAt(1) == '1') {
                    allowSpack = true;
                } else {
                    allowSpack = false;
                }
                if (deviceStatus.length() < 3 || deviceStatus.charAt(2) == '1') {
                    individualAudio = true;
                } else {
                    individualAudio = false;
                }
            }
            //设备没有摄像头时禁用摄像头按钮
            if (cameraStatus) {
                // With a working camera the icon reflects the video permission: highlighted when
                // on stage (lianmai status 3), idle otherwise; without permission it keeps the off
                // image from the reset. A missing camera shows the disabled image and disables the
                // icon.
                if (userSetting.isAllowVideo()) {
                    if (user.getLianmaiStatus() == 3) {
                        holder.cameraIcon.setImageResource(R.mipmap.user_icon_camera_h);
                    } else {
                        holder.cameraIcon.setImageResource(R.mipmap.user_icon_camera_idle);
                    }
                }
                holder.cameraIcon.setEnabled(true);
            } else {
                holder.cameraIcon.setImageResource(R.mipmap.icon_camera_disable);
                holder.cameraIcon.setEnabled(false);
            }

            //如果麦克风设备没权限，mic全局禁用
            if ((userId.equals(userIdInPusher) && !individualAudio) || (!userId.equals(userIdInPusher) && !allowSpack)) {
                // For the viewer's own row the microphone depends on individualAudio, for every
                // other row on allowSpack; for example deviceStatus "101" disables the mic on
                // other users' rows but not on the viewer's own. userId.equals throws when userId
                // is null, which ends the bind through the catch.
                holder.micIcon.setImageResource(R.mipmap.icon_mic_disable);
                holder.micIcon.setEnabled(false);
            } else {
                // Same pattern as the camera: with audio allowed the icon is highlighted on stage
                // and idle otherwise; without it the off image from the reset stays.
                if (userSetting.isAllowAudio()) {
                    if (user.getLianmaiStatus() == 3) {
                        holder.micIcon.setImageResource(R.mipmap.user_icon_mic_h);
                    } else {
                        holder.micIcon.setImageResource(R.mipmap.user_icon_mic_idle);
                    }
                }
                holder.micIcon.setEnabled(true);
            }
            // Lianmai status picks the icon: 0 off, 1 the first stage icon, 2 or 5 the second, 3
            // the on-stage icon; any other value keeps the off icon from the reset.
            if (user.getLianmaiStatus() == 0) {
                holder.lianmaiIcon.setImageResource(R.mipmap.user_icon_lianmai_h_off);
            } else if (user.getLianmaiStatus() == 1) {//连麦申请
                holder.lianmaiIcon.setImageResource(R.mipmap.user_icon_lianmai_h_01);
            }
            if (user.getLianmaiStatus() == 2 || user.getLianmaiStatus() == 5) {
                holder.lianmaiIcon.setImageResource(R.mipmap.user_icon_lianmai_h_02);
            }
            if (user.getLianmaiStatus() == 3) {
                holder.lianmaiIcon.setImageResource(R.mipmap.user_icon_lianmai_h);
            }
            // Teachers and assistants always show drawing as granted. For students, once the
            // setting shows drawing allowed, the pending label timer is cancelled so the button
            // accepts taps again before its three seconds end; a revoke leaves the timer running.
            if (isTeacher(user) || isAssistant(user)) {//主讲、助教
                holder.labelIcon.setImageResource(R.mipmap.user_icon_label_h);
            } else if (userSetting.isAllowDraw()) {
                holder.labelIcon.setImageResource(R.mipmap.user_icon_label_h);
                cancelTimer(holder.labelLayout, userId);
            }
            // Same rule as the label column, applied to the PPT permission and the PPT button
            // timer.
            if (isTeacher(user) || isAssistant(user)) {//主讲、助教
                holder.pptIcon.setImageResource(R.mipmap.user_icon_ppt_h);
            } else if (userSetting.isAllowPPT()) {
                holder.pptIcon.setImageResource(R.mipmap.user_icon_ppt_h);
                cancelTimer(holder.pptLayout, userId);
            }

            // Teachers and assistants always show sharing as selected; students show it only when
            // their setting allows sharing.
            holder.shareIcon.setVisibility(View.VISIBLE);
            holder.shareText.setVisibility(View.GONE);
            if (isTeacher(user) || isAssistant(user)) {//主讲、助教
                holder.shareIcon.setImageResource(R.mipmap.user_icon_share_sel_h);
            } else {
                boolean isAllowShare = userSetting.isAllowShare() && !isTeacher(user);
                holder.shareIcon.setImageResource(isAllowShare ? R.mipmap.user_icon_share_sel_h : R.mipmap.user_icon_share_nor_h);
            }

            // Lecturer and chat icons start plain from the reset and are highlighted only when the
            // user is set as lecturer or has chat disabled.
            if (user.getUserSetting().isSetupTeacher()) {
                holder.lecturerIcon.setImageResource(R.mipmap.user_icon_lecturer_h);
            }
            if (!user.getUserSetting().isAllowChat()) {
                holder.chatIcon.setImageResource(R.mipmap.user_icon_disable_h);
            }
            // Lock icon: teachers and users not on stage get the lock_d image and their taps are
            // ignored; on-stage users show locked or unlocked from CCUser.isLock.
            if(cycleLiveStats && (CCAtlasClient.getInstance().getRole() == 0 || CCAtlasClient.getInstance().getRole() == 4)) {
                if(isTeacher(user)){
                    holder.lockIcon.setImageResource(R.mipmap.user_icon_lock_d);
                }else{
                    if(isOnStage(user)){
                        if(user.isLock()){
                            holder.lockIcon.setImageResource(R.mipmap.user_icon_lock_h);
                        }else {
                            holder.lockIcon.setImageResource(R.mipmap.user_icon_lock);
                        }
                    }else{
                        holder.lockIcon.setImageResource(R.mipmap.user_icon_lock_d);
                    }
                }
            }

            // The group column appears only when the room has grouping turned on, and falls back
            // to the default group string when the name is null or empty.
            if (CCAtlasClient.getInstance().getOpenRoomGroup()) {
                holder.groupText.setVisibility(View.VISIBLE);

                String groupName = user.getGroupName();
                if (groupName != null && groupName.length() > 0) {
                    holder.groupText.setText(groupName);
                } else {
                    holder.groupText.setText(R.string.cc_group_name);
                }
            } else {
                holder.groupText.setVisibility(View.GONE);
            }

            // Tapping the cup sends a cup to this user. The listener sits on the icon, not a
            // layout, so the timer key uses the icon's id.
            holder.cupIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards shared by the handlers below run in this order: the target is not a
                    // teacher, the viewer is role 0 or 4, and the room is live; checkRoomLive
                    // shows its own toast when it refuses.
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3483, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (isTeacher(user)) {//主讲不能操作
                        return;
                    }
                    //不是主讲/助教不能操作
                    if (!isManager()) {
                        return;
                    }
                    if (!checkRoomLive()) {
                        return;
                    }
                    // The timer is started before the command is sent, so a second tap within
                    // three seconds is refused even if the send fails.
                    String key = userId + holder.cupIcon.getId();
                    if (pendingTimers.containsKey(key)) {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                    } else {
                        startTimer(holder.cupIcon, userId);
                        CCAtlasClient.getInstance().ccSendCupData(userId, user.getUserName());
                    }
                }
            });

            // Toggles the user's camera from the current setting: allowed sends
            // toggleVideo(false), otherwise toggleVideo(true). The icon changes only when the
            // updated setting is rebound.
            holder.cameraLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3495, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (isTeacher(user)) {//主讲不能操作
                        return;
                    }
                    //不是老师角色不能操作,SPECIAL也可以
                    if (!isManager()) {
                        return;
                    }
                    if (!checkRoomLive()) {
                        return;
                    }
                    // Same per-button debounce as the cup: key from userId and this layout's id,
                    // three seconds.
                    String key = userId + holder.cameraLayout.getId();
                    if (pendingTimers.containsKey(key)) {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                    } else {
                        startTimer(holder.cameraLayout, userId);
                        if (user.getUserSetting().isAllowVideo()) {
                            CCAtlasClient.getInstance().toggleVideo(false, userId);
                            CCYktLogManager.closeOtherCameraLog(user.getUserName(), userId);
                        } else {
                            CCAtlasClient.getInstance().toggleVideo(true, userId);
                            CCYktLogManager.openOtherCameraLog(user.getUserName(), userId);
                        }
                    }
                }
            });

            // Toggles the user's microphone from the current audio setting, the same way the
            // camera handler toggles video.
            holder.micLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3496, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (isTeacher(user)) {//主讲不能操作
                        return;
                    }
                    //不是老师角色不能操作,SPECIAL也可以
                    if (!isManager()) {
                        return;
                    }
                    if (!checkRoomLive()) {
                        return;
                    }
                    String key = userId + holder.micLayout.getId();
                    if (pendingTimers.containsKey(key)) {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                    } else {
                        startTimer(holder.micLayout, userId);
                        // The command and its log entry are chosen from the setting as read now,
                        // so a tap that lands before the previous change is rebound sends the same
                        // toggle again.
                        if (user.getUserSetting().isAllowAudio()) {
                            CCAtlasClient.getInstance().toggleAudio(false, userId);
                            CCYktLogManager.closeOtherMicPhoneLog(user.getUserName(), userId);
                        } else {
                            CCAtlasClient.getInstance().toggleAudio(true, userId);
                            CCYktLogManager.openOtherMicPhoneLog(user.getUserName(), userId);
                        }
                    }
                }
            });

            // Moves the user on or off stage according to lianmai status.
            holder.lianmaiLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3497, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (isTeacher(user)) {//主讲不能操作
                        return;
                    }
                    //不是老师角色不能操作,SPECIAL也可以
                    if (!isManager()) {
                        return;
                    }
                    if (!checkRoomLive()) {
                        return;
                    }
                    // Status 2 or 5 only shows the "already invited" toast and starts no timer.
                    if (user.getLianmaiStatus() == 2 || user.getLianmaiStatus() == 5) {
                        ToastUtils2.showToast(Tools.getString(R.string.cc_saas_invited));
                    } else {
                        String key = userId + holder.lianmaiLayout.getId();
                        if (pendingTimers.containsKey(key)) {
                            Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                        } else {
                            startTimer(holder.lianmaiLayout, userId);
                            // Status 3 sends the off-stage command and 0 the on-stage command; for
                            // any other status, such as 1, the timer still starts but nothing is
                            // sent.
                            if (user.getLianmaiStatus() == 3) {//发送下麦信令
                                downStage(user, userId);
                            } else if (user.getLianmaiStatus() == 0) {//发送连麦信令
                                upStage(user, userId);
                            }
                        }
                    }
                }
            });

            // Grants or revokes drawing for a student; teachers and assistants are excluded before
            // the role and live checks.
            holder.labelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3498, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    //主讲不能操作
                    if (isTeacher(user)) {
                        return;
                    }
                    //助教不能操作
                    if (isAssistant(user)) {
                        return;
                    }
                    if (!isManager()) {
                        return;
                    }
                    if (!checkRoomLive()) {
                        return;
                    }
                    String key = userId + holder.labelLayout.getId();
                    if (pendingTimers.containsKey(key)) {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                    } else {
                        startTimer(holder.labelLayout, userId);
                        // The flag is flipped by sending its opposite: allowed sends false,
                        // otherwise true.
                        if (user.getUserSetting().isAllowDraw()) {
                            CCAtlasClient.getInstance().switchAuthUserDraw(false, userId);
                            CCYktLogManager.cancelAuthDrawLog(user.getUserName(), userId);
                        } else {
                            CCAtlasClient.getInstance().switchAuthUserDraw(true, userId);
                            CCYktLogManager.authDrawLog(user.getUserName(), userId);
                        }
                        //1秒后再发送一次ppt授权信令并记录日志
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3499, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // isAllowPPT is read when the runnable runs one second later, not
                                // when the tap happened. The runnable is posted on a new Handler,
                                // so clearHandler does not remove it.
                                setPptAuth(userId, user.getUserSetting().isAllowPPT());
                                CCYktLogManager.authPPTLog(!user.getUserSetting().isAllowPPT(), user.getUserName(), userId);
                            }
                        }, 1000);
                    }
                }
            });

            // Toggles a student's PPT permission through setPptAuth.
            holder.pptLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3500, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    //主讲不能操作
                    if (isTeacher(user)) {
                        return;
                    }
                    //助教不能操作
                    if (isAssistant(user)) {
                        return;
                    }
                    if (!isManager()) {
                        return;
                    }
                    if (!checkRoomLive()) {
                        return;
                    }
                    String key = userId + holder.pptLayout.getId();
                    if (pendingTimers.containsKey(key)) {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                    } else {
                        startTimer(holder.pptLayout, userId);
                        // The current permission is passed to setPptAuth unchanged, while the log
                        // records its negation.
                        setPptAuth(userId, user.getUserSetting().isAllowPPT());
                        CCYktLogManager.authPPTLog(!user.getUserSetting().isAllowPPT(), user.getUserName(), userId);
                    }
                }
            });
            // Toggles a student's chat permission through setChatAuth, passing the current flag
            // and logging its negation like the PPT handler.
            holder.chatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3501, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    //主讲不能操作
                    if (isTeacher(user)) {
                        return;
                    }
                    //助教不能操作
                    if (isAssistant(user)) {
                        return;
                    }
                    if (!isManager()) {
                        return;
                    }
                    if (!checkRoomLive()) {
                        return;
                    }
                    String key = userId + holder.chatLayout.getId();
                    if (pendingTimers.containsKey(key)) {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                    } else {
                        startTimer(holder.chatLayout, userId);
                        setChatAuth(userId, user.getUserSetting().isAllowChat());
                        CCYktLogManager.allowChat(!user.getUserSetting().isAllowChat(), user.getUserName(), userId);
                    }
                }
            });
            // Locks or unlocks an on-stage student; users not on stage return without starting a
            // timer.
            holder.lockLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3502, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    //主讲不能操作
                    if (isTeacher(user)) {
                        return;
                    }
                    //助教不能操作
                    if (isAssistant(user)) {
                        return;
                    }
                    if (!isManager()) {
                        return;
                    }
                    if (!checkRoomLive()) {
                        return;
                    }
                    if(!isOnStage(user)){
                        return;
                    }
                    // The listener is on the layout but the key uses the lock icon's id, so
                    // cancelTimer or resetItemState must be given the icon to clear it.
                    String key = userId + holder.lockIcon.getId();
                    if (pendingTimers.containsKey(key)) {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                    } else {
                        startTimer(holder.lockIcon, userId);
                        // Requests the opposite of the current lock state; the row is redrawn only
                        // when the request succeeds (see setLockUser).
                        setLockUser(userId,!user.isLock());
                    }
                }
            });
            // Removes the user from the room. This handler has no checkRoomLive step, so it runs
            // whether or not the room is live.
            holder.kickOutLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3503, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    //主讲不能操作
                    if (isTeacher(user)) {
                        return;
                    }
                    //助教不能操作
                    if (isAssistant(user)) {
                        return;
                    }
                    if (!isManager()) {
                        return;
                    }
                    String key = userId + holder.kickOutIcon.getId();
                    if (pendingTimers.containsKey(key)) {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                    } else {
                        startTimer(holder.kickOutIcon, userId);
                        // kickOut returns the client's result synchronously; only a true result is
                        // logged as a removal.
                        boolean result = kickOut(userId);
                        if (result) {
                            CCYktLogManager.kickOutLog(user.getUserName(), userId);
                            Tools.log("移除成功");
                        } else {
                            Tools.log("没有移除权限");
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Catches everything thrown while binding, including a null user, setting or id, so
            // one bad entry does not crash the list.
            e.printStackTrace();
        }
    }

    /**
     * Sends a lock or unlock request for the user in the current room. On failure the server
     * message is shown as a toast; on success the whole list is rebound from dataList.
     */
    private void setLockUser(final String userId, final boolean isLock) {
        if (PatchProxy.proxy(new Object[]{userId, new Byte(isLock ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3481, new Class[]{String.class,boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        String roomId = CCAtlasClient.getInstance().getRoomId();
        // The CCRequestCallback reports success or failure on its own; this method returns before
        // it does.
        new UserLockRequest(userId, roomId, isLock, new CCRequestCallback() {
            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 3494, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtils2.showToast(msg);
            }

            @Override
            public void onSuccess(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3493, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Rebinds every row rather than one, because the row position is not known here.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Role 0 is the teacher role everywhere in this class; bindUserItem, the click guards and the
     * stage methods all rely on it.
     */
    final boolean isTeacher(CCUser user) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 3467, new Class[]{CCUser.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return user.getUserRole() == 0;
    }

    /**
     * Lianmai status 3 counts as on stage; the camera, mic and lianmai icons and the lock rules
     * all use the same value.
     */
    private boolean isOnStage(CCUser user) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 3469, new Class[]{CCUser.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return user.getLianmaiStatus() == 3;
    }

    /**
     * Role 4 is the assistant role, paired with role 0 in every manager check.
     */
    final boolean isAssistant(CCUser user) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 3468, new Class[]{CCUser.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return user.getUserRole() == 4;
    }

    // 上麦
    private void upStage(final CCUser user, final String userId) {
        if (PatchProxy.proxy(new Object[]{user, userId}, this, changeQuickRedirect, false, 3470, new Class[]{CCUser.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A role-0 or role-4 target uses the client's teacher command with a CCAtlasCallBack;
        // every other role uses certainHandup with a CCBarLeyCallBack. The lianmai handler filters
        // out role 0, so from there only role 4 takes the first branch. Both branches log the
        // outcome and toast the failure message.
        if (user.getUserRole() == 0 || user.getUserRole() == 4) {
            CCAtlasClient.getInstance().upMaiForTeacher(userId, new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 3484, new Class[]{Void.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    CCYktLogManager.onStageLog(true, user.getUserName(), userId);

                }

                @Override
                public void onFailure(int errcode, String message) {
                    if (PatchProxy.proxy(new Object[]{errcode, message}, this, changeQuickRedirect, false, 3485, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ToastUtils2.showToast(message);
                    CCYktLogManager.onStageLog(false, user.getUserName(), userId);
                }
            });
        } else {
            CCAtlasClient.getInstance().certainHandup(userId, new CCBarLeyCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 3486, new Class[]{Void.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    CCYktLogManager.onStageLog(true, user.getUserName(), userId);
                }

                @Override
                public void onFailure(String message) {
                    if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 3487, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ToastUtils2.showToast(message);
                    CCYktLogManager.onStageLog(false, user.getUserName(), userId);
                }
            });
        }
    }

    // 下麦
    private void downStage(final CCUser user, final String userId) {
        if (PatchProxy.proxy(new Object[]{user, userId}, this, changeQuickRedirect, false, 3471, new Class[]{CCUser.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Mirror of upStage: role 0 or 4 goes through downMaiForTeacher, every other role through
        // kickUserFromSpeak, with the same logging and failure toast.
        if (user.getUserRole() == 0 || user.getUserRole() == 4) {
            CCAtlasClient.getInstance().downMaiForTeacher(userId, new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 3488, new Class[]{Void.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    CCYktLogManager.offStageLog(true, user.getUserName(), userId);
                }

                @Override
                public void onFailure(int errcode, String message) {
                    if (PatchProxy.proxy(new Object[]{errcode, message}, this, changeQuickRedirect, false, 3489, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ToastUtils2.showToast(message);
                    CCYktLogManager.offStageLog(false, user.getUserName(), userId);
                }
            });
        } else {
            CCAtlasClient.getInstance().kickUserFromSpeak(userId, new CCBarLeyCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 3490, new Class[]{Void.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    CCYktLogManager.offStageLog(true, user.getUserName(), userId);
                }

                @Override
                public void onFailure(String message) {
                    if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 3491, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ToastUtils2.showToast(message);
                    CCYktLogManager.offStageLog(false, user.getUserName(), userId);
                }
            });
        }
    }

    /**
     * Forwards the flag to tiggerOne unchanged; both PPT callers pass the user's current
     * isAllowPPT value.
     */
    final void setPptAuth(String userId, boolean isHasPPTPermission) {
        if (PatchProxy.proxy(new Object[]{userId, new Byte(isHasPPTPermission ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3472, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CCAtlasClient.getInstance().tiggerOne(isHasPPTPermission, userId);
    }

    /**
     * Forwards the flag to gagOne unchanged; the chat handler passes the user's current
     * isAllowChat value.
     */
    private void setChatAuth(String userId, boolean isHasChatPermission) {
        if (PatchProxy.proxy(new Object[]{userId, new Byte(isHasChatPermission ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3473, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CCAtlasClient.getInstance().gagOne(isHasChatPermission, userId);
    }

    /**
     * Returns whatever kickUserFromRoom reports; the kick-out handler uses it to choose its log
     * message.
     */
    private boolean kickOut(String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 3474, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return CCAtlasClient.getInstance().kickUserFromRoom(userId);
    }

    /**
     * Updates the share flag of the first user with a matching id and rebinds only that row; with
     * no match nothing changes. TextUtils.equals lets a null id match a user whose id is null.
     */
    public void setAllowShare2(String userId, boolean isAllowShare) {
        if (PatchProxy.proxy(new Object[]{userId, new Byte(isAllowShare ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3465, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            CCUser ccUser = dataList.get(i);
            if (TextUtils.equals(ccUser.getUserId(), userId)) {
                ccUser.getUserSetting().setAllowShare(isAllowShare);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Sets both hand-up flags on the first matching user and rebinds that row; an unknown id is
     * only logged.
     */
    public void markHandUp(String userId) {
        if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 3464, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Tools.logw("updateHandUp", "userId=" + userId);
        for (int i = 0; i < dataList.size(); i++) {
            CCUser ccUser = dataList.get(i);
            if (TextUtils.equals(ccUser.getUserId(), userId)) {
                ccUser.setHandup(true);
                ccUser.setHandupAgain(true);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Frees a button at once: the pending timer is dropped, so the next tap is accepted, and the
     * view is enabled again.
     */
    public void resetItemState(View view, String userId) {
        if (PatchProxy.proxy(new Object[]{view, userId}, this, changeQuickRedirect, false, 3477, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        cancelTimer(view, userId);
        ToastUtils2.setViewEnabled(view, true);
    }

    /**
     * Room type affects role labels, the room-not-live toast and the kick-out and chat columns, so
     * every row is rebound.
     */
    public void setRoomType(int roomType) {
        if (PatchProxy.proxy(new Object[]{new Integer(roomType)}, this, changeQuickRedirect, false, 3482, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.roomType = roomType;
        notifyDataSetChanged();
    }

    /**
     * RecyclerView's own bind call; it shares the same path as bindViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindUserItem((UserViewHolder) holder, position);
    }

    /**
     * 启动倒计时。
     *
     * @param view   触发的按钮
     * @param userId 按钮对应的学生id
     */
    public void startTimer(View view, String userId) {
        // Starts the three-second lockout for one button of one user. The ViewCountdownTimer
        // receives the view as well, and when it finishes its listener drops the key so taps are
        // accepted again.
        if (PatchProxy.proxy(new Object[]{view, userId}, this, changeQuickRedirect, false, 3475, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final String key = userId + view.getId();
        // Cancelling first means a restart replaces the running timer instead of leaving it to
        // remove the new entry when it finishes.
        cancelTimer(view, userId);
        // 3000 ms in total with a 1000 ms tick.
        ViewTimer timer = new ViewCountdownTimer(3 * 1000, 1000, view, new ViewCountdownTimer.OnFinishListener() {
            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3492, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                pendingTimers.remove(key);
            }
        });
        timer.start();
        // Stored after start; between the two calls a rebind or click cannot see the key.
        pendingTimers.put(key, (ViewCountdownTimer) timer);
    }

    /**
     * 取消一个倒计时。
     *
     * @param view   触发的按钮
     * @param userId 按钮对应的学生id
     */
    public void cancelTimer(View view, String userId) {
        // Builds the same userId-plus-view-id key as startTimer, so it must be given the same view
        // whose id was used there; an unknown key does nothing.
        if (PatchProxy.proxy(new Object[]{view, userId}, this, changeQuickRedirect, false, 3476, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String key = userId + view.getId();
        ViewCountdownTimer pendingTimer = pendingTimers.get(key);
        if (pendingTimer != null) {
            pendingTimer.cancel();
            pendingTimers.remove(key);
        }
    }

    /**
     * 取消所有的倒计时。
     */
    public void cancelAllTimers() {
        // Cancels every pending timer and empties the map, after which every button accepts taps.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3478, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Set<Map.Entry<String, ViewCountdownTimer>> entries = pendingTimers.entrySet();
        for (Map.Entry<String, ViewCountdownTimer> entry : entries) {
            try {
                ViewCountdownTimer value = entry.getValue();
                // A failing cancel is swallowed so the loop still reaches the remaining timers.
                value.cancel();
            } catch (Exception ignored) {
            }
        }
        // Cleared after the loop rather than entry by entry; the map tolerates iteration while
        // entries change.
        pendingTimers.clear();
    }

    /**
     * Returns whether the room is live and, when it is not, shows the class tip or, for roomType
     * 4, the meeting tip. isRoomLive is queried twice, so the toast and the returned value come
     * from separate calls.
     */
    final boolean checkRoomLive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3466, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!CCAtlasClient.getInstance().isRoomLive()) {
            if (roomType != 4) {
                ToastUtils2.showToast(mContext.getResources().getString(R.string.cc_class_start_tip));
            } else {
                ToastUtils2.showToast(mContext.getResources().getString(R.string.cc_meeting_start_tip));
            }
        }
        return CCAtlasClient.getInstance().isRoomLive();
    }

    // 当前用户是否为主讲或助教
    final boolean isManager() {
        // Checks the viewer's own role from the client, not the target user's; only roles 0 and 4
        // may use the row controls.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3479, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return CCAtlasClient.getInstance().getRole() == 0 || CCAtlasClient.getInstance().getRole() == 4;
    }

    public void onRelease() {
    }
    public void setRole(int role) {
        this.role = role;
    }

    /**
     * Removes every callback and message queued on mHandler; runnables posted on other Handler
     * instances are not affected.
     */
    public void clearHandler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3480, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHandler.removeCallbacksAndMessages(null);
    }
}
