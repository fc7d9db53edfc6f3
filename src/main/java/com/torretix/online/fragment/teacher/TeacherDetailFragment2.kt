/*
 * Shows a teacher's detail page from a Teacher object passed as JSON in the fragment arguments
 * under the pageName key. initViews decodes that object, asks the view model to load data for it,
 * then binds it and its rating to the layout. The bookmark flag lives on the held teacher. It is
 * changed either by follow events on the main thread or by setTeacher with an API response, and
 * each path rebinds the bean afterwards.
 */
package com.torretix.online.fragment.teacher

import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.gson.Gson
import com.torretix.online.R
import com.torretix.online.bean.ApiTeacherDetail
import com.torretix.online.bean.model.Teacher
import com.torretix.online.core.MBaseFragment
import com.torretix.online.databinding.FragmentTeacherDetailBinding
import com.torretix.online.event.EventBusBean
import com.xuexiang.xui.widget.actionbar.TitleBar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class TeacherDetailFragment2 : MBaseFragment<FragmentTeacherDetailBinding>() {

    private var teacher: Teacher? = null

    /**
     * If the arguments, the string or the Gson result is null, teacher stays null and vm.loadData
     * is never called.
     */
    private fun initTeacher() {
        arguments?.apply {
            getString(pageName)?.let {
                teacher = Gson().fromJson(it, Teacher::class.java)
                teacher?.apply { vm.loadData(this) }
            }
        }
    }

    override fun initTitle(): TitleBar = super.initTitle().setTitle(R.string.VT_TeacherDetail_Title)

    override fun initViews() {
        initTeacher()
        // With no decoded teacher, nothing is bound and the rating bar keeps its layout default.
        teacher?.also {
            binding?.setBean(it)
            binding?.setVm(vm)
            binding?.ratingBar?.rating = it.rating
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventBase(ebl: EventBusBean<TeacherDetailViewModel.TeacherFollow>) {
        if (ebl.isTeacherFollow) {
            teacher?.also {
                // ADD_BOOKMARK sets the flag to 1; any other value, such as REMOVE_BOOKMARK, sets
                // it to 0.
                if (ebl.bean == TeacherDetailViewModel.TeacherFollow.ADD_BOOKMARK) {
                    it.isBookMarked = 1
                } else {
                    it.isBookMarked = 0
                }
            }
            // The bean is rebound even when teacher is null.
            binding?.setBean(teacher)
        }
    }

    fun setTeacher(res: ApiTeacherDetail) {
        teacher?.also {
            // The server's isbookmarked value replaces the local flag only when a teacher is
            // already held.
            it.isBookMarked = res.isbookmarked
        }
        binding?.setBean(teacher)
    }

    //region MVVM

    override val vm: TeacherDetailViewModel by lazy { TeacherDetailViewModel(this) }


    override fun viewBindingInflate(inflater: LayoutInflater, container: ViewGroup): FragmentTeacherDetailBinding =
        FragmentTeacherDetailBinding.inflate(inflater, container, false)

    //endregion MVVM

}
