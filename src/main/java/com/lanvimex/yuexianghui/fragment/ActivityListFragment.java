/*
 * Shows one of the host StorePreferentialActivity's five promotion lists in a ListView, chosen by
 * the "position" argument. onCreateView inflates the layout, then initView takes the host activity
 * and the list view, initData reads the position, and bindData wraps the matching list in an
 * ActivityListAdapter; bindData must come last because it needs both the host and the position.
 */
package com.lanvimex.yuexianghui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.adapter.ActivityListAdapter;
import com.lanvimex.yuexianghui.ui.StorePreferentialActivity;

public class ActivityListFragment extends Fragment {

	private View view;
	private int position;
	private StorePreferentialActivity storePreferentialActivity;
	public ActivityListAdapter activityListAdapter;
	private ListView mListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_activity_list, container, false);
		initView();
		initData();
		bindData();
		return view;
	}

	/**
	 * 绑定数据
	 */
	private void bindData() {
		// Positions 0 to 4 map to the preferential, full-cut, full-folding, minus and
		// full-delivery items; any other value leaves activityListAdapter null, so the list is
		// given no adapter.
		switch (position) {
				// 优惠活动
			case 0:
				activityListAdapter = new ActivityListAdapter(getActivity(),
						storePreferentialActivity.preferentactivityItems);
				break;
			case 1:
				activityListAdapter = new ActivityListAdapter(getActivity(),
						storePreferentialActivity.fullCutItems);
				break;
			case 2:
				activityListAdapter = new ActivityListAdapter(getActivity(),
						storePreferentialActivity.fullFoldingItems);
				break;
			case 3:
				activityListAdapter = new ActivityListAdapter(getActivity(),
						storePreferentialActivity.minusItems);
				break;
				//全额送
			case 4:
				activityListAdapter = new ActivityListAdapter(getActivity(),
						storePreferentialActivity.fullDeliveryItems);
				break;
			default:
				break;
		}
		mListView.setAdapter(activityListAdapter);
	}


	/**
	 * 获取数据源
	 */
	private void initData() {
		// getArguments must not be null here; a missing "position" key reads as 0, which picks the
		// first list.
		position = getArguments().getInt("position");
	}


	/**
	 * 初始化布局
	 */
	private void initView() {
		// The host must be a StorePreferentialActivity, or this cast throws.
		storePreferentialActivity = (StorePreferentialActivity) getActivity();
		mListView = (ListView) view.findViewById(R.id.listView);
	}

}
