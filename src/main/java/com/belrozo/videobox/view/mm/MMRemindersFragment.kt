/*
 * Displays the signed-in user's reminders as rows in a RecyclerView fed by MMRemindersViewModel.
 * The view model's reminder LiveData is observed for the view's lifetime: each Success state
 * replaces the adapter's list, and other states keep the current rows. The view model is created
 * lazily through a factory that gives it a new ReminderRepository and the application. A granted
 * permission request refreshes and reloads the list. Top-level functions read and write the view
 * model, binding and active dialog from outside the class.
 */
package com.belrozo.videobox.view.mm

import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.viewmodel.MMRemindersViewModel
import us.zoom.core.event.IUIElement
import us.zoom.proguard.ReminderItem
import us.zoom.proguard.ReminderRepository
import us.zoom.proguard.ResourceState

/**
 * The reminders page: the message reminders of the signed-in user, each with its time label; a
 * row's "done" marks the reminder done.
 */
class MMRemindersFragment : Fragment(), IUIElement {

    class Binding(val recyclerView: RecyclerView)

    /**
     * The binding exists only between onCreateView and onDestroyView; getBinding's !! throws
     * outside that window.
     */
    internal var binding: Binding? = null
    internal var activeDialog: Dialog? = null
    private val adapter = RemindersAdapter()

    /**
     * The first access must come after the fragment is attached, or requireActivity throws.
     * ViewModelProvider keeps the same instance across configuration changes, so the factory runs
     * only when none exists yet.
     */
    internal val viewModel: MMRemindersViewModel by lazy {
        val application = requireActivity().application
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                MMRemindersViewModel(ReminderRepository(), application) as T
        })[MMRemindersViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recyclerView = RecyclerView(requireContext())
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        binding = Binding(recyclerView)
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view never gets two observers.
        viewModel.getReminderData().observe(viewLifecycleOwner) { state ->
            if (state is ResourceState.Success) {
                adapter.submit(state.data)
            }
        }
        // The view's lifecycle scope is passed, so coroutines started in it are cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchSetupViewModel(this)
    }

    override fun onDestroyView() {
        // The dialog is dismissed before the reference is dropped, so it does not outlive the view
        // it was shown over.
        activeDialog?.dismiss()
        activeDialog = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Permission results come back through ReminderMessageEventAction; once everything asked for is
     * granted, the list is built again.
     */
    fun handleRequestPermissionResult(requestCode: Int, permissions: Array<String?>?, grantResults: IntArray?) {
        // A null or empty result array counts as not granted, so nothing reloads.
        if (grantResults == null || grantResults.isEmpty()) return
        // Every entry must be granted. For example, [GRANTED, GRANTED] reloads, while [GRANTED,
        // DENIED] does nothing.
        if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            // The refresh flag is set first, so reloadItem runs with it already on.
            viewModel.setRefreshNeeded(true)
            viewModel.reloadItem()
        }
    }

    private inner class RemindersAdapter : RecyclerView.Adapter<RemindersAdapter.Holder>() {
        private val items = ArrayList<ReminderItem>()

        inner class Holder(row: LinearLayout, val text: TextView, val done: TextView) : RecyclerView.ViewHolder(row)

        /**
         * The list is copied into the adapter's own array, and notifyDataSetChanged redraws every
         * row.
         */
        fun submit(list: List<ReminderItem>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val row = LinearLayout(parent.context)
            val text = TextView(parent.context)
            val done = TextView(parent.context)
            done.text = "✓"
            row.addView(text)
            row.addView(done)
            return Holder(row, text, done)
        }

        /**
         * A recycled holder gets a fresh click listener here, replacing the one from its previous
         * item, so "done" always acts on the row's current item. A null body and a time label of
         * 10:00 render as " · 10:00".
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.text.text = "${item.i()?.body ?: ""} · ${item.timeText ?: ""}"
            holder.done.setOnClickListener { viewModel.markReminderDone(item.j()) }
        }

        override fun getItemCount() = items.size
    }
}

fun getViewModel(fragment: MMRemindersFragment): MMRemindersViewModel = fragment.viewModel

/**
 * This throws NullPointerException when called while the fragment has no view.
 */
fun getBinding(fragment: MMRemindersFragment): MMRemindersFragment.Binding = fragment.binding!!

fun getActiveDialog(fragment: MMRemindersFragment): Dialog? = fragment.activeDialog

/**
 * Only the reference is replaced. An older dialog is not dismissed, and onDestroyView then closes
 * only the newest one.
 */
fun setActiveDialog(fragment: MMRemindersFragment, dialog: Dialog?) {
    fragment.activeDialog = dialog
}
