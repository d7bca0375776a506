/*
 * Feeds ViewPager2 from a list of Fragment instances that the caller builds, and the list order is
 * the page order. createFragment hands back the stored instance for a position rather than
 * constructing a new one. The secondary constructors pick the child fragment manager for a
 * fragment host or the support fragment manager for an activity.
 */
package com.dalritro.pipi.wallpaper.main.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerFragmentAdapter: FragmentStateAdapter {

    constructor(fragment: Fragment) : this(fragment.childFragmentManager, fragment.lifecycle)
    constructor(activity: FragmentActivity) : this(activity.supportFragmentManager, activity.lifecycle)
    constructor(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) : super(fragmentManager, lifecycle)

    private val fragments = mutableListOf<Fragment>()

    /**
     * Position must lie in 0 until fragments.size, or the list lookup throws.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setFragments(list: MutableList<Fragment>): ViewPagerFragmentAdapter{
        // Replaces the whole list, and returning this lets calls chain into attaching the adapter.
        fragments.clear()
        fragments.addAll(list)
        return this
    }

    fun addFragment(fragment: Fragment): ViewPagerFragmentAdapter{
        fragments.add(fragment)
        return this
    }
}
