/*
 * Shows the current student's site AIGC banners as a vertical list of images that can be tapped.
 * initViews builds the adapter, fills it once from getBanner and then attaches it to the
 * RecyclerView. Each bound row loads its image and sends taps to onClick with that row's url. The
 * list is read only when initViews runs, so later config changes appear only after the views are
 * rebuilt.
 */
package com.torretix.online.fragment.main.lesson

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.torretix.online.R
import com.torretix.online.adapter.base.BroccoliRecyclerAdapter
import com.torretix.online.bean.master.Master
import com.torretix.online.bean.master.SiteConfig
import com.torretix.online.core.MBaseFragment
import com.torretix.online.databinding.FragmentLessonGroupBinding
import com.torretix.online.utils.LoadConfigData
import com.torretix.online.utils.SettingUtils
import com.torretix.online.utils.Utils
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.imageview.ImageLoader
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum

import me.samlss.broccoli.Broccoli

class AIGCFragment : MBaseFragment<FragmentLessonGroupBinding>() {
    override fun initTitle(): TitleBar {
        // A title bar is still returned, but it is hidden.
        return greyTitle().apply { setVisibility(View.GONE) }
    }

    override fun initViews() {
        // If binding is null, nothing is set up and no list is shown.
        binding?.run {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.itemAnimator = DefaultItemAnimator()
            val adp = getAdp()
            // Rows are supplied before the adapter is attached, so the first layout already has
            // them.
            adp.refresh(getBanner())
            recyclerView.adapter = adp
        }
    }


    private fun getAdp(): BroccoliRecyclerAdapter<SiteConfig.GroupBannerBean> {
        val rcyAdapter: BroccoliRecyclerAdapter<SiteConfig.GroupBannerBean> =
            object : BroccoliRecyclerAdapter<SiteConfig.GroupBannerBean>(R.layout.adapter_item_group_banner) {
                // Left empty, so no placeholder views are registered with Broccoli for a row.
                override fun onBindBroccoli(holder: SmartViewHolder, broccoli: Broccoli) {}
                override fun onBindData(ho: SmartViewHolder, mo: SiteConfig.GroupBannerBean, i: Int) {
                    ImageLoader.get().loadImage(ho.findView(R.id.image) as ImageView, mo.image, null, DiskCacheStrategyEnum.AUTOMATIC, null)

                    // The listener is set again on every bind, so a recycled holder opens the url
                    // of the row it now shows.
                    ho.click(R.id.image) { view -> onClick(view, mo.url) }
                }
            }
        return rcyAdapter
    }

    private fun getBanner(): List<SiteConfig.GroupBannerBean> {
        // If no config matches this site_id or its aigcBanner is null, an empty list is returned
        // and the adapter never gets null.
        val site_id = SettingUtils.getStudent().site_id
        val siteConfig: SiteConfig? = Master.getSiteConfig(LoadConfigData.siteConfigs, site_id)
        val groupBanner: List<SiteConfig.GroupBannerBean>? = siteConfig?.aigcBanner
        return groupBanner ?: emptyList()
    }

    @SingleClick
    fun onClick(view: View, url: String) {
        // A banner with an empty url does nothing when tapped.
        if (url.isEmpty()) return

        Utils.goWeb(context, url)
    }

    override fun viewBindingInflate(inflater: LayoutInflater, container: ViewGroup): FragmentLessonGroupBinding {
        return FragmentLessonGroupBinding.inflate(inflater, container, false)
    }
}
