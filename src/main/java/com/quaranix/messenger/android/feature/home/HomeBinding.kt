package com.quaranix.messenger.android.feature.home

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigationrail.NavigationRailView
import com.quaranix.barmherzigebrueder.engage.android.R

/**
 * The views of activity_home: the app bar, the content below it and the rail that switches sections.
 */
class HomeBinding(val root: View) {
    val appBarLayout: AppBarLayout = root.findViewById(R.id.appBarLayout)
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val contentLayout: FrameLayout = root.findViewById(R.id.contentLayout)
    val sectionBar: NavigationRailView = root.findViewById(R.id.sectionBar)

    companion object {
        fun inflate(inflater: LayoutInflater) = HomeBinding(inflater.inflate(R.layout.activity_home, null))
    }
}
