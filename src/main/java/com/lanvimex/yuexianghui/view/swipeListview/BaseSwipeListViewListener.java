package com.lanvimex.yuexianghui.view.swipeListview;

/**
 * SwipeListView的回调，按需重写
 */
public class BaseSwipeListViewListener {

	/** 点击了某行的前视图 */
	public void onClickFrontView(int position) {
	}

	/** 某些行被删除，位置从大到小排列 */
	public void onDismiss(int[] reverseSortedPositions) {
	}
}
