// Stand-ins for the messenger SDK's encrypted-data (key backup) pages (us.zoom.proguard, names as
// called): the page types and view states, the list items and base adapter, the view model over a
// plain in-memory store of the user's devices, the page headers, and the dialog/container helpers.
package us.zoom.proguard

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.view.sip.voicemail.encryption.DataLostFromType
import com.belrozo.videobox.view.sip.voicemail.encryption.UpdateAlertFromType
import java.util.UUID
import us.zoom.videomeetings.R

sealed class EncryptPageType : Parcelable {
    object Empty : EncryptPageType()
    object Select : EncryptPageType()
    class Revoke(val deviceTime: Long, val requestId: String, val fromType: UpdateAlertFromType) : EncryptPageType()
    object Review : EncryptPageType()
    object Lost : EncryptPageType()
    object Activity : EncryptPageType()
    object Success : EncryptPageType()
    object Done : EncryptPageType()
    class Type(val selectedNames: List<String>, val selectedIds: List<String>, val fromType: DataLostFromType) : EncryptPageType()

    /** a revoke page must be finished, not dismissed */
    fun isCancelable(): Boolean = this !is Revoke

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(javaClass.simpleName)
        when (this) {
            is Revoke -> { dest.writeLong(deviceTime); dest.writeString(requestId); dest.writeString(fromType.name) }
            is Type -> { dest.writeStringList(selectedNames); dest.writeStringList(selectedIds); dest.writeString(fromType.name) }
            else -> {}
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EncryptPageType> {
            override fun createFromParcel(source: Parcel): EncryptPageType = when (source.readString()) {
                "Select" -> Select
                "Revoke" -> Revoke(source.readLong(), source.readString()!!, UpdateAlertFromType.valueOf(source.readString()!!))
                "Review" -> Review
                "Lost" -> Lost
                "Activity" -> Activity
                "Success" -> Success
                "Done" -> Done
                "Type" -> Type(source.createStringArrayList()!!, source.createStringArrayList()!!, DataLostFromType.valueOf(source.readString()!!))
                else -> Empty
            }

            override fun newArray(size: Int): Array<EncryptPageType?> = arrayOfNulls(size)
        }
    }
}

sealed class ViewState {
    class Alert(val title: String?, val message: String?) : ViewState()
    class Revoke(val type: UpdateAlertFromType) : ViewState()
    object Lost : ViewState()
    object Exit : ViewState()
}

/** A list row; its view type is the layout it is shown with. */
abstract class EncryptDataItem(val itemViewType: Int)

class EncryptVoicemailTitleItem(val text: String) : EncryptDataItem(R.layout.zm_item_encrypt_data_title_item)
class EncryptVoicemailPromptItem(val text: String) : EncryptDataItem(R.layout.zm_item_encrypt_data_prompt_item)
class EncryptVoicemailLabelItem(val text: String) : EncryptDataItem(R.layout.zm_item_encrypt_data_label_item)
class EncryptVoicemailLoadingItem : EncryptDataItem(R.layout.zm_item_encrypt_data_loading_item)
class EncryptDataFingerPrintItem(val text: String) : EncryptDataItem(R.layout.zm_item_encrypt_data_fingerprint_item)

/** A device or identity; checked null means it cannot be selected. */
class EncryptDataIdentityItem(
    val id: String,
    var checked: Boolean?,
    val iconRes: Int,
    val title: String?,
    val subTitle: String?,
    val subTitle2: String?,
    val name: String?
) : EncryptDataItem(R.layout.zm_item_encrypt_data_identity_item)

abstract class EncryptDataListAdapter<T>(@JvmField protected val mContext: Context) : RecyclerView.Adapter<EncryptDataListAdapter.ZMBaseViewHolder>() {
    /**
     * A null itemView is swapped for a blank View here, whereas RecyclerView's own ViewHolder
     * constructor throws IllegalArgumentException on null.
     */
    open class ZMBaseViewHolder(itemView: View?) :
        RecyclerView.ViewHolder(itemView ?: View(VideoBoxApplication.getNonNullInstance()))

    @JvmField
    protected var mData: List<T> = emptyList()

    @Suppress("UNCHECKED_CAST")
    fun setData(data: List<T?>?) {
        mData = (data ?: emptyList()).filterNotNull() as List<T>
    }

    override fun getItemCount() = mData.size
}

interface SelectionCounter {
    fun setCount(count: Int)
}

/** The user's devices that hold keys to the encrypted data; trusted ones can decrypt. */
object EncryptDataStore {
    class Device(val id: String, val name: String, var trusted: Boolean, val lastActive: String)

    @JvmStatic
    val devices = ArrayList<Device>()
}

class EncryptDataViewModel : ViewModel() {
    val itemList = MutableLiveData<List<EncryptDataItem?>?>()
    /** true while a change is being saved */
    val selectionChanged = MutableLiveData<Boolean>()
    val alert = MutableLiveData<DataEvent<Pair<String?, String?>>>()
    val viewState = MutableLiveData<DataEvent<ViewState>>()

    var pageType: EncryptPageType = EncryptPageType.Empty
        set(value) {
            field = value
            load()
        }

    private val identities: List<EncryptDataIdentityItem>
        get() = itemList.value.orEmpty().filterIsInstance<EncryptDataIdentityItem>()

    val selectedIds: List<String>
        get() = identities.filter { it.checked == true }.map { it.id }

    private fun row(d: EncryptDataStore.Device, checked: Boolean?) =
        EncryptDataIdentityItem(d.id, checked, R.drawable.zm_ic_new_feature, d.name, d.lastActive, null, d.name)

    private fun load() {
        val devices = EncryptDataStore.devices
        val items = ArrayList<EncryptDataItem>()
        when (val page = pageType) {
            is EncryptPageType.Select -> {
                items.add(EncryptVoicemailTitleItem("Choose the devices that can open your encrypted data"))
                devices.filter { !it.trusted }.forEach { items.add(row(it, false)) }
            }
            is EncryptPageType.Review, is EncryptPageType.Lost -> {
                items.add(EncryptVoicemailTitleItem("Devices that can open your encrypted data"))
                devices.filter { it.trusted }.forEach { items.add(row(it, true)) }
            }
            is EncryptPageType.Revoke -> {
                items.add(EncryptVoicemailPromptItem("Choose the devices to remove"))
                devices.filter { it.trusted }.forEach { items.add(row(it, false)) }
            }
            is EncryptPageType.Activity -> devices.forEach { items.add(row(it, null)) }
            is EncryptPageType.Type -> items.add(EncryptVoicemailLabelItem(page.selectedNames.joinToString(", ")))
            is EncryptPageType.Success, is EncryptPageType.Done, is EncryptPageType.Empty -> {}
        }
        itemList.value = items
    }

    /** The page's confirm button. */
    fun confirm() {
        val devices = EncryptDataStore.devices
        val selected = selectedIds
        when (val page = pageType) {
            is EncryptPageType.Select -> {
                if (selected.isEmpty()) {
                    alert.value = DataEvent(Pair("No device chosen", "Choose at least one device."))
                    return
                }
                devices.filter { it.id in selected }.forEach { it.trusted = true }
            }
            is EncryptPageType.Review, is EncryptPageType.Lost -> {
                // unchecked devices stop being trusted; none left means the data is lost
                if (selected.isEmpty()) {
                    viewState.value = DataEvent(ViewState.Lost)
                    return
                }
                devices.filter { it.trusted && it.id !in selected }.forEach { it.trusted = false }
            }
            is EncryptPageType.Revoke -> {
                if (devices.count { it.trusted } == selected.size && selected.isNotEmpty()) {
                    viewState.value = DataEvent(ViewState.Lost)
                    return
                }
                devices.filter { it.id in selected }.forEach { it.trusted = false }
            }
            is EncryptPageType.Type -> devices.filter { it.id in page.selectedIds }.forEach { it.trusted = false }
            else -> {}
        }
        viewState.value = DataEvent(ViewState.Exit)
    }
}

/** Page header: title and a confirm button. */
open class EncryptDataPageView(context: Context, val fragment: Fragment, val viewModel: EncryptDataViewModel, title: String) :
    LinearLayout(context) {
    val titleView = TextView(context).also { it.text = title }
    val confirmButton = Button(context).also { it.text = "OK" }

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(confirmButton)
        confirmButton.setOnClickListener { viewModel.confirm() }
    }
}

class EncryptDataSelectView(context: Context, fragment: Fragment, viewModel: EncryptDataViewModel) :
    EncryptDataPageView(context, fragment, viewModel, "Select devices"), SelectionCounter {
    val countView = TextView(context).also { addView(it) }

    override fun setCount(count: Int) {
        countView.text = "$count selected"
    }
}

class EncryptDataRevokeView(context: Context, fragment: Fragment, viewModel: EncryptDataViewModel) :
    EncryptDataPageView(context, fragment, viewModel, "Remove devices"), SelectionCounter {
    val countView = TextView(context).also { addView(it) }

    override fun setCount(count: Int) {
        countView.text = "$count selected"
    }
}

class EncryptDataReviewView(context: Context, fragment: Fragment, viewModel: EncryptDataViewModel) :
    EncryptDataPageView(context, fragment, viewModel, "Review devices")

class EncryptDataLostView(context: Context, fragment: Fragment, viewModel: EncryptDataViewModel) :
    EncryptDataPageView(context, fragment, viewModel, "Data will be lost")

class EncryptDataActivityView(context: Context, fragment: Fragment, viewModel: EncryptDataViewModel) :
    EncryptDataPageView(context, fragment, viewModel, "Device activity")

class EncryptDataSuccessView(context: Context, fragment: Fragment, viewModel: EncryptDataViewModel) :
    EncryptDataPageView(context, fragment, viewModel, "Done")

class EncryptDataDoneView(context: Context, fragment: Fragment, viewModel: EncryptDataViewModel) :
    EncryptDataPageView(context, fragment, viewModel, "All set")

class EncryptDataTypeView(context: Context, fragment: Fragment, viewModel: EncryptDataViewModel, names: List<String>) :
    EncryptDataPageView(context, fragment, viewModel, "Data of ${names.joinToString(", ")} will be lost")

object EncryptIdUtils {
    @JvmStatic
    fun generateId(): String = UUID.randomUUID().toString()
}

object ErrorLogger {
    @JvmStatic
    fun log(t: Throwable) {
        Log.e("ErrorLogger", t.message, t)
    }
}

object PbxDeviceUtils {
    @JvmStatic
    fun isPbxDevice(): Boolean = false

    @JvmStatic
    fun isContextValid(context: Context?): Boolean = context != null && !(context is Activity && context.isFinishing)

    @JvmStatic
    fun isTabletUi(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
}

object ZMAlertDialogUtil {
    @JvmStatic
    fun showAlert(activity: Activity, title: String?, message: String?, positiveRes: Int, cancelable: Boolean, listener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(cancelable)
            .setPositiveButton(positiveRes, listener).show()
    }
}

object ZMDialogHelper {
    @JvmStatic
    fun show(fragment: Fragment, title: String?, message: String?) {
        val activity = fragment.activity ?: return
        AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    @JvmStatic
    fun showInParent(fragment: Fragment, title: String?, message: String?) = show(fragment.parentFragment ?: fragment, title, message)
}

/** A fragment that stacks pages inside itself. */
class ZMFragmentContainer : ZMBaseFragment() {
    private val containerId = View.generateViewId()

    override fun onCreateView(inflater: android.view.LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).also { it.id = containerId }

    fun addFragment(fragment: Fragment, cancelable: Boolean) {
        val t = childFragmentManager.beginTransaction().add(containerId, fragment)
        if (cancelable) t.addToBackStack(null)
        t.commit()
    }

    companion object {
        @JvmStatic
        fun launchFragment(fm: FragmentManager?, fragmentClass: String, args: Bundle?, cancelable: Boolean) {
            fm ?: return
            val fragment = fm.fragmentFactory.instantiate(ZMFragmentContainer::class.java.classLoader!!, fragmentClass)
            fragment.arguments = args
            val t = fm.beginTransaction().add(android.R.id.content, fragment, fragmentClass)
            if (cancelable) t.addToBackStack(fragmentClass)
            t.commit()
        }
    }
}
