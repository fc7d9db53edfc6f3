/*
 * Starts system pickers and the camera, turns the returned Intent into a list of Uris for a
 * Callback, and uploads the chosen file to the classroom. The host screen must forward its
 * onActivityResult to this object. The pick methods and takePhoto launch through startForResult
 * with the REQ_ codes that onActivityResult and uploadFile later switch on. The static imageUri
 * set by takePhoto is shared state: it stands in when the camera returns no Intent or an upload
 * gets an empty Uri list. Uploads copy the content Uri into the cache directory, check its size
 * against the room limit, and pass the path to the room file upload or to uploadDocument, whose
 * success handler sends a chat image, a question or a whiteboard message.
 */
package com.zalnotra.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.classroomsdk.manage.RoomPubMsgToIdUtil;
import com.classroomsdk.manage.SharePadMgr;
import com.classroomsdk.manage.WhiteBoardConfig;
import com.classroomsdk.utils.UploadFile;
import com.zalnotra.R;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomSession;
import com.zalnotra.room.RoomVariable;
import com.zalnotra.tools.ImageUtils;
import com.zalnotra.tools.TKToast;
import com.zalnotra.ui.live.helper.TKLiveApi;
import com.talkcloud.room.TKRoomManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TKFilePickerManager {


    /**
     * Static, so shared by every instance; takePhoto writes both, and imageUri is read as the
     * fallback when a result or Uri list carries no Uri.
     */
    public static File tempFile;
    public static Uri imageUri;

    /**
     * Upload targets passed as selectImageType: CHAT, WHITEBOARD and QUESTION go through
     * uploadDocument, and any other value goes to the room file upload in uploadAlbumImage.
     */
    public static final int CHAT_SELECT_IMAGE = 1001;
    public static final int COURSE_SELECT_IMAGE = 1002;
    public static final int WHITEBOARD_SELECT_IMAGE = 1003;
    public static final int QUESTION_SELECT_IMAGE = 1004;
    public static final int STUDENT_COURSE_SELECT_IMAGE = 1005;


    /**
     * Request codes given to startActivityForResult and seen again in onActivityResult and
     * uploadFile; uploadFile acts only on REQ_ANY, REQ_CAMERA and REQ_CAMERA_ROTATE.
     */
    public static final int REQ_IMAGE = 2001;
    public static final int REQ_VIDEO = 2002;
    public static final int REQ_AUDIO = 2003;
    public static final int REQ_ANY = 2004;
    public static final int REQ_CAMERA = 2005;
    public static final int REQ_IMAGE_ROTATE = 2006;
    public static final int REQ_CAMERA_ROTATE = 2007;

    /**
     * Only one of activity and fragment is set, by whichever constructor is used; takePhoto and
     * the upload methods dereference activity, so they need the Activity constructor.
     */
    private Activity activity;
    private Fragment fragment;
    private Callback callback;

    /**
     * Matched by substring against an extension taken from the MIME type, so "pdf" matches "*.pdf"
     * and "doc" matches "*.doc"; the first hit accepts the file.
     */
    public static String[] supportType = new String[]{"*.xls", "*.mov", "*.xlsx", "*.ppt", "*.pptx", "*.doc",
            "*.docx", "*.txt", "*.pdf", "*.jpg", "*.gif", "*.jpeg", "*.png", "*.bmp", "*.zip", "*.mp3", "*.mp4", "*.wav", "*.wmv"};

    public interface Callback {
        /**
         * @param requestCode  请求码
         * @param resultCode   结果码
         * @param uris 选中文件的 Uri 列表
         */
        void onPicked(int requestCode, int resultCode, List<Uri> uris);

        /**
         * 取消选择或发生错误
         */
        void onCancel(int requestCode, int resultCode);
    }

    public TKFilePickerManager(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public TKFilePickerManager(Fragment fragment, Callback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }



    public void pickImage(boolean multiple) {
        pick("image/*", REQ_IMAGE, multiple);
    }

    public void pickVideo(boolean multiple) {
        pick("video/*", REQ_VIDEO, multiple);
    }

    public void pickAudio(boolean multiple) {
        pick("audio/*", REQ_AUDIO, multiple);
    }

    public void pickAny(boolean multiple) {
        pick("*/*", REQ_ANY, multiple);
    }

    /**
     * 拍照功能
     */
    public void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 创建图片文件名
        String imageFileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = new File(storageDir, imageFileName);
        tempFile = imageFile;
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws IllegalArgumentException.
        Uri imageUri = FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".fileprovider",
                imageFile);
        TKFilePickerManager.imageUri = imageUri;

        // The grant flags let the camera app write the photo into the content Uri this app owns.
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // With EXTRA_OUTPUT the photo is written to imageUri and the result may come back with no
        // Intent, a case onActivityResult handles on its own.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startForResult(takePictureIntent, REQ_CAMERA);
    }


    private void pick(String mimeType, int reqCode, boolean multiple) {
        // CATEGORY_OPENABLE asks for content that can be opened as a stream, which saveUriToCache
        // needs; with EXTRA_ALLOW_MULTIPLE the picker may return several Uris in ClipData.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        Intent chooser = Intent.createChooser(intent, "选择文件");
        startForResult(chooser, reqCode);
    }


    private void startForResult(Intent intent, int reqCode) {
        // Tries the Activity first, then the Fragment so the result reaches the Fragment's
        // onActivityResult; if neither can resolve the Intent, nothing starts and no Callback
        // method is called.
        if (activity != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, reqCode);
        } else if (fragment != null && fragment.getActivity() != null
                && intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.startActivityForResult(intent, reqCode);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without a callback the result is dropped.
        if (callback == null) return;

        if (resultCode == Activity.RESULT_OK && data != null) {
            List<Uri> uris = new ArrayList<>();
            // 多选
            ClipData clipData = data.getClipData();
            // ClipData is read before getData, so a multi-select of three files yields three Uris
            // in ClipData order; an OK result with neither still calls onPicked with an empty
            // list.
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            callback.onPicked(requestCode, resultCode, uris);
        } else if (resultCode == Activity.RESULT_OK && data == null && requestCode == REQ_CAMERA && imageUri != null) {
            // 拍照返回时没有 Intent，使用预先生成的 Uri
            callback.onPicked(requestCode, resultCode, new ArrayList<>(Collections.singletonList(imageUri)));
        } else {
            // Reached for non-OK results, and for null data outside the camera
            // case.
            callback.onCancel(requestCode, resultCode);
        }
    }

    // 获取文件名
    private String getFileName(Context context, Uri uri) {
        String result = null;
        // try-with-resources accepts a null cursor from query, so a provider that returns none
        // falls through to the path segment.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                // getColumnIndex returns -1 when the provider has no DISPLAY_NAME column.
                if (index >= 0) {
                    result = cursor.getString(index);
                }
            }
        }
        if (result == null) {
            result = uri.getLastPathSegment(); // 备用方案
        }
        if (result != null) {
            // Keeps only the part after the last slash, e.g. a segment "primary:Download/a.pdf"
            // becomes "a.pdf"; "." and ".." give null.
            int slash = result.lastIndexOf('/');
            if (slash >= 0) {
                result = result.substring(slash + 1);
            }
            if (".".equals(result) || "..".equals(result)) {
                result = null;
            }
        }
        return result;
    }

    // 获取文件扩展名
    private String getFileExtension(Context context, Uri uri) {
        String mimeType = getMimeType(context, uri);
        // A null MIME type gives an empty string; getExtensionFromMimeType can still return null
        // for a type it does not map, which callers test with TextUtils.isEmpty.
        if (mimeType == null) return "";
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
    }

    // 获取 MIME 类型
    private String getMimeType(Context context, Uri uri) {
        String mimeType = null;
        // content: Uris ask the resolver; other schemes guess from the Uri's extension,
        // lower-cased first, so ".../Photo.JPG" looks up "jpg".
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            mimeType = context.getContentResolver().getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }
        return mimeType;
    }

    /**
     * 保存选中的 Uri 文件到本地缓存目录
     * @param context 上下文
     * @param uri 文件 Uri
     * @return 保存成功返回 File 对象，失败返回 null
     */
    public File saveUriToCache(Context context, Uri uri) {
        try {
            // 获取文件名
            String fileName = getFileName(context, uri);
            if (TextUtils.isEmpty(fileName)) {
                fileName = "file_" + System.currentTimeMillis();
            }

            // 获取文件后缀名
            String fileSuffix = "";
            // dotIndex > 0 keeps a leading-dot name like ".profile" whole, and the upper bound
            // rejects a trailing dot; "notes.txt" splits into "notes" and ".txt".
            int dotIndex = fileName.lastIndexOf(".");
            if (dotIndex > 0 && dotIndex < fileName.length() - 1) {
                fileSuffix = fileName.substring(dotIndex);
                fileName = fileName.substring(0, dotIndex);
            } else {
                // 尝试从 Uri 中获取文件类型来确定后缀名
                String mimeType = context.getContentResolver().getType(uri);
                String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                if (!TextUtils.isEmpty(extension)) {
                    fileSuffix = "." + extension;
                }
            }

            // 构建保存到缓存目录的文件名
            String tempFileName = fileName + "_" + System.currentTimeMillis() + fileSuffix;

            // 复制文件到缓存目录
            File cacheFile = new File(context.getCacheDir(), tempFileName);
            // Both streams close on exit; any exception here or above is caught below, logged, and
            // turns into a null return.
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 FileOutputStream out = new FileOutputStream(cacheFile)) {
                byte[] buffer = new byte[8192];
                int read;
                while (in != null && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            return cacheFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public void uploadFile(int requestresultCode, List<Uri> uris) {
        // Uses only the first Uri; a null or empty list falls back to the camera's static
        // imageUri, and with neither nothing happens.
        Uri uri = (uris != null && !uris.isEmpty() ? uris.get(0) : imageUri);
        if (uri == null) {
            return;
        }
        String fileName = getFileName(activity, uri);

        if (TextUtils.isEmpty(fileName)){
            fileName = "file_" + System.currentTimeMillis();
        }

        // Request codes other than REQ_ANY, REQ_CAMERA and REQ_CAMERA_ROTATE do nothing after the
        // name lookup.
        switch (requestresultCode) {
            case REQ_ANY:
                try {
                    // The extension comes from the MIME type, not from the name, so a file whose
                    // type has no mapped extension is refused below.
                    String ext = getFileExtension(activity, uri);
                    File savePath = saveUriToCache(activity, uri);
                    if (savePath != null && savePath.exists()) {

                        // 为文件加上文件名称
                        if (!savePath.getName().equals(fileName)) {
                            // Renames the cache copy back to the display name, e.g.
                            // "report_<millis>.pdf" becomes "report.pdf"; if renameTo fails the
                            // timestamped copy is uploaded instead.
                            File newFile = new File(savePath.getParent(), fileName);
                            if (savePath.renameTo(newFile)) {
                                savePath = newFile;
                            }
                        }

                        for (String s : supportType) {
                            if (!TextUtils.isEmpty(ext) && s.contains(ext)) {
                                // The size limit is checked only once a type matches; a file that
                                // is too big shows the course-size toast with the configured
                                // maximum and nothing is uploaded.
                                if (savePath.length() > RoomInfo.getInstance().getCourseMaxByteSize()) {
                                    TKToast.showToast(activity, activity.getString(R.string.tk_course_max_size, RoomInfo.getInstance().getCoursemaxsize()));
                                    return;
                                }
                                // A JSONException while reading the room serial is caught below
                                // and logged, and the case ends without an upload.
                                String serial = TKRoomManager.getInstance().getRoomProperties().getString(
                                        "serial");
                                WhiteBoardConfig.getsInstance().uploadRoomFile(serial,
                                        savePath.getAbsolutePath(), RoomSession.isClassBegin, 1);
                                return;
                            }
                        }
                        // Reached when no pattern matches or the extension is empty; a failed
                        // cache copy skips even this toast and just returns.
                        TKToast.showToast(activity, "不支持该类型");
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case REQ_CAMERA:
            case REQ_CAMERA_ROTATE:
                try {
                    // Camera results are resolved to a real file path and passed to
                    // scaleAndSaveImage with 800 and 800 under the display name; an empty path or
                    // missing file stops without a message, and the size limit is checked before
                    // the room upload.
                    String realPath = ImageUtils.getRealFilePath(activity, ImageUtils.getFileUri(uri, activity));
                    if (TextUtils.isEmpty(realPath)) {
                        return;
                    }
                    String path = ImageUtils.scaleAndSaveImage(realPath, 800, 800, this.activity, fileName);
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    File file = new File(path);
                    if (!file.exists()) {
                        return;
                    }
                    if (file.length() > RoomInfo.getInstance().getCourseMaxByteSize()) {
                        TKToast.showToast(activity, activity.getString(R.string.tk_course_max_size, RoomInfo.getInstance().getCoursemaxsize()));
                        return;
                    }
                    String serial = TKRoomManager.getInstance().getRoomProperties().getString(
                            "serial");
                    WhiteBoardConfig.getsInstance().uploadRoomFile(serial, path, RoomSession
                            .isClassBegin, 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 上传相册图片
     *
     * @param uris            选中图片的 Uri 列表
     * @param selectImageType 文件类型  ：课件/文档   还是   白板上传的图片
     */

    public void uploadAlbumImage(List<Uri> uris, int selectImageType) {
        // An empty list falls back to the static camera Uri; the list itself must be non-null
        // here.
        Uri imageUri = (uris.isEmpty() ? TKFilePickerManager.imageUri : uris.get(0));
        // Whiteboard uploads stop first if the small board is recycled or deleted, with the toast
        // chosen by the flag, isRecycle taking precedence.
        if (WHITEBOARD_SELECT_IMAGE == selectImageType && (SharePadMgr.isRecycle
                || SharePadMgr.isDel)) {
            TKToast.showToast(activity, activity.getString(SharePadMgr.isRecycle ? R.string
                            .small_whiteboard_has_been_collected : R.string.tk_small_board_closed),
                    1);
            return;
        }
        String fileName = getFileName(activity, imageUri);

        // A missing display name, a failed cache copy and an empty result from scaleAndSaveImage
        // all show the same tips_image toast.
        if (TextUtils.isEmpty(fileName)) {
            TKToast.showToast(activity, activity.getString(R.string.tips_image), 0);
            return;
        }
        File savePath = saveUriToCache(activity, imageUri);
        if (savePath == null) {
            TKToast.showToast(activity, activity.getString(R.string.tips_image), 0);
            return;
        }
        String path = savePath.getAbsolutePath();
        // The size limit applies to the cached copy, before scaleAndSaveImage runs.
        if (savePath.length() > RoomInfo.getInstance().getCourseMaxByteSize()) {
            TKToast.showToast(activity, activity.getString(R.string.tk_course_max_size, RoomInfo.getInstance().getCoursemaxsize()));
            return;
        }

        try {
            String imgPath = ImageUtils.scaleAndSaveImage(path, 800, 800, activity, fileName);
            if (TextUtils.isEmpty(imgPath)) {
                TKToast.showToast(activity, activity.getString(R.string.tips_image), 0);
                return;
            }
            String serial = TKRoomManager.getInstance().getRoomProperties().getString(
                    "serial");
            // Chat, whiteboard and question images go through uploadDocument with isImage 0; any
            // other type, such as COURSE_SELECT_IMAGE or STUDENT_COURSE_SELECT_IMAGE, goes to the
            // room file upload.
            if (selectImageType == CHAT_SELECT_IMAGE || selectImageType == WHITEBOARD_SELECT_IMAGE || selectImageType == QUESTION_SELECT_IMAGE) {
                uploadDocument(imgPath, serial, 0, selectImageType);
            } else {
                WhiteBoardConfig.getsInstance().uploadRoomFile(serial, imgPath, RoomSession
                        .isClassBegin, 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传课件   兼容  课堂上传 / 聊天上传 / 白板上传 / 提问上传
     *
     * @param filepath        文件路径
     * @param serial          文件唯一标识
     * @param isImage         是否是图片格式
     * @param selectImageType 文件类型  ：课件/文档   还是   聊天/白板上传的图片
     */
    public static void uploadDocument(final String filepath, final String serial, final int isImage, final int selectImageType) {
        // The file is packed with the local user's peer id and nickname, isImage as given, and a
        // type flag of 1 for chat images and 2 for any other type.
        String url = RoomVariable.getInstance().getBaseUrl() + "/ClientAPI/uploaddocument";
        UploadFile tkFile = new UploadFile();
        tkFile.UploadOperation(url);
        tkFile.packageFile(filepath, serial, TKUserUtil.mySelf().getPeerId(), TKUserUtil
                        .mySelf()
                        .getNickName(), isImage,
                selectImageType == CHAT_SELECT_IMAGE ? 1 : 2);
        tkFile.start();
        // Only success is handled, and on success the target is chosen again from selectImageType.
        tkFile.setOnUploadListener(new UploadFile.onUploadListener() {
            @Override
            public void onUploadSuccess(JSONObject jsonObject) {
                String swfPath = jsonObject.optString("swfpath");
                if (selectImageType == CHAT_SELECT_IMAGE) {
                    // Chat images are sent with both swfpath and cospath from the response;
                    // optString gives an empty string when a key is absent.
                    String cpsspath = jsonObject.optString("cospath");
                    ChatManager.getInstance().sendImageMessage(swfPath, cpsspath);
                } else if (selectImageType == QUESTION_SELECT_IMAGE) {//提问上传图片
                    TKLiveApi.getInstance().requestAskQuestion(swfPath, 2);
                } else { //白板与课件上传图片
                    // Any other type publishes a whiteboard message whose body is {"swfpath":
                    // ...}; if put fails it is only logged and the message goes out with an empty
                    // object.
                    JSONObject attraction = new JSONObject();
                    try {
                        attraction.put("swfpath", swfPath);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Teachers publish as and to "MiniBlackBoard_upload"; a student publishes as
                    // "MiniBlackBoard_upload_Student" to that id plus "#talk#" and their peer id,
                    // e.g. peer "p1" gives "MiniBlackBoard_upload#talk#p1".
                    String toPeerId = TKUserUtil.mySelf_isTeacher() ? "MiniBlackBoard_upload" : "MiniBlackBoard_upload" + "#talk#" + TKUserUtil
                            .mySelf()
                            .getPeerId();
                    String pubName = TKUserUtil.mySelf_isTeacher() ? "MiniBlackBoard_upload" : "MiniBlackBoard_upload_Student";
                    TKRoomManager.getInstance().pubMsg(pubName, toPeerId,
                            RoomPubMsgToIdUtil.getInstance().getToExauditor(),
                            attraction.toString(), true, "BlackBoard_new",
                            null);
                }
            }
        });
    }
}
