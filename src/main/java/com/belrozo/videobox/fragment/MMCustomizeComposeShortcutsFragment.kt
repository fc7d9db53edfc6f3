/*
 * A screen where the user reorders, toggles and swipes compose shortcuts for one chat session, and
 * optionally a thread, then saves the result through CustomizeComposeShortcutsViewModel.
 * onViewCreated reads the arguments, builds the list and subscribes to the view model, and
 * onResume asks the view model for shortcuts. Loaded lists come back through LiveData and are
 * filtered for this chat before they reach ComposeShortcutsAdapter. The type-12 item is held aside
 * while the user edits and is put back into the list on save. The fragment closes only after the
 * view model reports the update, or at once when there is nothing to save.
 */
package com.belrozo.videobox.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.model.ZmBuddyMetaInfo
import com.belrozo.videobox.view.mm.MMMessageItem
import com.belrozo.videobox.viewmodel.CustomizeComposeShortcutsViewModel
import us.zoom.proguard.ComposeShortcutItem2
import us.zoom.proguard.ComposeShortcutsAdapter
import us.zoom.proguard.ContextMenuDialog
import us.zoom.proguard.ContextMenuItem
import us.zoom.proguard.ContextMenuListAdapter
import us.zoom.proguard.FragmentCustomizeComposeShortcutsBinding
import us.zoom.proguard.MessengerPolicy
import us.zoom.proguard.OnShortcutOptActionListener
import us.zoom.proguard.ShortcutItemTouchCallback
import us.zoom.proguard.ShortcutOptionChecker
import us.zoom.proguard.ShortcutOptionParams
import us.zoom.proguard.StringUtil
import us.zoom.proguard.ZMBaseFragment
import us.zoom.proguard.ZoomFeatureUtil
import us.zoom.videomeetings.R

class MMCustomizeComposeShortcutsFragment : ZMBaseFragment(), SimpleActivity.FragmentCallback {

    /**
     * The type-12 item removed by filterShortcuts, and null when the last loaded list had none.
     */
    private var pinnedOption: ComposeShortcutItem2? = null

    /**
     * Valid only after onCreateView has assigned _binding; reading it earlier throws.
     */
    private val binding get() = _binding!!

    private var shortcutsAdapter: ComposeShortcutsAdapter? = null

    private var mContextMenuListAdapter: ContextMenuListAdapter<ContextMenuItem>? = null

    private var mSessionId: String? = null
    private var mThreadId: String? = null
    /**
     * The index of pinnedOption in the unfiltered list last given to filterShortcuts, or -1 when
     * there is none.
     */
    private var pinnedPosition: Int = -1
    private var isContact: Boolean = false
    private var hasThreadItem: Boolean = false
    private var isE2eChat: Boolean = false

    private var mBuddyMetaInfo: ZmBuddyMetaInfo? = null
    private var mThreadMessageItem: MMMessageItem? = null

    private var _binding: FragmentCustomizeComposeShortcutsBinding? =null

    private val onClickListener by lazy {
        View.OnClickListener {
            when (it.id) {
                R.id.btnBack -> {
                    saveAndFinish()
                }

                R.id.moreOptionsBtn -> {
                    showContextMenu()
                }
            }
        }
    }

    private val mViewModel by lazy {
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)[CustomizeComposeShortcutsViewModel::class.java]
    }

    private fun getContextMenuAdapter(): ContextMenuListAdapter<ContextMenuItem> {
        // Built on first use and then reused, so the menu always holds the one reset entry with
        // action 1.
        if (mContextMenuListAdapter == null) {
            mContextMenuListAdapter = ContextMenuListAdapter(context)
            mContextMenuListAdapter?.add(
                ContextMenuItem(
                    1,
                    getString(R.string.zm_context_menu_reset_2_default_437830),
                    true,
                    ContextMenuItem.ICON_REFRESH
                )
            )
        }
        return mContextMenuListAdapter!!
    }

    private fun initListeners() {
        binding.btnBack.setOnClickListener(onClickListener)
        binding.moreOptionsBtn.setOnClickListener(onClickListener)

        // Runs after initRecyclerView in onViewCreated; before that shortcutsAdapter is null and
        // no listener would be set.
        shortcutsAdapter?.setOnShortcutOptActionListener(object : OnShortcutOptActionListener {
            override fun onShortcutOptAction(
                vh: RecyclerView.ViewHolder,
                opt: ComposeShortcutItem2,
                actionId: Int,
                position: Int
            ) {
                when (actionId) {
                    // Flips the item's current checked state, and the adapter applies the new
                    // value at this position.
                    3 -> {
                        shortcutsAdapter?.onSwitchChanged(
                            vh as ComposeShortcutsAdapter.ShortcutViewHolder,
                            opt,
                            !opt.isChecked, position
                        )
                    }
                    1 -> {
                        // Dragging starts only from this action, because the touch callback is
                        // built with long-press drag turned off.
                        shortcutsAdapter?.startDrag(
                            binding.shortcutsRV, vh
                        )
                    }
                    else -> return
                }
            }

        })
    }

    private fun initRecyclerView() {
        // Swiping is handled by the adapter, which is registered below as the swipe listener. The
        // same ItemTouchHelper is given to the adapter so that startDrag can use it.
        val itemTouchHelper =
            ShortcutItemTouchCallback(
                itemViewSwipeSupport = true,
                itemViewLongPressDragSupport = false
            )
        val itemTouchHelper2 = ItemTouchHelper(itemTouchHelper).also {
            it.attachToRecyclerView(binding.shortcutsRV)
        }
        val adapter = ComposeShortcutsAdapter(
            requireContext(),
            itemTouchHelper2,
        )
        shortcutsAdapter = adapter
        itemTouchHelper.setOnItemSwipeListener(shortcutsAdapter)
        val layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.shortcutsRV.layoutManager = layoutManager
        binding.shortcutsRV.adapter = adapter
    }

    private fun isShortcutAllowed(): Boolean {
        // Returns false when policy is restricted, when the buddy is a room contact, or when the
        // buddy is external and external users are not allowed. A null mBuddyMetaInfo counts as
        // neither room contact nor external.
        return !MessengerPolicy.isRestricted() && (mBuddyMetaInfo?.isZoomRoomContact != true) && (ZoomFeatureUtil.isExternalUserAllowed()
                || mBuddyMetaInfo?.isExternalUser != true)
    }

    private fun saveAndFinish() {
        val shortcuts = shortcutsAdapter?.shortcuts
        // With nothing shown there is nothing to save, so the fragment closes at once. Otherwise
        // it closes later, through onFinishRequested.
        if (shortcuts.isNullOrEmpty()) {
            finishFragment(true)
            return
        }
        mViewModel.updateScrollableCustomizedComposeShortcuts(
            ArrayList(shortcuts).apply {
                // Put the pinned option back at its original position
                pinnedOption?.also {
                    add(
                        (pinnedPosition - shortcutsAdapter!!.headerCount - 1).run {
                            if ((this >= size).or(this < 0)) 0 else this
                        }, it
                    )
                }
            }, mViewModel.getRequestIdOf(true)
        )
    }

    private fun showContextMenu() {
        val adapter = getContextMenuAdapter()

        ContextMenuDialog.builder(
            requireContext()
        ).setAdapter(adapter) { _, index: Int ->
            when ((adapter.getItem(index) as ContextMenuItem?)?.action) {
                1 -> {
                    // The reset result comes back through resetComposeShortcutResult and
                    // onReadyChanged, which reloads the list.
                    mViewModel.resetScrollableCustomizedComposeShortcuts()
                }
            }
        }.build().show(childFragmentManager)
    }

    private fun observeViewModel() {
        // Each LiveData is tied to its own handler below: loaded lists, save completion, reset
        // completion and refresh requests.
        mViewModel.customizedComposeShortcutsLiveData.observe(this) {
            onShortcutsChanged(it)
        }
        mViewModel.updateComposeShortcutsResult.observe(this) {
            onFinishRequested(it)
        }
        mViewModel.resetComposeShortcutResult.observe(this) {
            onReadyChanged(it)
        }
        mViewModel.refreshComposeShortcuts.observe(this) {
            onStateChanged(it)
        }
    }

    private fun initData() {
        arguments?.also {
            mSessionId = it.getString(SESSION_ID_ARG)
            mThreadId = it.getString(THREAD_ID_ARG)
            isE2eChat = it.getBoolean(IS_E2E_CHAT_ARG, false)
        }

        // Buddy details are looked up only for a non-empty session id. Otherwise isContact,
        // mBuddyMetaInfo and hasThreadItem keep their defaults for every later getShortcuts call.
        mSessionId?.takeIf { !StringUtil.isEmptyOrNull(it) }?.also {buddyId->
            isContact = mViewModel.mService.isGroupSession(buddyId)
            mBuddyMetaInfo = mViewModel.getBuddyMetaInfo(buddyId, isContact)
            mThreadId?.takeIf { it.isNotEmpty() }?.also { threadId ->
                mThreadMessageItem = mViewModel.getMessageItem(buddyId, threadId, isContact, mBuddyMetaInfo, requireContext())
                // hasThreadItem becomes true only when the thread message is actually found, not
                // merely when a thread id was passed.
                if (mThreadMessageItem != null) {
                    hasThreadItem = true
                }
            }
        }
    }

    private fun filterShortcuts(shortcuts: List<ComposeShortcutItem2>): List<ComposeShortcutItem2> {
        val filteredShortcuts = ArrayList<ComposeShortcutItem2>().apply {

            // index and i are the same value here, and only index is used.
            shortcuts.indices.forEachIndexed { index, i ->
                shortcuts[index].run {
                    if (shortcut.type ==  // Get pinned option
                            12
                    ) {
                        // If several items have type 12, the last one replaces the earlier ones.
                        pinnedPosition = index
                        pinnedOption = this
                        return@forEachIndexed
                    }
                }

                shortcuts[index].run {

                    when (shortcut.type) {
                        8 -> {
                            // Type 8 is always kept, but it is hidden unless ShortcutOptionChecker
                            // returns a nonzero result for this session, thread and E2E state.
                            val referOptVisible = ShortcutOptionChecker.check(
                                ShortcutOptionParams(
                                    8,
                                    mSessionId ?: "",
                                    hasThreadItem,
                                    isE2eChat,
                                    mBuddyMetaInfo
                                )
                            ) != 0
                            shortcuts[index].copy().apply {
                                visibility = if (referOptVisible) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                            }
                        }

                        2 -> {
                            // Types 2, 3 and 9 are left out entirely when isShortcutAllowed fails,
                            // rather than hidden.
                            if (!isShortcutAllowed()) {
                                return@forEachIndexed
                            }
                            shortcuts[index].copy()
                        }

                        3 -> {
                            if (!isShortcutAllowed()) {
                                return@forEachIndexed
                            }
                            shortcuts[index].copy()
                        }

                        9 -> {
                            if (!isShortcutAllowed()) {
                                return@forEachIndexed
                            }
                            shortcuts[index].copy()
                        }

                        10 -> {
                            // Type 10 is left out in end-to-end chats and when interaction is
                            // disabled.
                            if (isE2eChat || !ZoomFeatureUtil.isInteractionEnabled()
                            ) {
                                return@forEachIndexed
                            }
                            shortcuts[index].copy()
                        }

                        else -> {
                            // Every other type is passed through as a copy.
                            shortcuts[index].copy()
                        }

                    }.let { add(it) }
                }
            }

        }
        return filteredShortcuts
    }

    @MainThread
    private fun onShortcutsChanged(items: List<ComposeShortcutItem2>) {
        // Clears the old pin first, so a pin from an earlier list cannot be reinserted when the
        // new list has no type-12 item.
        pinnedPosition = -1
        pinnedOption = null
        shortcutsAdapter?.updateShortcuts(filterShortcuts(items.toList()))
    }


    private fun onReadyChanged(isReady: Boolean) {
        // Reloads only on a true result, and a false one leaves the list as it is.
        if (isReady) {
            mSessionId?.also {
                mViewModel.getShortcuts(it, isContact, hasThreadItem, isE2eChat, mBuddyMetaInfo)
            }
        }
    }

    private fun onFinishRequested(isSuccess: Boolean) {
        // Finishes with -1 whether or not the update succeeded, because isSuccess is not read.
        finishFragment(-1)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCustomizeComposeShortcutsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including the first after onViewCreated. Nothing is requested
        // when the session id is null.
        mSessionId?.also {buddyId ->
            mViewModel.getShortcuts(
                buddyId,
                isContact,
                hasThreadItem,
                isE2eChat, mBuddyMetaInfo
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initData()
        initRecyclerView()
        initListeners()
        observeViewModel()
    }

    override fun onBackPressed(): Boolean {
        // Back is always consumed, and saving decides when the fragment closes.
        saveAndFinish()
        return true
    }

    private fun onStateChanged(state: Pair<String?, Int>) {
        // Only a second value of 0 triggers a reload, and the first value of the pair is not read.
        if (state.second == 0) {
            mSessionId?.also {buddyId ->
                mViewModel.getShortcuts(buddyId, isContact, hasThreadItem, isE2eChat, mBuddyMetaInfo)
            }
        }
    }

    companion object {
        private const val REQUEST_CODE = 1
        private const val SESSION_ID_ARG = "session_id"
        private const val THREAD_ID_ARG = "thread_id"
        private const val IS_E2E_CHAT_ARG = "is_e2e_chat"

        @JvmStatic
        fun show(fragment: Fragment, sessionId: String?, requestCode: Int) {
            // Opens the screen with no thread and with end-to-end off.
            show(fragment, sessionId, null, false, requestCode)
        }

        @JvmStatic
        @SuppressLint("UnsafeCast")
        fun show(fragment: Fragment, sessionId: String?, threadId: String?, isEndToEndChat: Boolean, requestCode: Int) {
            // Returns without opening anything when shouldShow refuses this fragment for the
            // parent's manager.
            if (!ZMBaseFragment.shouldShow(fragment.parentFragmentManager, MMCustomizeComposeShortcutsFragment::class.java.name, null)) {
                return
            }

            val bundle = Bundle().apply {
                putString(SESSION_ID_ARG, sessionId)
                putString(THREAD_ID_ARG, threadId)
                putBoolean(IS_E2E_CHAT_ARG, isEndToEndChat)
            }
            SimpleActivity.show(fragment, MMCustomizeComposeShortcutsFragment::class.java.name, bundle, requestCode)
        }
    }

}
