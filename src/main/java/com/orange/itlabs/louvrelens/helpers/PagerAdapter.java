/*
 * Adapts a caller-given list of fragments to a pager: one page for each entry, in list order.
 */
package com.orange.itlabs.louvrelens.helpers;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments, in their order.
 */
public class PagerAdapter extends FragmentPagerAdapter {

	private final List<Fragment> fragments;

	public PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// Position runs from 0 to getCount() - 1 and indexes the list directly.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
