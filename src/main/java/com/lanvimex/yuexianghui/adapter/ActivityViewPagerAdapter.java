/*
 * Serves a fixed list of activity-list fragments as ViewPager pages. The page order and page count
 * follow the list, and the fragment manager keeps each page once it has been created.
 */
package com.lanvimex.yuexianghui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanvimex.yuexianghui.fragment.ActivityListFragment;

import java.util.List;

/**
 * 店铺优惠的分类页面
 */
public class ActivityViewPagerAdapter extends FragmentPagerAdapter {
	private List<ActivityListFragment> fragments;

	public ActivityViewPagerAdapter(FragmentManager fm, List<ActivityListFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// The position must be below the list size.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
