/*
 * Builds the order list pages, creating one OrderFragment for each entry of ORDER_TYPES and
 * passing each page its type as the orderType argument.
 */
package com.lanvimex.yuexianghui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanvimex.yuexianghui.fragment.OrderFragment;

/**
 * 订单列表的四个页面：全部(-1)、买单(0)、点菜(1)、订单(2)，页面参数orderType
 */
public class OrderViewPagerAdapter extends FragmentPagerAdapter {
	private static final int[] ORDER_TYPES = {-1, 0, 1, 2};

	public OrderViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		OrderFragment fragment = new OrderFragment();
		Bundle bundle = new Bundle();
		// The position maps straight into the array: page 0 gets -1 and page 3 gets 2. The count
		// equals the array length, so no index falls outside it.
		bundle.putInt("orderType", ORDER_TYPES[position]);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getCount() {
		return ORDER_TYPES.length;
	}
}
