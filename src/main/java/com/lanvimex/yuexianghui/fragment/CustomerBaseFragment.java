/*
 * Base class for customer page fragments that splits creation into hooks. initView builds and
 * returns the root view; then, once the activity exists, initData and setListener run in that
 * order.
 */
package com.lanvimex.yuexianghui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 客户页面Fragment基类：创建视图时调用initView，Activity创建后调用initData和setListener。
 */
public abstract class CustomerBaseFragment extends Fragment {
	protected View view;
	protected Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The context is set before initView, so subclasses can use it while building their views.
		context = getActivity();
		view = initView();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
		setListener();
	}

	public abstract View initView();

	public abstract void initData();

	public abstract void setListener();
}
