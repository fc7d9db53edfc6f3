/*
 * Shows the files, images or whiteboards of one chat session, or of one storage folder, as a paged
 * list driven by MMSessionFilesViewModel. onCreateView binds the views and reads the session id,
 * file mode and optional folder from the arguments; onViewCreated must follow, because it passes
 * those values to the view model, starts the first load, observes its LiveData and sort flow, and
 * only then builds the list with setupRecyclerView. Taps and long-presses reach the fragment
 * through the adapter listener and lead to viewers, links, subfolders or a file menu. Results from
 * the filter, viewer and share screens come back through onActivityResult, keyed by the companion
 * request codes. Scrolling to the end asks the view model for the next page.
 */
package com.belrozo.videobox.view.mm

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.model.ZmFolder
import com.belrozo.videobox.ptapp.SearchContentResultSortType
import com.belrozo.videobox.ptapp.ZoomLogEventTracking
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr
import com.belrozo.videobox.ptapp.mm.ZoomFile
import com.belrozo.videobox.ptapp.mm.ZoomMessenger
import com.belrozo.videobox.repository.other.Status
import com.belrozo.videobox.view.ZMSearchBar
import com.belrozo.videobox.viewmodel.MMSessionFilesViewModel
import kotlinx.coroutines.launch
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.libtools.utils.ZmMimeTypeUtils
import us.zoom.proguard.ActivityStarter
import us.zoom.proguard.BaseDialogFragment
import us.zoom.proguard.BundleUtils
import us.zoom.proguard.CommonDialog
import us.zoom.proguard.ContextMenuDialog
import us.zoom.proguard.ContextMenuHeaderFactory
import us.zoom.proguard.ContextMenuItem
import us.zoom.proguard.ContextMenuListAdapter
import us.zoom.proguard.FileShareDialogHelper
import us.zoom.proguard.FileStorageResources
import us.zoom.proguard.FileViewerChecker
import us.zoom.proguard.GridSpacingDecoration
import us.zoom.proguard.MessengerProvider
import us.zoom.proguard.MyNotesUtils
import us.zoom.proguard.PbxDeviceUtils
import us.zoom.proguard.SearchAvailability
import us.zoom.proguard.SearchFilterLauncher
import us.zoom.proguard.SelectedItemsParser
import us.zoom.proguard.SessionContentNavigator
import us.zoom.proguard.SessionFilesAdapter
import us.zoom.proguard.SessionFilesTabletLauncher
import us.zoom.proguard.StorageTimeFormatter
import us.zoom.proguard.StringUtil
import us.zoom.proguard.ToastUtil
import us.zoom.proguard.UrlLauncher
import us.zoom.proguard.WhenUtils
import us.zoom.proguard.WhiteboardLauncher
import us.zoom.uicommon.adapter.ZMMenuAdapter
import us.zoom.uicommon.widget.view.ZMAlertView
import us.zoom.videomeetings.R

/**
 * Opened by showSessionFiles either inside SimpleActivity or through SessionFilesTabletLauncher.
 * The lateinit view fields below are assigned in onCreateView, so reading one before that throws
 * UninitializedPropertyAccessException.
 */
open class MMSessionFilesFragment : BaseDialogFragment() {
    /**
     * Banner about message retention; updateTimedChatHint fills it, and its dismiss listener in
     * bindListeners stores a preference so it stays hidden afterwards.
     */
    private lateinit var mPanelTimedChatHint: ZMAlertView
    /**
     * Replaced on every setupRecyclerView call; the display-items observer always writes to
     * whichever adapter is current.
     */
    private lateinit var adapter: SessionFilesAdapter
    private lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mTxtTitle: TextView
    private lateinit var mEdtSearch: ZMSearchBar
    private lateinit var mFilterButton: Button
    private lateinit var mAuthenticateFileStorageLayout: ConstraintLayout
    private lateinit var mAuthFileStorageButton: TextView
    private lateinit var mSortByButton: TextView
    private lateinit var mTxtLoadingError: TextView
    private lateinit var mAuthTypeTextView: TextView
    private lateinit var mSortFilterView: ConstraintLayout
    private lateinit var mTxtEmpty: TextView

    /**
     * Holds at most one open sort dialog; showSortMenu dismisses the previous one before building
     * a new one, and onPause closes it.
     */
    private var sortMenu: ContextMenuDialog? = null
    /**
     * Comes from the arguments; a blank value closes the fragment in onCreateView.
     */
    private lateinit var mSessionId: String
    private var clickFileId: String? = null
    /**
     * One of the FILE_MODE_* constants; any other value leaves the title and empty text at their
     * layout defaults.
     */
    private var fileMode = 0
    /**
     * Non-null when this screen shows a subfolder. It hides the search bar, supplies the title, is
     * passed to viewModel.selectFolder, and stops the root-folder observer from starting a new
     * search.
     */
    private var storageFolder: ZmFolder? = null
    /**
     * Chooses the preference key for the retention banner, timed_chat_mynote or timed_chat.
     */
    private var isMyNotes = false
    /**
     * These request ids are written to and restored from the saved-state Bundle under the keys
     * mUnshareReqId and mShareReqId.
     */
    private var unshareReqId: String? = null
    private var shareReqId: String? = null

    private lateinit var viewModel: MMSessionFilesViewModel

    /**
     * A single instance is kept so that removeItemDecoration can find the same object that was
     * added in image mode.
     */
    private val itemDecoration = GridSpacingDecoration(10, 10)
    /**
     * Refreshed by the statusStr observer and shown in the authentication banner text.
     */
    private var mAuthTypeText: String = ""

    /**
     * Triggers paging when scrolling comes to rest, after a fling (SETTLING then IDLE) or after a
     * drag released without momentum (DRAGGING then IDLE). lastScrollState starts at -1
     * so the first change can never match.
     */
    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        var lastScrollState = -1
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (lastScrollState == RecyclerView.SCROLL_STATE_SETTLING
                    || lastScrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        this@MMSessionFilesFragment.checkLoadMore(recyclerView)
                }
            }
            // Recorded after the check, so the next call compares against the previous state; for
            // example, DRAGGING then IDLE triggers a load, but IDLE after IDLE does not.
            lastScrollState = newState
        }
    }

    /**
     * Clearing the reference lets the next showSortMenu know no dialog is open.
     */
    private fun dismissSortMenu() {
        sortMenu?.dismiss()
        sortMenu = null
    }

    /**
     * Logs only when the messenger and the session can be found, passing whether the session is a
     * group.
     */
    private fun trackOpenContent() {
        MessengerProvider.getZoomMessenger()?.getSessionById(mSessionId)?.let {
            ZoomLogEventTracking.eventTrackOpenContent(it.isGroup)
        }
    }

    private fun trackWhiteboardPreview() {
        ZoomLogEventTracking.eventTrackWhiteboardPreview(9, 171)
    }

    private fun onAuthFileStorageClick() {
        openAuthLink()
    }

    /**
     * Returns silently when search is unavailable or there is no session id; otherwise it starts
     * the content search with request code 0.
     */
    private fun openSearchPage() {
        if (!SearchAvailability.isAvailable()) {
            return
        }
        if (mSessionId.isEmpty()) {
            return
        }
        SessionContentNavigator.showContentSearch(this, 0, mSessionId)
    }

    /**
     * The literal 133 equals REQUEST_CODE_MM_FILE_SEARCH_FILTER, which is how the chosen filters
     * are routed back into onActivityResult. The current filter params are passed in so the filter
     * screen starts from them.
     */
    private fun openFilterPage() {
        val filterParams = viewModel.getFilterParamsData().value
        SearchFilterLauncher.show(
            this,
            133,
            0,
            mSessionId,
            filterParams,
            MMSessionFilesFragment::class.java.name
        )
    }

    /**
     * Uses the current nodeIdLiveData value as the URL to open; a null or blank value, or a
     * detached fragment, does nothing.
     */
    private fun openAuthLink() {
        val nodeId = viewModel.nodeIdLiveData.value
        if (nodeId.isNullOrBlank()) {
            return
        }
        val ctx = context ?: return
        UrlLauncher.openUrl(ctx, nodeId)
    }

    /**
     * Hides the banner when the user has already dismissed it for this kind of session. Otherwise
     * it reads the storage interval from the messenger and shows the banner only for short
     * retention periods, with one of two HTML texts.
     */
    private fun updateTimedChatHint() {
        if (isMyNotes) {
            val always = PreferenceUtil.readBooleanValue(
                "timed_chat_mynote",
                false
            )
            if (always) {
                mPanelTimedChatHint.visibility = View.GONE
                return
            }
        } else {
            val always = PreferenceUtil.readBooleanValue("timed_chat", false)
            if (always) {
                mPanelTimedChatHint.visibility = View.GONE
                return
            }
        }
        // When detached or without a messenger, the method returns early and leaves the banner's
        // visibility unchanged.
        val ctx = context ?: return
        val strZoomSetting = getString(R.string.zm_zoom_change_settings)
        val strLearnMore = getString(R.string.zm_zoom_learn_more)
        val messenger = MessengerProvider.getZoomMessenger() ?: return
        val storageTimeInterval = messenger.getStorageTimeInterval(isMyNotes)
        if (storageTimeInterval != null) {
            val interval = StorageTimeFormatter.formatInterval(
                ctx, storageTimeInterval.year,
                storageTimeInterval.month, storageTimeInterval.day.toLong()
            )
            // Only intervals of at most one month and 30 days show the hint: 0 years, 0 months and
            // 20 days shows it; 0 years and 2 months, or 0 months and 31 days, hides it.
            if (storageTimeInterval.year > 0
                || storageTimeInterval.month > 1
                || storageTimeInterval.day > 30
            ) {
                // hides
                mPanelTimedChatHint.visibility = View.GONE
            } else {
                // Only option value 1 selects the string that includes the settings label as well
                // as the learn-more label; every other value uses the shorter string.
                val options: Int = messenger.editIMSettingGetOption()
                if (options == 1) {
                    mPanelTimedChatHint.setText(
                        Html.fromHtml(
                            getString(
                                R.string.zm_mm_msg_timed_chat_215559,
                                interval, strZoomSetting, strLearnMore
                            )
                        )
                    )
                } else {
                    mPanelTimedChatHint.setText(
                        Html.fromHtml(
                            getString(
                                R.string.zm_mm_msg_timed_chat2_215559,
                                interval, strLearnMore
                            )
                        )
                    )
                }
                // The links in this HTML respond to taps because onCreateView sets
                // LinkMovementMethod before calling this method.
                mPanelTimedChatHint.visibility = View.VISIBLE
            }
        } else {
            mPanelTimedChatHint.visibility = View.GONE
        }
    }

    /**
     * A null or empty web id shows nothing. Deletion runs through viewModel.deleteFileWithSDK only
     * when the positive button is pressed; Cancel just closes the dialog.
     */
    private fun showDeleteFileDialog(fileWebID: String) {
        if (StringUtil.isEmptyOrNull(fileWebID)) {
            return
        }
        val builder = CommonDialog.Builder(requireContext())
            .setTitle(R.string.zm_msg_delete_file_confirm_89710)
            .setMessage(R.string.zm_msg_delete_file_warning_89710)
            .setNegativeButton(R.string.zm_btn_cancel, null)
            .setPositiveButton(
                R.string.zm_btn_delete
            ) { _, _ -> viewModel.deleteFileWithSDK(fileWebID) }
        val dialog: Dialog = builder.create()
        dialog.show()
    }

    /**
     * The viewer is started with REQUEST_CODE_MM_FILE_ACTION, so a delete chosen inside it comes
     * back through onActivityResult to handleFileAction. The open is logged only after the viewer
     * has been launched.
     */
    private fun openFileViewer(webId: String) {
        if (webId.isEmpty()) {
            return
        }
        if (!FileViewerChecker.canOpenFile(activity, webId)) {
            return
        }
        MMContentFileViewerFragment.showFileViewer(
            this, mSessionId,
            "", "", 0L, webId,
            REQUEST_CODE_MM_FILE_ACTION
        )
        trackOpenContent()
    }

    /**
     * In image mode this builds a grid whose span comes from an integer resource. Items of view
     * type 1 take one cell and every other type takes a full row; with a span of 4, four type-1
     * items share a row, while any other item sits alone across all 4 cells.
     */
    private fun getLayoutManager(mixImageText: Boolean = false): RecyclerView.LayoutManager {
        val layoutManager: RecyclerView.LayoutManager
        if (mixImageText) {
            val span = resources.getInteger(R.integer.zm_content_max_images_each_line)
            val gridLayoutManager = GridLayoutManager(context, span)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (adapter.getItemViewType(position) != 1) span else 1
                }
            }
            layoutManager = gridLayoutManager
        } else {
            layoutManager = LinearLayoutManager(context)
        }
        return layoutManager
    }

    /**
     * Builds a new click listener and adapter and installs the matching layout manager. The grid
     * spacing is removed in list mode so it does not carry over from image mode, and the scroll
     * listener is removed before it is added so repeated calls register it once.
     */
    private fun setupRecyclerView(isImageList: Boolean = false) {
        // An unknown own JID is passed to the adapter as the empty string.
        val myJid = viewModel.getMyJid() ?: ""
        val listener = object : SessionFilesAdapter.OnItemClickListener {
            override fun onFileClick(zoomFile: MMZoomFile) {
                // Files with a non-zero fileStorageSource open their locationLink through
                // resolveUrl. When a node id is set, the user must first confirm an authentication
                // dialog; without a node id, the link opens at once.
                if (zoomFile.fileStorageSource != 0)  {
                    val nodeId = viewModel.nodeIdLiveData.value
                    if (nodeId == null || nodeId.isBlank()) {
                        onZoomFileIntegrationClicked(zoomFile.locationLink, true)
                    } else {
                        // A null status falls back to 1 when the auth type name is looked up; if
                        // no resource is found, the name is empty in the dialog text.
                        val strStorageId = FileStorageResources.getAuthTypeNameRes(viewModel.statusStr.value ?: 1)
                        val authTypeName = if (strStorageId != null) getString(strStorageId) else ""
                        val builder = CommonDialog.Builder(requireContext())
                            .setTitleText(getString(R.string.zm_You_need_to_authenticate_to_212554, authTypeName))
                            .setMessageText(getString(R.string.zm_authenticate_to_212554, authTypeName))
                            .setNegativeButton(R.string.zm_btn_cancel_160917, null)
                        val dialog = builder.setPositiveButton(
                            R.string.zm_search_authenticate_212554
                        ) { dialog, which -> onZoomFileIntegrationClicked(zoomFile.locationLink, true) }.create()
                        dialog.show()
                        // Gives the positive button its own accessibility label, separate from its
                        // visible text.
                        val positiveButton: Button? = dialog.getDialogButton(DialogInterface.BUTTON_POSITIVE)
                        positiveButton?.contentDescription = getString(R.string.zm_search_authenticate_link_212554)
                    }
                } else {
                    // fileType 7 opens fileIntegrationUrl unchanged, without resolveUrl.
                    // Whiteboard previews open in the whiteboard launcher, and anything else goes
                    // to the file viewer.
                    if (zoomFile.fileType == 7) {
                        onZoomFileIntegrationClicked(zoomFile.fileIntegrationUrl, false)
                    } else if (zoomFile.isWhiteboardPreview) {
                        WhiteboardLauncher.openWhiteboard(context, zoomFile.whiteboardLink)
                        trackWhiteboardPreview()
                    } else {
                        openFileViewer(zoomFile.webID)
                    }
                }
            }

            override fun onFileLongClick(zoomFile: MMZoomFile): Boolean {
                showFileMenu(zoomFile)
                return true
            }

            // Opens another instance of this screen for the folder, always with file mode 0 and
            // request code 0.
            override fun onFolderClick(folder: ZmFolder) {
                MMSessionFilesFragment.showSessionFiles(
                    this@MMSessionFilesFragment,
                    mSessionId,
                    0,
                    0,
                    folder
                )
            }

            // Long presses on folders are consumed without showing a menu.
            override fun onFolderLongClick(folder: ZmFolder): Boolean {
                return true
            }

            override fun onTimedChatHintClick() {
                MMSessionFilesFragment.TimedChatInfoDialog().show(
                    getFragmentManagerByType(1),
                    "TimedChatFragment"
                )
            }
        }

        adapter = SessionFilesAdapter(myJid, isImageList, listener)
        val layoutManager = getLayoutManager(isImageList)
        mRecyclerView.layoutManager = layoutManager

        mRecyclerView.adapter = adapter
        if (isImageList) {
            mRecyclerView.addItemDecoration(itemDecoration)
        } else {
            mRecyclerView.removeItemDecoration(itemDecoration)
        }

        mRecyclerView.removeOnScrollListener(scrollListener)
        mRecyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * Every branch acts only on RESULT_OK with a non-null Intent; other request codes are ignored.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        when (requestCode) {
            REQUEST_CODE_MM_FILE_SEARCH_FILTER -> if (resultCode == Activity.RESULT_OK && data != null) {
                val bundle = data.getSerializableExtra("filters_serializable")
                if (bundle is MMSearchFilterParams) {
                    // A filter file type of 2 switches to the image grid, and any other type
                    // switches back to the list. setupRecyclerView runs before setFilterParams, so
                    // data the view model emits for the new filter reaches the new adapter.
                    val isImageList: Boolean = bundle.getFileType() == 2
                    setupRecyclerView(isImageList)
                    viewModel.setFilterParams(bundle)
                }
            }

            // Result of the share selector started by shareFile. It needs a non-empty shareFileId
            // and a non-empty selectedItem string; otherwise nothing is shared.
            REQUEST_WHITEBOARD_SHARE -> if (resultCode == Activity.RESULT_OK && data != null) {
                val extras = data.extras ?: return
                val reqId = extras.getString("shareFileId")
                val wbLink = extras.getString("wblink")
                if (reqId == null || reqId.isEmpty()) {
                    return
                }
                val receivers: String = data.getStringExtra("selectedItem") ?: return
                if (receivers.isEmpty()) {
                    return
                }
                // The selectedItem string is parsed into receiver ids, and the file is shared only
                // when at least one receiver results.
                val receiverList = SelectedItemsParser.parse(receivers)
                if (receiverList.isNotEmpty() && receiverList.size > 0) {
                    shareFilesToSession(receiverList, reqId)
                }
            }

            // Result of the file viewer: an action code plus the web id it applies to.
            REQUEST_CODE_MM_FILE_ACTION -> if (resultCode == Activity.RESULT_OK && data != null) {
                val action = data.getIntExtra("action", 0)
                val webId = data.getStringExtra("zoomFileWebId")
                handleFileAction(action, webId)
            }

            else -> {}
        }
    }

    /**
     * Binds the views, reads the arguments, works out whether the session is a group or a channel,
     * and sets the title and empty text for the mode. It then closes the screen if there is no
     * session id; otherwise it restores request ids, applies the folder title, sets up the banner
     * and listeners, and restyles the title bar on tablets.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.zm_mm_file_content, container, false)
        mSortByButton = view.findViewById(R.id.sort_by_button)

        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        mRecyclerView = view.findViewById(R.id.rvItems)
        mTxtTitle = view.findViewById(R.id.txtTitle)
        mEdtSearch = view.findViewById(R.id.edtSearch)

        mFilterButton = view.findViewById(R.id.filters_btn)
        mAuthFileStorageButton = view.findViewById(R.id.authFileStorageButton)
        mAuthenticateFileStorageLayout = view.findViewById(R.id.authenticateFileStorageLayout)
        mAuthTypeTextView = view.findViewById(R.id.authTypeTextView)
        mSortFilterView = view.findViewById(R.id.panel_listview_content_title)

        mPanelTimedChatHint = view.findViewById(R.id.panelTimedChatHint)
        mTxtLoadingError = view.findViewById(R.id.txtLoadingError)
        mTxtLoadingError.text = HtmlCompat.fromHtml(
            getString(R.string.zm_lbl_content_load_error),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        mTxtEmpty = view.findViewById(R.id.txtEmptyView)

        // When arguments exist, a missing session id becomes the empty string, which the blank
        // check below treats as having no session.
        arguments?.let {
            mSessionId = it.getString(EXTRA_SESSION_ID) ?: ""
            fileMode = it.getInt(EXTRA_FILE_MODE, 0)
            storageFolder = it.getSerializable(EXTRA_FILE_STORAGE_INFO) as ZmFolder?
        }

        // isRoom is looked up only for group sessions and only selects the channel or chat wording
        // of the empty text.
        var isGroup = false
        var isRoom = false
        val messenger = MessengerProvider.getZoomMessenger()
        if (messenger != null && !StringUtil.isEmptyOrNull(mSessionId)) {
            val session = messenger.getSessionById(mSessionId)
            if (session != null) {
                isGroup = session.isGroup
            }
        }
        isMyNotes = MyNotesUtils.isMyNotes(mSessionId)
        if (isGroup && messenger != null) {
            val groupById = messenger.getGroupById(mSessionId)
            if (groupById != null) {
                isRoom = groupById.isRoom
            }
        }

        // Only file mode shows the sort and filter bar; the image and whiteboard modes hide it.
        when (fileMode) {
            FILE_MODE_FILES -> {
                mSortFilterView.visibility = View.VISIBLE
                mTxtTitle.setText(R.string.zm_mm_lbl_group_files)
                mTxtEmpty.setText(
                    if (isRoom) R.string.zm_lbl_session_content_no_result_for_file_in_channel_209757
                    else R.string.zm_lbl_session_content_no_result_for_file_in_chat_209757
                )
            }

            FILE_MODE_IMAGES -> {
                mSortFilterView.visibility = View.GONE
                mTxtTitle.setText(R.string.zm_mm_lbl_group_images)
                mTxtEmpty.setText(
                    if (isRoom)
                        R.string.zm_lbl_session_content_no_result_for_image_in_channel_209757
                    else R.string.zm_lbl_session_content_no_result_for_image_in_chat_209757
                )
            }

            FILE_MODE_WHITEBOARDS -> {
                mSortFilterView.visibility = View.GONE
                mTxtTitle.setText(R.string.zm_mm_lbl_group_whiteboards_194181)
                mTxtEmpty.setText(
                    if (isRoom)
                        R.string.zm_lbl_session_content_no_result_for_whiteboard_in_channel_209757
                    else R.string.zm_lbl_session_content_no_result_for_whiteboard_in_chat_209757
                )
            }

            else -> {}
        }

        // Returns before the listeners are bound, so a screen without a session only closes
        // itself.
        if (mSessionId.isBlank()) {
            finishFragment(false)
            return view
        }

        // Uses the same keys that onSaveInstanceState writes.
        if (savedInstanceState != null) {
            unshareReqId = savedInstanceState.getString("mUnshareReqId")
            shareReqId = savedInstanceState.getString("mShareReqId")
            clickFileId = savedInstanceState.getString("mClickFileId")
        }
        // Inside a folder, search is hidden, and the folder's name replaces the mode title
        // whenever the name is not null.
        if (storageFolder != null) {
            mEdtSearch.visibility = View.GONE;
        }
        val folder: ZmFolder? = storageFolder
        if (folder != null) {
            val title: String? = folder.name
            if (title != null) {
                mTxtTitle.setText(title);
            }
        }

        mPanelTimedChatHint.movementMethod = LinkMovementMethod.getInstance()
        updateTimedChatHint()

        bindListeners(view)

        // On tablet UI, a close button replaces the back arrow and the title bar switches to a
        // white background with primary text colour.
        if (PbxDeviceUtils.isTabletUi(VideoBoxApplication.getNonNullInstance())) {
            view.findViewById<Button>(R.id.btnClose).visibility = View.VISIBLE
            view.findViewById<ImageButton>(R.id.btnBack).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.panelTitleBar)
                .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.zm_white))
            mTxtTitle.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.zm_v2_txt_primary
                )
            )
        }
        return view
    }

    override fun onPause() {
        super.onPause()
        dismissSortMenu()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("mUnshareReqId", unshareReqId)
        outState.putString("mShareReqId", shareReqId)
        outState.putString("mClickFileId", clickFileId)
    }

    /**
     * Sets the folder, filter type and session id on the view model before the first loadMore,
     * then registers the observers and builds the list last. LiveData delivers values only once
     * the view lifecycle is started, so the adapter exists by the time the display-items observer
     * runs.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(MMSessionFilesViewModel::class.java)
        val folder = storageFolder
        if (folder != null) {
            viewModel.selectFolder(folder)
        }
        viewModel.setFilterType(fileMode)
        viewModel.setSessionId(mSessionId)
        viewModel.loadMore("onViewCreated", true)

        // On the top-level screen, a root folder with a non-blank id continues the search in that
        // folder and stops here. Otherwise, a true
        // isZoomNormalSearchWithout3rdPartyFileIntegration continues the search with a null folder
        // id; a null flag counts as false.
        viewModel.rootFolderLiveData.observe(viewLifecycleOwner, Observer { rootFolder ->
            if (rootFolder != null) {
                val isContinueToSearch: Boolean =
                    !rootFolder.id.isBlank()
                if (isContinueToSearch && storageFolder == null) {
                    viewModel.continueToSearchCall(rootFolder.id)
                    return@Observer
                }

                val isZoomNormalSearchWithout3rdPartyFileIntegration = rootFolder.isZoomNormalSearchWithout3rdPartyFileIntegration;
                if (isZoomNormalSearchWithout3rdPartyFileIntegration ?: false) {
                    viewModel.continueToSearchCall(null)
                }
            }
        })

        // Maps the storage status to an auth type name, using empty text when there is no
        // resource, and puts it into the authentication banner.
        viewModel.statusStr.observe(viewLifecycleOwner, Observer { status ->
            val strStorageId: Int? = FileStorageResources.getAuthTypeNameRes(status)
            mAuthTypeText = if (strStorageId == null) "" else getString(strStorageId)
            mAuthTypeTextView.text = getString(R.string.zm_search_authenticate_to_view_212554, mAuthTypeText)
        })

        // Collect sort option
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getSortTypeState().collect { option ->
                    when (option) {
                        SearchContentResultSortType.MOST_RELEVANT -> {
                            mSortByButton.text = getString(R.string.zm_lbl_search_sort_by_relevant_119637)
                            mSortByButton.contentDescription = getString(R.string.zm_lbl_search_sort_by_relevant_acc_text_212356)
                        }
                        SearchContentResultSortType.NAME_A_TO_Z -> {
                            mSortByButton.text = getString(R.string.zm_search_sort_by_alphabetical_212554)
                            mSortByButton.contentDescription = getString(R.string.zm_search_sort_by_alphabetical_acc_button_212554)
                        }
                        SearchContentResultSortType.MOST_RECENTLY_ADDED -> {
                            mSortByButton.text = getString(R.string.zm_search_sort_by_most_recently_added_212554)
                            mSortByButton.contentDescription = getString(R.string.zm_search_sort_by_most_recently_added_acc_button_212554)
                        }
                    }
                    WhenUtils.exhaustive(Unit)
                }
            }
        }

        // The authentication banner is visible exactly when the node id is non-blank, which is the
        // same test that onFileClick and openAuthLink use.
        viewModel.nodeIdLiveData.observe(viewLifecycleOwner, Observer { nodeId ->
            val isNodeIdLayoutShow = nodeId != null && !nodeId.isBlank();
            mAuthenticateFileStorageLayout.visibility = if (isNodeIdLayoutShow) View.VISIBLE else View.GONE
        })

        viewModel.getFilterParamsData().observe(viewLifecycleOwner, Observer { filterParams ->
            mFilterButton.text = filterParams.getFiltersCountText();
        })

        // Error types without a message resource produce no toast; otherwise the message is
        // formatted with the current storage status.
        viewModel.errorTypeValue.observe(viewLifecycleOwner, Observer { errorType ->
            val errorText = FileStorageResources.getErrorMessageRes(errorType)
            if (errorText != null) {
                ToastUtil.showMessage(
                    FileStorageResources.formatErrorMessage(requireContext(), errorText, viewModel.statusStr.value),
                    Toast.LENGTH_LONG,
                    Gravity.CENTER
                )
            }
        })

        viewModel.getLoadingVisibleData().observe(viewLifecycleOwner, Observer { loadingVisible ->
            if (loadingVisible != null) {
                mSwipeRefreshLayout.setRefreshing(loadingVisible)
            }
        })

        // LOADING and SUCCESS both replace the adapter data when data is present and hide the
        // error text; they differ only in the refresh spinner. ERROR keeps the current list, shows
        // a toast, and shows the tappable error text, which retries the load.
        viewModel.getDisplayItemsData().observe(viewLifecycleOwner, Observer { fileAndFolder ->
            val status = fileAndFolder.getStatus()
            when (status) {
                Status.LOADING -> {
                    mSwipeRefreshLayout.setRefreshing(true);
                    val items = fileAndFolder.getData() as List<Any>?
                    if (items != null) {
                        adapter.setData(items)
                    }
                    mTxtLoadingError.visibility =
                        View.GONE;
                    // The empty text is shown for null or empty data and hidden otherwise; for
                    // example, a null list or an empty list shows it, and a list with one item
                    // hides it.
                    mTxtEmpty.visibility = if (fileAndFolder.getData() != null && !(fileAndFolder.getData()?.isEmpty() ?: true)) View.GONE else View.VISIBLE
                }

                Status.SUCCESS -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    val items = fileAndFolder.getData() as List<Any>?
                    if (items != null) {
                        adapter.setData(items)
                    }
                    mTxtEmpty.visibility = if (fileAndFolder.getData() != null && !(fileAndFolder.getData()?.isEmpty() ?: true)) View.GONE else View.VISIBLE
                    mTxtLoadingError.visibility = View.GONE;
                }

                Status.ERROR -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    ToastUtil.showMessage(
                        getString(R.string.zm_msg_error_message_unknown_error_212554),
                        Toast.LENGTH_LONG,
                        Gravity.CENTER
                    );
                    mTxtLoadingError.visibility = View.VISIBLE;
                    mTxtEmpty.visibility = View.GONE;
                }

            }
            WhenUtils.exhaustive(Unit)
            return@Observer
        })

        // Only image mode uses the grid; the file and whiteboard modes use the linear list.
        val isImageList = fileMode == FILE_MODE_IMAGES
        setupRecyclerView(isImageList)
    }

    /**
     * A blank web id is ignored. Only FILE_ACTION_DELETE is acted on, through deleteWebFile,
     * unlike the menu path, which goes through the confirmation dialog and deleteFileWithSDK.
     */
    private fun handleFileAction(action: Int, webId: String?) {
        if (webId.isNullOrBlank()) {
            return
        }
        when (action) {
            FILE_ACTION_DELETE -> viewModel.deleteWebFile(webId)
            else -> {}
        }
        WhenUtils.exhaustive(Unit)
    }

    /**
     * No menu appears for a pending file whose request is still registered, or when the content
     * manager, messenger, own user or file object is missing. The file object is only used to
     * check that the file exists and is released immediately. Share needs a web id; Delete also
     * needs the current user to own the file and fileStorageSource 0; Copy link is offered for
     * whiteboard previews. For example, another user's file with a web id gets only Share.
     */
    private fun showFileMenu(file: MMZoomFile) {
        val ctx = context ?: return
        if (file.isPending && PendingFileRegistry.getInstance().containsRequest(file.reqId)) {
            return
        }
        val mgr: MMFileContentMgr? = MessengerProvider.getFileContentMgr()
        if (mgr == null) {
            return
        }
        val messenger: ZoomMessenger? = MessengerProvider.getZoomMessenger()
        if (messenger == null) {
            return
        }
        val mySelf = messenger.getMyself()
        if (mySelf == null) {
            return
        }
        val messengerFile: ZoomFile? = mgr.getFileWithWebFileID(file.webID)
        if (messengerFile == null) {
            return
        }

        mgr.destroyFileObject(messengerFile)
        if (MessengerProvider.isFileActionsDisabled()) {
            return
        }
        val menuListAdapter =
            ZMMenuAdapter<MMContentFilesListView.FileMenuItem?>(ctx, false)
        val menuItems: MutableList<MMContentFilesListView.FileMenuItem?> =
            ArrayList()
        if (file.webID?.isNotEmpty() == true) {
            val item =
                MMContentFilesListView.FileMenuItem(
                    getString(R.string.zm_btn_share),
                    FILE_ACTION_SHARE
                )
            item.fileWebId = file.webID
            menuItems.add(item)
        }

        if (file.webID?.isNotEmpty() == true
            && StringUtil.isSameString(mySelf.getJid(), file.ownerJid)
            && file.fileStorageSource == 0
        ) {
            val item =
                MMContentFilesListView.FileMenuItem(
                    getString(R.string.zm_btn_delete),
                    FILE_ACTION_DELETE
                )
            item.fileWebId = file.webID
            menuItems.add(item)
        }

        if (file.isWhiteboardPreview) {
            menuItems.add(
                MMContentFilesListView.FileMenuItem(
                    getString(R.string.zm_mm_copy_link_68764),
                    FILE_ACTION_COPY_URL
                )
            )
        }

        // With no applicable actions, no dialog is shown.
        if (menuItems.size == 0) {
            return
        }
        menuListAdapter.addAll(menuItems)
        // The index of the clicked row maps back to the menu item at that position in the adapter.
        val listener = DialogInterface.OnClickListener { dialog, which ->
            val item: MMContentFilesListView.FileMenuItem =
                menuListAdapter.getItem(which) as MMContentFilesListView.FileMenuItem
            performFileAction(item.action, file)
        }
        val dlg = CommonDialog.Builder(ctx)
            .setAdapter(menuListAdapter, listener)
            .create()
        dlg.show()
    }

    /**
     * Packs the file's web id and this session id into a Bundle and opens the share selector with
     * REQUEST_WHITEBOARD_SHARE, so the chosen receivers return through onActivityResult. The share
     * is logged before the selector opens.
     */
    private fun shareFile(file: MMZoomFile) {
        val data = Bundle()
        data.putString("shareFileId", file.webID)
        data.putString("sessionId", mSessionId)
        val scope: Boolean = MessengerProvider.getShareSelectorFlag()
        ZoomLogEventTracking.eventTrackIntegrationFileShare(
            file.fileIntegrationType,
            false,
            file.fileIntegrationThirdFileStorage
        )

        SessionContentNavigator.showShareSelector(
            this, MMSessionFilesFragment::class.java.name,
            data, false,
            false, scope, 0, file.isIntegrationType,
            REQUEST_WHITEBOARD_SHARE, !file.isIntegrationType && !file.fileIntegrationThirdFileStorage, false
        )
    }

    /**
     * Back and close both call finishFragment(true). Dismissing the banner stores the same
     * preference key that updateTimedChatHint reads. Tapping the error text and pulling to refresh
     * both call loadMore with true.
     */
    private fun bindListeners(view: View) {
        view.findViewById<ImageButton>(R.id.btnBack).setOnClickListener {
            finishFragment(true)
        }

        view.findViewById<Button>(R.id.btnClose).setOnClickListener {
            finishFragment(true)
        }
        mPanelTimedChatHint.setVisibilityListener(object : ZMAlertView.VisibilityListener {
            override fun onDismiss() {
                if (isMyNotes) {
                    PreferenceUtil.saveBooleanValue("timed_chat_mynote", true)
                } else {
                    PreferenceUtil.saveBooleanValue("timed_chat", true)
                }
            }
        })
        mTxtLoadingError.setOnClickListener { viewModel.loadMore("on error loading click", true) }
        mEdtSearch.setOnClickListener { openSearchPage() }
        // Passes the current sort state; showSortMenu does nothing while that state is null.
        mSortByButton.setOnClickListener { showSortMenu(viewModel.getSortTypeState().value) }
        mFilterButton.setOnClickListener { openFilterPage() }
        mAuthFileStorageButton.setOnClickListener { onAuthFileStorageClick() }

        mSwipeRefreshLayout.setOnRefreshListener {
            viewModel.loadMore("on refresh", true);
        }
    }

    /**
     * The confirmation toast appears only when the copy to the clipboard succeeds.
     */
    private fun copyWhiteboardLink(file: MMZoomFile) {
        if (ZmMimeTypeUtils.copyToClipboard(context, file.whiteboardLink)) {
            val description = getString(R.string.zm_msg_link_copied_to_clipboard_91380)
            ToastUtil.showMessage(description, Toast.LENGTH_LONG, Gravity.CENTER)
        }
    }

    /**
     * Builds two options: alphabetical when a session is selected, otherwise most relevant,
     * followed by most recently added. Each option's action is its enum ordinal, and the option
     * matching the current sort is checked. For example, with no session selected and
     * MOST_RECENTLY_ADDED current, the menu lists most relevant unchecked and most recently added
     * checked.
     */
    private fun showSortMenu(sortType: SearchContentResultSortType?) {
        val ctx = context ?: return
        if (sortType == null) {
            return
        }
        val adapter = ContextMenuListAdapter<ContextMenuItem>(ctx)
        val sortByRelevantOption: MutableList<ContextMenuItem> = mutableListOf()
        val isSessionSelected: Boolean = viewModel.isSessionSelected()
        if (isSessionSelected) {
            sortByRelevantOption.add(
                ContextMenuItem(
                    getString(R.string.zm_search_sort_by_alphabetical_212554),
                    SearchContentResultSortType.NAME_A_TO_Z.ordinal,
                    sortType == SearchContentResultSortType.NAME_A_TO_Z,
                    getString(R.string.zm_msg_selected_292937)
                )
            )
        } else {
            sortByRelevantOption.add(
                ContextMenuItem(
                    getString(R.string.zm_lbl_search_sort_by_relevant_119637),
                    SearchContentResultSortType.MOST_RELEVANT.ordinal,
                    sortType == SearchContentResultSortType.MOST_RELEVANT,
                    getString(R.string.zm_msg_selected_292937)
                )
            )
        }
        sortByRelevantOption.add(
            ContextMenuItem(
                getString(R.string.zm_search_sort_by_most_recently_added_212554),
                SearchContentResultSortType.MOST_RECENTLY_ADDED.ordinal,
                sortType == SearchContentResultSortType.MOST_RECENTLY_ADDED,
                getString(R.string.zm_msg_selected_292937)
            )
        )
        adapter.addAll(sortByRelevantOption)
        dismissSortMenu()

        val header = ContextMenuHeaderFactory.createHeader(
            ctx, null,
            getString(R.string.zm_lbl_sort_by_119637)
        )

        sortMenu = ContextMenuDialog.builder(ctx)
            .setHeaderView(header)
            .setAdapter(adapter, SortMenuListener(adapter, this))
            .build()

        // The dialog is shown on the activity's support fragment manager; a detached fragment
        // passes null.
        sortMenu?.show(activity?.supportFragmentManager)
    }

    /**
     * The action is used as an index into SearchContentResultSortType.values(), which depends on
     * showSortMenu storing each option's ordinal as its action.
     */
    private fun applySortOption(item: ContextMenuItem) {
        val action = item.action
        val sortTypesArr = SearchContentResultSortType.values()
        val selectedSortType = sortTypesArr[action]

        val sortType: SearchContentResultSortType = when (selectedSortType) {
            SearchContentResultSortType.NAME_A_TO_Z -> SearchContentResultSortType.NAME_A_TO_Z
            SearchContentResultSortType.MOST_RELEVANT -> SearchContentResultSortType.MOST_RELEVANT
            SearchContentResultSortType.MOST_RECENTLY_ADDED -> SearchContentResultSortType.MOST_RECENTLY_ADDED
        }

        val nonCompatSortType = WhenUtils.exhaustive(sortType)
        viewModel.setSortType(nonCompatSortType)
    }

    /**
     * Dispatches the action ids that showFileMenu attaches to its items; unknown ids do nothing.
     */
    private fun performFileAction(action: Int, file: MMZoomFile) {
        when (action) {
            FILE_ACTION_DELETE -> showDeleteFileDialog(file.webID)
            FILE_ACTION_COPY_URL -> copyWhiteboardLink(file)
            FILE_ACTION_SHARE -> shareFile(file)
            else -> {}
        }
        WhenUtils.exhaustive(Unit)
    }

    private fun shareFilesToSession(
        receivers: ArrayList<String>,
        fileWebId: String
    ) {
        // Shares the web id with the parsed receivers through FileShareDialogHelper. It passes an
        // empty message and this session id, and uses REQUEST_WHITEBOARD_SHARE_RESULT as the
        // request code.
        val fragmentManager: FragmentManager? = getFragmentManagerByType(1)
        val message = ""
        FileShareDialogHelper.shareFile(
            fragmentManager, receivers,
            fileWebId, message, mSessionId, null, this,
            REQUEST_WHITEBOARD_SHARE_RESULT
        )

    }

    /**
     * A null or blank link does nothing. With isNadLink set, the link is rewritten by
     * viewModel.resolveUrl before it is opened; otherwise it opens as given.
     */
    private fun onZoomFileIntegrationClicked(linkUrl: String?, isNadLink: Boolean = false) {
        if (linkUrl.isNullOrBlank()) {
            return
        }
        val url = if (isNadLink) viewModel.resolveUrl(linkUrl) else linkUrl
        UrlLauncher.openUrl(activity, url)
    }

    /**
     * Loads the next page once the last item of the list is visible.
     *
     * @param recyclerView
     */
    fun checkLoadMore(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager ?: return
        var lastVisibleIndex = -1
        when (layoutManager) {
            is GridLayoutManager -> {
                lastVisibleIndex = layoutManager.findLastVisibleItemPosition()
            }
            is StaggeredGridLayoutManager -> {
                val spanCount = layoutManager.spanCount
                val lastVisibleItemPositions = IntArray(spanCount)
                layoutManager.findLastVisibleItemPositions(lastVisibleItemPositions)
                // Sorting puts the largest last-visible position at the end; for example, per-span
                // positions [7, 9, 8] become [7, 8, 9], so 9 is used.
                lastVisibleItemPositions.sort()
                lastVisibleIndex = lastVisibleItemPositions[spanCount - 1]
            }
            else -> {
                lastVisibleIndex = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            }
        }

        // Loads only when items are attached, the list holds more items than are attached, and the
        // last item is visible. For example, 40 items with 12 attached and the last visible index
        // at 39 loads; 10 items with all 10 attached does not.
        if (layoutManager.childCount > 0) {
            if (layoutManager.itemCount > layoutManager.childCount) {
                if (lastVisibleIndex >= layoutManager.itemCount - 1) {
                    viewModel.loadMore("reach end load more", false)
                }
            }
        }
    }

    /**
     * OK only closes the dialog; Learn more opens the URL from a string resource with ACTION_VIEW.
     * Touching outside does not close it.
     */
    class TimedChatInfoDialog : BaseDialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val builder = CommonDialog.Builder(requireActivity())
                .setMessage(R.string.zm_mm_msg_timed_chat3_33479)
                .setPositiveButton(
                    R.string.zm_mm_msg_timed_chat_ok_33479
                ) { dialog: DialogInterface, which: Int -> }
                .setNegativeButton(
                    R.string.zm_mm_msg_timed_chat_learn_more_33479
                ) { dialog: DialogInterface?, which: Int ->
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(getString(R.string.zm_zoom_learn_more))
                    ActivityStarter.startActivity(activity, intent)
                }
            val ret = builder.create()
            ret.setCanceledOnTouchOutside(false)
            return ret
        }

        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
        }
    }

    /**
     * Only onContextMenuClick acts: it looks up the item at the clicked position and hands it to
     * applySortOption, ignoring null items.
     */
    class SortMenuListener(
        private val adapter: ContextMenuListAdapter<ContextMenuItem>,
        private val fragment: MMSessionFilesFragment
    ) : ContextMenuDialog.OnContextMenuListener {
        override fun onContextMenuClick(v: View, position: Int) {
            val item = adapter.getItem(position)
            if (item != null) {
                fragment.applySortOption(item)
            }
        }

        override fun onMenuItemSelected(position: Int) {}
        override fun onMenuItemAction(
            v: View?,
            position: Int,
            text: CharSequence?,
            extraInfo: Any?
        ) {
        }
    }

    companion object {
        /**
         * The request codes keep apart results from the share selector, the share dialog, the
         * filter screen and the file viewer.
         */
        private const val REQUEST_WHITEBOARD_SHARE = 131
        private const val REQUEST_WHITEBOARD_SHARE_RESULT = 132
        private const val REQUEST_CODE_MM_FILE_SEARCH_FILTER = 133

        private const val REQUEST_CODE_MM_FILE_ACTION = 130

        /**
         * Selects the title, the empty text, whether the sort and filter bar is visible, and
         * whether the image grid is used.
         */
        private const val FILE_MODE_FILES = 0
        private const val FILE_MODE_IMAGES = 1
        private const val FILE_MODE_WHITEBOARDS = 2

        /**
         * Shared by the file menu items and the action code returned from the viewer.
         */
        private const val FILE_ACTION_DELETE = 1
        private const val FILE_ACTION_SHARE = 5
        private const val FILE_ACTION_COPY_URL = 6

        /**
         * Argument keys that onCreateView reads back.
         */
        const val EXTRA_SESSION_ID = "sessionId"
        const val EXTRA_FILE_MODE = "fileMode"
        const val EXTRA_FILE_STORAGE_INFO  = "fileStorageInfo"

        /**
         * These values match the keys onActivityResult reads from the share selector's result
         * extras.
         */
        const val EXTRA_SHARE_FILE_ID = "shareFileId"
        const val EXTRA_WB_LINK = "wblink"

        /**
         * A blank session id opens nothing. On tablet UI, SessionFilesTabletLauncher receives the
         * values directly through the parent fragment manager; otherwise, the Bundle built here
         * becomes the arguments of this fragment inside SimpleActivity.
         */
        fun showSessionFiles(
            fragment: Fragment, sessionId: String,
            fileMode: Int, requestCode: Int,
            storageFolder: ZmFolder? = null
        ) {
            if (sessionId.isBlank()) {
                return
            }
            val data = BundleUtils.bundleOf(EXTRA_SESSION_ID, sessionId, EXTRA_FILE_MODE, fileMode)
            if (storageFolder != null) {
                data.putSerializable(EXTRA_FILE_STORAGE_INFO, storageFolder)
            }

            if (PbxDeviceUtils.isTabletUi(VideoBoxApplication.getNonNullInstance())) {
                SessionFilesTabletLauncher.show(
                    fragment.parentFragmentManager,
                    sessionId, fileMode, storageFolder, requestCode
                )
            } else {
                SimpleActivity.show(
                    fragment, MMSessionFilesFragment::class.java.name,
                    data, requestCode, true,
                    1
                )
            }
        }
    }
}
