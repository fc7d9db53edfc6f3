/*
 * Binds course documents, media and folders into list rows, highlighting the search key in names,
 * tagging items that are currently in use, picking a preview image by file type and showing
 * transcoding progress or failure. State shared across binds and clicks lives in fields:
 * localfileid tracks the current media file and starts from the whiteboard manager's current media
 * doc, while setUsedFileId, setSearchKey, setSecondaryPage and setSelectedType only store values
 * that the next bind reads. Within onBindData the order matters, because the transcoding section
 * reads the in-use label's visibility and the more icon reads the transcoding views. Clicking a
 * file uses it through the OnUpdateUseUiListener or toggles media playback, and clicking a folder
 * goes to the inherited item listener.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.classroomsdk.bean.ShareDoc;
import com.classroomsdk.manage.SharePadMgr;
import com.classroomsdk.manage.WhiteBoardManager;
import com.classroomsdk.thirdpartysource.glide.Glide;
import com.classroomsdk.thirdpartysource.glide.load.resource.bitmap.CenterCrop;
import com.classroomsdk.thirdpartysource.glide.request.RequestOptions;
import com.classroomsdk.tools.VersionJudgeUtil;
import com.classroomsdk.utils.TKLog;
import com.zalnotra.R;
import com.zalnotra.room.RoomSession;
import com.zalnotra.tools.RoundBitmapTransformation;
import com.zalnotra.tools.TKToast;
import com.zalnotra.ui.activity.TKBaseActivity;
import com.zalnotra.ui.dialog.CourseDialog;
import com.zalnotra.utils.TKUserUtil;
import com.talkcloud.room.TKRoomManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchCourseAdapter extends BaseRecyclerViewAdapter<ShareDoc> {
    /**
     * Default image as placeholder and on error, centre-cropped and then given rounded corners;
     * applied only to the fileprop 2 thumbnail load.
     */
    private final RequestOptions options;
    private String searchKey;
    /**
     * "-1" means no media file is current; the constructor replaces it with the current media
     * doc's id when one exists.
     */
    private String localfileid = "-1";
    private Bitmap whiteBrodFileName;
    private CourseDialog.OnUpdateUseUiListener listener;
    /**
     * With hasUsedFileId false, a non-empty usedFileId switches the in-use rule to matching
     * folders only; see onBindData.
     */
    private String usedFileId;
    private boolean hasUsedFileId;
    private Map<String, Object> shareMediaAttrs;
    private boolean isShowCb = false;
    private boolean osShowCb = false;
    /**
     * Together with selectedType, hides the more icon on a secondary page when the selected type
     * is 0.
     */
    private boolean isSecondaryPage;
    private int selectedType;

    public SearchCourseAdapter(Context context, List<ShareDoc> data, int itemLayout) {
        super(context, data, itemLayout);
        if (WhiteBoardManager.getInstance().getCurrentMediaDoc() != null) {
            localfileid = WhiteBoardManager.getInstance().getCurrentMediaDoc().getFileid();
        }

        options = new RequestOptions()
                .placeholder(R.drawable.tk_course_pre_default)
                .error(R.drawable.tk_course_pre_default)
                .transforms(new CenterCrop(), new RoundBitmapTransformation(4, 4));
    }

    /**
     * Returns true only when the manager's folder-id list is non-null and contains fileId, and a
     * null list gives false.
     */
    private boolean isUseFileFolder(String fileId) {
        ArrayList<String> fileFolderIdList = WhiteBoardManager.getInstance().getFileFolderIdList();
        if (fileFolderIdList != null) {
            return !fileFolderIdList.isEmpty() && fileFolderIdList.contains(fileId);
        }
        return false;
    }

    /**
     * Colours only the first occurrence, and the match is case-sensitive. For key "Math notes" and
     * searchKey "notes", indexOf gives 5, so characters 5 to 10 are coloured. searchKey must be
     * non-null here, which holds because bind calls this only when it is non-empty.
     */
    public SpannableString onSetKeyColor(String key) {
        if (!key.contains(searchKey)) {
            return new SpannableString(key);
        }
        SpannableString styledText = new SpannableString(key);
        styledText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tk_course_state)),
                key.indexOf(searchKey),
                key.indexOf(searchKey) + searchKey.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return styledText;
    }

    //用于判断当前处于的是否是之前的处在媒体共享状态时的媒体文件（刷新数据）
    public void setLocalFileId(String localfileid) {

        // For a real id, the first doc in the list with that id becomes the manager's current
        // media doc; break keeps later duplicates from overriding it.
        if (!TextUtils.equals("-1", localfileid)) {
            for (ShareDoc shareDoc : mData) {
                if (shareDoc != null && TextUtils.equals(shareDoc.getFileid(), localfileid)) {
                    WhiteBoardManager.getInstance().setCurrentMediaDoc(shareDoc);
                    break;
                }
            }
        }
        this.localfileid = localfileid;
        // All rows are rebound so the in-use label moves to the new media item.
        notifyDataSetChanged();
    }

    public void setWhiteBroad(Bitmap fileName) {
        whiteBrodFileName = fileName;
        // Only the first item's download path is cleared, and an empty list or a null first entry
        // is left untouched.
        if (!mData.isEmpty() && mData.get(0) != null) {
            mData.get(0).setDownloadpath("");
        }
        notifyDataSetChanged();
    }


    @Override
    protected void onBindData(final RecyclerViewHolder holder, final ShareDoc data, final int pos) {
        // Cancelling the pending load for this recycled image view keeps a late result for a
        // previous row from landing here, and the default image is then shown until a new load
        // finishes.
        Glide.with(mContext).clear(holder.getImageView(R.id.tk_iv_course_pre));
        holder.getImageView(R.id.tk_iv_course_pre).setImageResource(R.drawable.tk_course_pre_default);

        holder.getTextView(R.id.tk_tv_file_size).setVisibility(View.GONE);
        holder.getImageView(R.id.tk_iv_course_pre).setScaleType(ImageView.ScaleType.FIT_XY);
        // TextUtils.isEmpty also covers a null filetype, so the type label is hidden whenever
        // setText below is skipped and no stale text shows.
        holder.getTextView(R.id.tk_tv_course_type).setVisibility(data.isNotExists() || TextUtils.isEmpty(data.getFiletype()) || TextUtils.isEmpty(data.getFiletype().toUpperCase()) ? View.GONE : View.VISIBLE);
        if (data.isFile()) {
            if (data.isNotExists()) {
                holder.getTextView(R.id.tk_tv_course_name).setText(R.string.share_pad);
            } else {
                // Highlighting applies only while a search key is set, and folders use their title
                // instead of the filename.
                holder.getTextView(R.id.tk_tv_course_name).setText(TextUtils.isEmpty(searchKey) ? data.getFilename() : onSetKeyColor(data.getFilename()));
            }
        } else {
            holder.getTextView(R.id.tk_tv_course_name).setText(TextUtils.isEmpty(searchKey) ? data.getTitle() : onSetKeyColor(data.getTitle()));
        }

        if (data.getFiletype() != null) {
            holder.getTextView(R.id.tk_tv_course_type).setText(data.getFiletype().toUpperCase());
        }


        // Three rules decide the in-use label. With hasUsedFileId set, it marks a file matching
        // the whiteboard's current file or a media item matching localfileid. Without it and with
        // no usedFileId, folders in the manager's folder-id list are marked as well. Otherwise
        // only the folder whose id equals usedFileId is marked.
        if (hasUsedFileId) {
            if ((data.isFile() && TextUtils.equals(data.getFileid(), WhiteBoardManager.getInstance().getCurrentFileDoc().getFileid())) || (data.getIsMedia() && TextUtils.equals(data.getFileid(), localfileid))) {
                holder.getTextView(R.id.tk_tv_course_state).setVisibility(View.VISIBLE);
                holder.getTextView(R.id.tk_tv_course_state).setText(R.string.tk_tv_course_inuse);
                // A colour of 0 is fully transparent, clearing any background.
                holder.getTextView(R.id.tk_tv_course_state).setBackgroundColor(0);
                holder.getTextView(R.id.tk_tv_course_state).setTextColor(mContext.getResources().getColor(R.color.tk_course_state));
            } else {
                holder.getTextView(R.id.tk_tv_course_state).setVisibility(View.GONE);
            }
        } else {
            if (TextUtils.isEmpty(usedFileId)) {
                if ((data.isFile() && TextUtils.equals(data.getFileid(), WhiteBoardManager.getInstance().getCurrentFileDoc().getFileid()))
                        || (!data.isFile() && isUseFileFolder(data.getFileid()))
                        || (data.getIsMedia() && TextUtils.equals(data.getFileid(), localfileid))
                ) {
                    holder.getTextView(R.id.tk_tv_course_state).setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.tk_tv_course_state).setText(R.string.tk_tv_course_inuse);
                    holder.getTextView(R.id.tk_tv_course_state).setBackgroundColor(0);
                    holder.getTextView(R.id.tk_tv_course_state).setTextColor(mContext.getResources().getColor(R.color.tk_course_state));
                } else {
                    holder.getTextView(R.id.tk_tv_course_state).setVisibility(View.GONE);
                }
            } else {
                if (!data.isFile() && data.getFileid().equals(usedFileId)) {
                    holder.getTextView(R.id.tk_tv_course_state).setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.tk_tv_course_state).setText(R.string.tk_tv_course_inuse);
                    holder.getTextView(R.id.tk_tv_course_state).setBackgroundColor(0);
                    holder.getTextView(R.id.tk_tv_course_state).setTextColor(mContext.getResources().getColor(R.color.tk_course_state));
                } else {
                    holder.getTextView(R.id.tk_tv_course_state).setVisibility(View.GONE);
                }
            }
        }


        // Files get a preview chosen by filetype, and folders get the folder icon.
        if (data.isFile()) {
            switch (data.getFiletype()) {
                case "wmv":
                case "mp4":
                case "wav":
                    // The thumbnail loads only after conversion finishes (status 1, converStatus
                    // 0) and while the host activity is alive, and mContext must be a
                    // TKBaseActivity for the cast. For swfpath "/a/b.mp4", the part before the
                    // first dot gives "/a/b-1.jpg" on the doc server. A tailor value replaces the
                    // default query when present.
                    if (data.getSwfpath().contains(".") && !((TKBaseActivity) mContext).isDestroyed()) {
                        if (data.getStatus() == 1 && data.getConverStatus() == 0) {
                            String str = data.getSwfpath().split("\\.")[0] + "-1" + ".jpg";
                            Glide.with(mContext).load("https://" + SharePadMgr.getInstance().getDocServerAddr() + str + (!TextUtils.isEmpty(data.getTailor()) ? "?" + data.getTailor() : "?imageMogr2/gravity/center/crop/276x160")).into(holder.getImageView(R.id.tk_iv_course_pre));
                        }
                    }
                    break;
                case "mp3":
                    holder.getImageView(R.id.tk_iv_course_pre).setImageResource(R.drawable.tk_course_mp3);
                    break;
                case "zip":
                    holder.getImageView(R.id.tk_iv_course_pre).setImageResource(R.drawable.tk_course_zip);
                    break;
                default:
                    // Fileprop 2 shows the zip icon centred as a visible fallback, then loads the
                    // doc's thumbnail with the rounded options.
                    if (data.getFileprop() == 2) {
                        holder.getImageView(R.id.tk_iv_course_pre).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        holder.getImageView(R.id.tk_iv_course_pre).setImageResource(R.drawable.tk_course_zip);
                        String courseImageUrl = data.getDocThumb(1);
                        TKLog.i("courseImageUrl", courseImageUrl);
                        Glide.with(mContext).load(courseImageUrl).apply(options).into(holder.getImageView(R.id.tk_iv_course_pre));
                    } else if (data.getFileprop() == 4) {
                        holder.getTextView(R.id.tk_tv_course_type).setText("TEST");
                        holder.getImageView(R.id.tk_iv_course_pre).setImageResource(R.drawable.tk_test_courseware);
                    } else if (data.getFileprop() == 3) {
                        holder.getImageView(R.id.tk_iv_course_pre).setImageResource(R.drawable.tk_course_zip);
                    } else if (data.isNotExists()) {
                        holder.getImageView(R.id.tk_iv_course_pre).setImageResource(R.drawable.tk_round_4_fff);
                    } else {
                        // A converted document loads its "-1" page image, keeping the segment
                        // after the first dot as the extension; "/d/x.png" becomes "/d/x-1.png".
                        if (data.getSwfpath().contains(".") && !((TKBaseActivity) mContext).isDestroyed()) {
                            String[] str = data.getSwfpath().split("\\.");
                            if (data.getStatus() == 1 && data.getConverStatus() == 0) {
                                String str1 = str[0] + "-1" + "." + str[1];
                                Glide.with(mContext).load("https://" + SharePadMgr.getInstance().getDocServerAddr() + str1 + (!TextUtils.isEmpty(data.getTailor()) ? "?" + data.getTailor() : "?imageMogr2/gravity/center/crop/276x160")).into(holder.getImageView(R.id.tk_iv_course_pre));
                            }
                        }
                    }
                    break;
            }
        } else {
            holder.getImageView(R.id.tk_iv_course_pre).setImageResource(R.drawable.tk_cloud_disk_folder);
        }
        //转码相关
        ImageView transformIv = holder.itemView.findViewById(R.id.tk_iv_course_transform);//显示中
        TextView transformTv = holder.itemView.findViewById(R.id.tk_tv_course_transform);
        TextView transformErrorTv = holder.itemView.findViewById(R.id.tk_tv_course_transformation_fail);//失败
        ImageView moreIv = holder.getImageView(R.id.tk_iv_course_more);
        // This reads the in-use label set above, so in-use rows and whiteboards never show
        // transcoding indicators.
        if (TextUtils.equals(data.getFiletype(), "whiteboard") || holder.getTextView(R.id.tk_tv_course_state).getVisibility() != View.GONE) {
            transformIv.setVisibility(View.GONE);
            transformTv.setVisibility(View.GONE);
            transformErrorTv.setVisibility(View.GONE);
        } else {
            View item = holder.itemView;
            // A converStatus of 0 with status 0 shows the in-progress indicators and disables the
            // row, while a non-zero status enables it. A converStatus of 1 also shows progress,
            // and any other value shows the failure text. Each disabled case resets the preview to
            // the default image.
            if (data.getConverStatus() == 0) {
                transformErrorTv.setVisibility(View.GONE);
                if (data.getStatus() == 0) {
                    transformIv.setVisibility(View.VISIBLE);
                    transformTv.setVisibility(View.VISIBLE);
                    item.setClickable(false);
                    item.setEnabled(false);
                    holder.getImageView(R.id.tk_iv_course_pre).setImageResource(R.drawable.tk_course_pre_default);
                } else {
                    transformIv.setVisibility(View.GONE);
                    transformTv.setVisibility(View.GONE);
                    item.setClickable(true);
                    item.setEnabled(true);
                }
            } else {
                if (data.getConverStatus() == 1) {
                    transformIv.setVisibility(View.VISIBLE);
                    transformTv.setVisibility(View.VISIBLE);
                    item.setClickable(false);
                    item.setEnabled(false);
                    holder.getImageView(R.id.tk_iv_course_pre).setImageResource(R.drawable.tk_course_pre_default);
                } else {
                    item.setClickable(false);
                    item.setEnabled(false);
                    holder.getImageView(R.id.tk_iv_course_pre).setImageResource(R.drawable.tk_course_pre_default);
                    transformErrorTv.setVisibility(View.VISIBLE);
                    transformIv.setVisibility(View.GONE);
                    transformTv.setVisibility(View.GONE);
                }
            }
        }

        //设置more图片
        if (transformIv.getVisibility() == View.VISIBLE || transformErrorTv.getVisibility() == View.VISIBLE || TextUtils.equals(data.getFiletype(), "whiteboard")) {
            moreIv.setVisibility(View.GONE);
            moreIv.setOnClickListener(null);
        } else {
            moreIv.setVisibility((TKUserUtil.mySelf_isPatrolAndParent() || TKUserUtil.mySelf_isAuditors() || data.isNotExists() || (isSecondaryPage && (selectedType == 0)))
                    ? View.GONE : View.VISIBLE);
            moreIv.setTag(pos);
            moreIv.setOnClickListener(this);
        }

        //设置数据的点击事件
        holder.RootView.setOnClickListener(v -> {
            if (data.isFile()) {
                // A teacher opening an H5 test document gets a toast and nothing else when the
                // students' version check fails.
                if (data.isTestH5Document() && TKUserUtil.mySelf_isTeacher()) {
                    if (!VersionJudgeUtil.allStudentUpdateNewVersion(16)) {
                        TKToast.customToast(holder.itemView.getContext(), holder.itemView.getContext().getString(R.string.tk_tip_student_version_too_low));
                        return;
                    }
                }
                if (TKUserUtil.mySelf_isPatrolAndParent()) {
                    return;
                }

                // Only users who can draw, or anyone before class begins, can switch documents.
                if (TKUserUtil.mySelf().isCanDraw() || !RoomSession.isClassBegin) {
                    if (data.getIsMedia()) {//判断是否为媒体文件
                        // Tapping the media that is already current does nothing when no share
                        // attributes are known. While an mp3 is published, it toggles playback
                        // using the stored pause flag, with a missing flag counting as false.
                        // Otherwise it falls through and the media is used again.
                        if (TextUtils.equals(data.getFileid(), localfileid)) {
                            if (shareMediaAttrs == null) {
                                return;
                            }
                            if (RoomSession.isPublishMp3) {
                                boolean pause = shareMediaAttrs.get("pause") != null && (boolean) shareMediaAttrs.get("pause");
                                TKRoomManager.getInstance().playMedia(pause);
                                return;
                            }
                        }
                        if (listener != null) {
                            listener.onUseCourse(data);
                        }
                        // Recording the id here lets the refresh below label this item as in use.
                        localfileid = data.getFileid();
                    } else {
                        // Tapping the whiteboard's current file is a no-op, so it is not reloaded.
                        if (TextUtils.equals(data.getFileid(), WhiteBoardManager.getInstance().getCurrentFileDoc().getFileid())) {
                            return;
                        }
                        if (listener != null) {
                            listener.onUseCourse(data);
                        }
                    }
                    notifyDataSetChanged();
                }

            } else {
                // Folder taps go to the item listener inherited from the base adapter, along with
                // this row's position.
                if (mListener != null) {
                    mListener.onItemClick(SearchCourseAdapter.this, v, pos);
                }
            }
        });

        // This runs last so patrol and parent users never see the in-use label, although the
        // transcoding check above has already read its earlier visibility.
        if (TKUserUtil.mySelf_isPatrolAndParent()) {
            holder.getTextView(R.id.tk_tv_course_state).setVisibility(View.GONE);
        }
    }

    public String getLocalFileId() {
        return localfileid;
    }

    public void setOnUpdateUseUiListener(CourseDialog.OnUpdateUseUiListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect on the next bind and does not refresh rows by itself.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setSecondaryPage(boolean secondaryPage) {
        isSecondaryPage = secondaryPage;
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    public void setShareMediaAttrs(Map<String, Object> attrs) {
        this.shareMediaAttrs = attrs;
    }

    /**
     * hasUsedFileId takes precedence over fileId when bind picks the in-use rule, and neither
     * value refreshes the list by itself.
     */
    public void setUsedFileId(boolean hasUsedFileId, String fileId) {
        this.hasUsedFileId = hasUsedFileId;
        this.usedFileId = fileId;
    }

}
