/*
 * Sets shared SmartRefreshLayout defaults. installRefreshCreators registers the two factory
 * methods as the library's default header and footer creators. From then on, a layout that has no
 * header or footer of its own gets a MaterialHeader or a ClassicsFooter, styled here. The ctx
 * argument is not read.
 */
package ui.refresh

import android.content.Context
import viewext.intToIntPx
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 统一UI风格定制
 */
object RefreshStyles {
    /**
     * 全局刷新
     */
    fun installRefreshCreators(ctx: Context) {
        // These are static library settings, so they affect only layouts that build their header
        // or footer after this call.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            createRefreshHeader(context, layout)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            createRefreshFooter(context, layout)
        }
    }

    /**
     * 下拉刷新ui定制（全局抽离）
     */
    fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
        // Styling is applied to the layout that receives the header, not to the header itself.
        layout.setPrimaryColorsId(R.color.color_app_main_btn_text, R.color.white)

        // 60 is converted to pixels; setHeaderHeightPx takes pixels (setHeaderHeight takes dp).
        val headerHeightInPx = 60.intToIntPx()
        layout.setHeaderHeightPx(headerHeightInPx)
        // A drag rate of 1 moves the header one pixel for each pixel the finger drags, so the drag
        // is not damped.
        layout.setDragRate(1f)
        return MaterialHeader(context)
    }

    /**
     * 上拉加载更多ui定制（全局抽离）
     */
    fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
        // These are static fields shared by every ClassicsFooter. Each footer creation overwrites
        // them with localized strings, and they are set before the new footer is constructed.
        ClassicsFooter.REFRESH_FOOTER_PULLING = ResourceHelper.getString(R.string.commonui_srl_footer_pulling)
        ClassicsFooter.REFRESH_FOOTER_RELEASE = ResourceHelper.getString(R.string.commonui_srl_footer_release)
        ClassicsFooter.REFRESH_FOOTER_LOADING = ResourceHelper.getString(R.string.commonui_srl_footer_loading)
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = ResourceHelper.getString(R.string.commonui_srl_footer_refreshing)
        ClassicsFooter.REFRESH_FOOTER_FINISH = ResourceHelper.getString(R.string.commonui_srl_footer_finish)
        ClassicsFooter.REFRESH_FOOTER_FAILED = ResourceHelper.getString(R.string.commonui_srl_footer_failed)
        ClassicsFooter.REFRESH_FOOTER_NOTHING = ResourceHelper.getString(R.string.commonui_srl_footer_nothing)
        // The icon size is given in dp, not pixels.
        return ClassicsFooter(context).setDrawableSize(20f)
    }
}
