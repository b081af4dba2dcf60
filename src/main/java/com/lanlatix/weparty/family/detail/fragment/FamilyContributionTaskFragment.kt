/*
 * Hosts a web page in a child container: once the views are set up, it looks up a web fragment and
 * has it replace content_fl, loading the family task URL. newInstance attaches an empty bundle, so
 * the fragment carries no arguments of its own.
 */
package com.lanlatix.weparty.family.detail.fragment

import android.os.Bundle

import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.family.R
import webview.fragment.WebFragmentFinder

import databinding.FragmentFamilyContributionTaskBinding

import app.web.WebUrls

class FamilyContributionTaskFragment : BaseFragment(R.layout.fragment_family_contribution_task) {

    private val binding by viewBinding(FragmentFamilyContributionTaskBinding::bind)

    companion object {
        fun newInstance(): FamilyContributionTaskFragment {
            val fragment = FamilyContributionTaskFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initViews() {
        super.initViews()
        val webFragment = WebFragmentFinder().findWebFragment()
        // If no web fragment is found, the safe call skips the replace and the container stays
        // empty.
        webFragment?.replaceAndShow(childFragmentManager, R.id.content_fl, WebUrls.familyTaskUrl)
    }
}
