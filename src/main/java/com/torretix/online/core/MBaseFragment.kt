package com.torretix.online.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

/**
 * 基础页面（ViewBinding）: the page's views come from viewBindingInflate instead of a layout id; the
 * page's view model (if any) is made before the views are set up.
 */
abstract class MBaseFragment<VB : ViewBinding> : BaseFragment() {

    /** The page's views, null before onCreateView and after onDestroyView. */
    var binding: VB? = null

    /** The page's view model; pages that have one override it. */
    open val vm: Any? = null

    abstract fun viewBindingInflate(inflater: LayoutInflater, container: ViewGroup): VB

    override fun getLayoutId(): Int = 0

    open fun initViewModel() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val vb = viewBindingInflate(inflater, container ?: FrameLayout(inflater.context))
        binding = vb
        mRootView = vb.root
        return mRootView
    }

    override fun initPage() {
        initViewModel()
        super.initPage()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
