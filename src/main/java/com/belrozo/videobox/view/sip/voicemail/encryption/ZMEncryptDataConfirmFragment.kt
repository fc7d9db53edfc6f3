/*
 * Hosts one screen of the encrypted-data flow, chosen by an EncryptPageType passed in the
 * arguments. The companion launchers wrap that type in a Bundle and open the fragment through an
 * activity, a parent container or a fragment manager, and each does nothing when the user is not
 * web signed on. On view creation, the page type picks a header view for the top bar, a
 * RecyclerView adapter lists the items, and the shared EncryptDataViewModel feeds the list, alerts
 * and view states through LiveData observers. Checkbox changes collect into selectedItems and
 * refresh the header's count when the header counts selections. View states can open follow-up
 * pages of this same class, and a global handler broadcasts finish events that close pages by
 * their type.
 */
package com.belrozo.videobox.view.sip.voicemail.encryption

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.ptapp.ZmPTApp
import us.zoom.core.helper.ZMLog
import us.zoom.proguard.DataEvent
import us.zoom.proguard.EncryptDataActivityView
import us.zoom.proguard.EncryptDataDoneView
import us.zoom.proguard.EncryptDataIdentityItem
import us.zoom.proguard.EncryptDataItem
import us.zoom.proguard.EncryptDataLostView
import us.zoom.proguard.EncryptDataReviewView
import us.zoom.proguard.EncryptDataRevokeView
import us.zoom.proguard.EncryptDataSelectView
import us.zoom.proguard.EncryptDataSuccessView
import us.zoom.proguard.EncryptDataTypeView
import us.zoom.proguard.EncryptDataViewModel
import us.zoom.proguard.EncryptIdUtils
import us.zoom.proguard.EncryptPageType
import us.zoom.proguard.PbxDeviceUtils
import us.zoom.proguard.SelectionCounter
import us.zoom.proguard.ViewState
import us.zoom.proguard.ZMAlertDialogUtil
import us.zoom.proguard.ZMBaseFragment
import us.zoom.proguard.ZMDialogHelper
import us.zoom.proguard.ZMFragmentContainer
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R

@Suppress("unused")
class ZMEncryptDataConfirmFragment :
    ZMBaseFragment(),
    SimpleActivity.Listener,
    ZMEncryptDataGlobalHandler.Listener {

    companion object {
        /**
         * Log tag only; it does not match the class name.
         */
        private const val TAG = "PBXEncryptVoicemailConfirmFragment"

        /**
         * Bundle key shared by every launcher and by onCreate, which reads the page type back
         * under this key.
         */
        private const val ARG_PAGE_TYPE = "arg_page_type"

        @JvmStatic
        fun launch(activity: ZMActivity, pageType: EncryptPageType) {
            val app = ZmPTApp.getInstance().loginApp
            if (!app.isWebSignedOn) {
                return
            }
            val args = Bundle().apply {
                putParcelable(ARG_PAGE_TYPE, pageType)
            }
            // Only Revoke pages are passed as not cancelable here; every other page type is shown
            // as cancelable.
            val isNotCancelable = pageType is EncryptPageType.Revoke
            SimpleActivity.showFromActivity(
                activity,
                ZMEncryptDataConfirmFragment::class.java.name,
                args,
                0,
                isNotCancelable
            )
        }

        @JvmStatic
        fun launchFromParent(hostFragment: Fragment, pageType: EncryptPageType) {
            val app = ZmPTApp.getInstance().loginApp
            if (!app.isWebSignedOn) {
                return
            }
            val parent = hostFragment.parentFragment
            // Show as a child of the parent container.
            if (parent is ZMFragmentContainer) {
                val confirmFragment = ZMEncryptDataConfirmFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable(ARG_PAGE_TYPE, pageType)
                    }
                }
                // Cancelability comes from the page type itself here, unlike launch and
                // launchInFragment, which test for Revoke directly.
                parent.addFragment(confirmFragment, pageType.isCancelable())
                return
            }
            // Otherwise launch through the host's fragment manager.
            if (hostFragment is ZMBaseFragment) {
                val hostFragmentManager =
                    hostFragment.getFragmentManagerByType(2)
                launchInManager(hostFragmentManager, pageType)
            }
        }

        @JvmStatic
        fun launchInFragment(hostFragment: Fragment, pageType: EncryptPageType) {
            val app = ZmPTApp.getInstance().loginApp
            if (!app.isWebSignedOn) {
                return
            }
            val args = Bundle().apply {
                putParcelable(ARG_PAGE_TYPE, pageType)
            }
            val isNotCancelable = if (pageType is EncryptPageType.Revoke) 1 else 0
            SimpleActivity.showFromFragment(
                hostFragment,
                ZMEncryptDataConfirmFragment::class.java.name,
                args,
                0,
                isNotCancelable
            )
        }

        @JvmStatic
        fun launchInManager(fragmentManager: FragmentManager?, pageType: EncryptPageType) {
            val app = ZmPTApp.getInstance().loginApp
            if (!app.isWebSignedOn) {
                return
            }
            val args = Bundle().apply {
                putParcelable(ARG_PAGE_TYPE, pageType)
            }
            val cancelable = pageType.isCancelable()
            ZMFragmentContainer.launchFragment(
                fragmentManager,
                ZMEncryptDataConfirmFragment::class.java.name,
                args,
                cancelable
            )
        }
    }

    // UI Elements
    private lateinit var topBarContainer: ViewGroup
    private lateinit var encryptInfoList: RecyclerView

    // UI Adapters
    private lateinit var adapter: ZMEncryptDataAdapter

    /**
     * Set in onCreate from the arguments; every later lifecycle step reads it to choose behaviour.
     */
    private lateinit var pageType: EncryptPageType
    /**
     * Stays null unless the header view built in addPageContent implements SelectionCounter.
     */
    private var selectionCounter: SelectionCounter? = null

    // Cached Data
    private val viewModel by viewModels<EncryptDataViewModel>()
    /**
     * Items the user has checked in the list, kept in check order. It is cleared whenever the view
     * model delivers a new item list.
     */
    private val selectedItems = ArrayList<EncryptDataIdentityItem>()
    /**
     * Drops items whose name is null or empty, e.g. names "a", null and "" yield ["a"]. It is
     * passed on when a Lost state opens a Type page.
     */
    val selectedNames: List<String>
        get() = selectedItems.filter { !it.name.isNullOrEmpty() }.map { it.name!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A page type is required; without one, the page closes itself straight away.
        val pageType = arguments?.getParcelable<EncryptPageType>(ARG_PAGE_TYPE)
        if (pageType == null) {
            ZMLog.e(TAG, "page type is null.")
            // If page type is null, then exit current page.
            exitPage()
            return
        }
        this.pageType = pageType
        // Must follow the pageType assignment because setEventListening checks whether this is a
        // Revoke page.
        setEventListening(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_encrypt_data_confirm,
            container,
            false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the revoke-active flag set in onCreate, so it tracks the fragment's whole
        // lifetime rather than its view.
        setEventListening(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with register in onViewCreated, so global finish events only reach this page while
        // its view exists.
        ZMEncryptDataGlobalHandler.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = context ?: return
        topBarContainer = view.findViewById(R.id.topBarContainer)
        encryptInfoList = view.findViewById(R.id.rvEncryptInfoList)
        // The header is built before the adapter exists; the header views receive this fragment
        // and the view model, not the adapter.
        addPageContent(topBarContainer)
        adapter = ZMEncryptDataAdapter(context).apply {
            checkedChangeListener = { item, selected ->
                onSelectionChanged(item, selected)
            }
        }
        encryptInfoList.adapter = adapter
        encryptInfoList.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        // Must run after the adapter is assigned, because the observers call adapter.setData and
        // set adapter.enabled.
        initViewModel()
        ZMEncryptDataGlobalHandler.register(this)

        // The sign-in check is repeated here, so a page restored or shown after sign-out closes
        // with isCancelable false.
        if (!ZmPTApp.getInstance().loginApp.isWebSignedOn) {
            exitPage(false)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViewModel() {
        // The view model gets the page type before any observer is attached.
        viewModel.pageType = pageType
        viewModel.itemList.observe(viewLifecycleOwner) { data ->
            updateItemList(data)
        }
        // While a selection change is in progress, the adapter is disabled so the list cannot be
        // toggled again.
        viewModel.selectionChanged.observe(viewLifecycleOwner) { editing ->
            adapter.enabled = !editing
        }
        // The pair carries title first and message second; the dialog's button closes this page.
        viewModel.alert.observe(viewLifecycleOwner) { event ->
            val pair = event.data
            if (pair != null) {
                showErrorDialog(pair.first, pair.second)
            }
        }
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            handleViewState(state)
        }
    }

    private fun updateItemList(data: List<EncryptDataItem?>?) {
        // A new list invalidates earlier checks, so the selection and the header count reset to
        // zero before the adapter is refilled.
        selectedItems.clear()
        selectionCounter?.setCount(selectedItems.size)
        adapter.setData(data)
        adapter.notifyDataSetChanged()
    }

    private fun showErrorDialog(title: String?, message: String?) {
        val activity = activity
        if (activity !is ZMActivity) {
            return
        }
        ZMAlertDialogUtil.showAlert(
            activity,
            title,
            message,
            R.string.zm_encrypt_data_okay_386885,
            false
        ) { _: DialogInterface?, _: Int -> exitPage() }
    }

    private fun setEventListening(listening: Boolean) {
        // Only Revoke pages report to the global handler; calls on other page types have no
        // effect.
        if (pageType is EncryptPageType.Revoke) {
            ZMEncryptDataGlobalHandler.setRevokePageActive(listening)
        }
    }

    private fun handleViewState(event: DataEvent<ViewState>) {
        when (val state = event.data) {
            is ViewState.Alert -> {
                // PBX devices show the alert in the parent; other devices show it on this
                // fragment.
                if (PbxDeviceUtils.isPbxDevice()) {
                    ZMDialogHelper.showInParent(this, state.title, state.message)
                } else {
                    ZMDialogHelper.show(this, state.title, state.message)
                }
            }

            is ViewState.Revoke -> {
                // Only a full revoke reacts. Open Revoke and Lost pages are told to finish first,
                // then a fresh Revoke page with a newly generated id is opened.
                if (state.type == UpdateAlertFromType.REVOKE) {
                    // After full revoke, destroy all other review pages.
                    ZMEncryptDataGlobalHandler.post(GlobalFinishEventType.FINISH_REVIEW)
                    val pageType = EncryptPageType.Revoke(
                        -1L,
                        EncryptIdUtils.generateId(),
                        UpdateAlertFromType.REVOKE
                    )
                    if (PbxDeviceUtils.isPbxDevice()) {
                        launchFromParent(this, pageType)
                    } else {
                        launchInFragment(this, pageType)
                    }
                }
            }

            is ViewState.Lost -> {
                // The current page decides the source: Activity maps to ACTIVITY, and Revoke or
                // Lost maps to REVIEW. Any other page ignores the state and opens nothing.
                val dataLostType = when (pageType) {
                    is EncryptPageType.Activity -> DataLostFromType.ACTIVITY
                    is EncryptPageType.Revoke, is EncryptPageType.Lost -> DataLostFromType.REVIEW
                    else -> return
                }
                // The Type page receives the checked names from this fragment and the selected ids
                // from the view model.
                val pageType = EncryptPageType.Type(
                    selectedNames,
                    viewModel.selectedIds,
                    dataLostType
                )
                if (PbxDeviceUtils.isPbxDevice()) {
                    launchFromParent(this, pageType)
                } else {
                    launchInFragment(this, pageType)
                }
            }

            is ViewState.Exit -> {
                exitPage()
            }

            else -> {}
        }
    }

    /**
     * Destroy current fragment.
     */
    fun exitPage(isCancelable: Boolean = true) {
        // Skips finishing only when the context is not valid and the activity is already
        // finishing. In every other case, the fragment is finished with the given flag.
        if (!PbxDeviceUtils.isContextValid(context)) {
            val activity = activity
            if (activity != null && activity.isFinishing) {
                return
            }
        }
        finishFragment(isCancelable)
    }

    private fun addPageContent(container: ViewGroup) {
        val context = context ?: return
        // The when has no else branch, so each new page type needs its own branch here or this
        // code will not compile. An Empty page gets a blank View.
        val view: View = when (val pageType = pageType) {
            is EncryptPageType.Empty -> {
                View(context)
            }

            is EncryptPageType.Select -> {
                EncryptDataSelectView(context, this, viewModel)
            }

            is EncryptPageType.Revoke -> {
                EncryptDataRevokeView(context, this, viewModel)
            }

            is EncryptPageType.Review -> {
                EncryptDataReviewView(context, this, viewModel)
            }

            is EncryptPageType.Lost -> {
                EncryptDataLostView(context, this, viewModel)
            }

            is EncryptPageType.Activity -> {
                EncryptDataActivityView(context, this, viewModel)
            }

            is EncryptPageType.Success -> {
                EncryptDataSuccessView(context, this, viewModel)
            }

            is EncryptPageType.Done -> {
                EncryptDataDoneView(context, this, viewModel)
            }

            is EncryptPageType.Type -> {
                EncryptDataTypeView(context, this, viewModel, pageType.selectedNames)
            }
        }
        container.addView(
            view,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        // A counting header is remembered and shown the current count, which is zero on first
        // creation.
        if (view is SelectionCounter) {
            selectionCounter = view
            view.setCount(selectedItems.size)
        }
    }

    /* Adapter Interactions */
    private fun onSelectionChanged(item: EncryptDataIdentityItem, isSelected: Boolean) {
        // The header count always equals the size of selectedItems after each toggle.
        if (isSelected) {
            selectedItems.add(item)
        } else {
            selectedItems.remove(item)
        }
        selectionCounter?.setCount(selectedItems.size)
    }

    /* Global Interactions */
    override fun onGlobalFinish(eventType: GlobalFinishEventType) {
        // Each event closes only matching pages: FINISH_ALL closes any page, FINISH_REVIEW closes
        // Revoke and Lost pages, and FINISH_ACTIVITY closes Activity pages. All of these close
        // with isCancelable false.
        when (eventType) {
            GlobalFinishEventType.FINISH_ALL -> {
                exitPage(false)
            }

            GlobalFinishEventType.FINISH_REVIEW -> {
                if (pageType is EncryptPageType.Revoke
                    || pageType is EncryptPageType.Lost
                ) {
                    exitPage(false)
                }
            }

            GlobalFinishEventType.FINISH_ACTIVITY -> {
                if (pageType is EncryptPageType.Activity) {
                    exitPage(false)
                }
            }

            else -> {}
        }
    }

    /* SimpleActivity Interceptions */
    override fun shouldInterceptBack(): Boolean {
        return false
    }

    override fun onKeyboardOpen() {}
    override fun onKeyboardClosed() {}
    override fun onBackPressed(): Boolean {
        // Returns true exactly when the page type is not cancelable, and false for cancelable
        // pages.
        return !pageType.isCancelable()
    }

    override fun onSearchRequested(): Boolean {
        return false
    }
}
