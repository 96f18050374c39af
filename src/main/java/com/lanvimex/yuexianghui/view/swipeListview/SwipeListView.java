/*
 * Handles one row per gesture. The intercept records the row under the finger and takes the
 * gesture once a horizontal move beats both the slop and the vertical movement. onTouchEvent then
 * slides that row's front view between 0 and -openDistance. On release the row snaps open or shut
 * and every other row closes, so openedPositions holds at most one position. A tap without a swipe
 * reports a click on a closed row or closes an open one. Adapters must call recycle so that reused
 * rows show the stored state.
 */
package com.lanvimex.yuexianghui.view.swipeListview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.lanvimex.aizizhu_business.R;

import java.util.HashSet;
import java.util.Set;

/**
 * 可左滑的列表：每行由前视图(R.id.front)和后视图(R.id.back)组成，左滑前视图露出后视图，
 * 前视图停在距左边offsetLeft处；点击前视图回调onClickFrontView，dismiss回调onDismiss。
 */
public class SwipeListView extends ListView {
	/**
	 * Adapter positions from pointToPosition whose front view is open.
	 */
	private final Set<Integer> openedPositions = new HashSet<Integer>();
	private final int touchSlop;
	private BaseSwipeListViewListener listener;
	private float offsetLeft;
	private float downX;
	private float downY;
	private int downPosition = INVALID_POSITION;
	private View downFront;
	private boolean swiping;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
		this.listener = listener;
	}

	public void setOffsetLeft(float offsetLeft) {
		this.offsetLeft = offsetLeft;
	}

	/** 前视图打开时左移的距离 */
	private float openDistance() {
		// Width 720 with offsetLeft 200 slides the front 520px; an offset wider than the list
		// gives 0.
		return Math.max(getWidth() - offsetLeft, 0);
	}

	/** 复用行时恢复它的打开状态，由Adapter的getView调用 */
	public void recycle(View convertView, int position) {
		convertView.findViewById(R.id.front).setTranslationX(openedPositions.contains(position) ? -openDistance() : 0);
	}

	public void closeOpenedItems() {
		openedPositions.clear();
		for (int i = 0; i < getChildCount(); i++) {
			View front = getChildAt(i).findViewById(R.id.front);
			if (front != null) {
				front.setTranslationX(0);
			}
		}
	}

	/** 删除某一行：关闭它并回调onDismiss */
	public void dismiss(int position) {
		closeOpenedItems();
		if (listener != null) {
			listener.onDismiss(new int[]{position});
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			downPosition = pointToPosition((int) downX, (int) downY);
			// pointToPosition gives an adapter position, so the first visible position is
			// subtracted to find the on-screen child.
			View row = downPosition == INVALID_POSITION ? null : getChildAt(downPosition - getFirstVisiblePosition());
			downFront = row == null ? null : row.findViewById(R.id.front);
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_MOVE && downFront != null
				&& Math.abs(ev.getX() - downX) > touchSlop && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
			swiping = true;
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (downFront == null) {
			return super.onTouchEvent(ev);
		}
		boolean opened = openedPositions.contains(downPosition);
		float start = opened ? -openDistance() : 0;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (!swiping && Math.abs(ev.getX() - downX) > touchSlop && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
				swiping = true;
			}
			if (swiping) {
				// The front moves from the row's starting offset by the finger's travel, clamped
				// to the range from -openDistance to 0.
				downFront.setTranslationX(Math.min(0, Math.max(-openDistance(), start + ev.getX() - downX)));
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (swiping) {
				// A row more than half open snaps open, e.g. past -260 when openDistance is 520.
				boolean open = downFront.getTranslationX() < -openDistance() / 2;
				closeOpenedItems();
				if (open) {
					openedPositions.add(downPosition);
					downFront.setTranslationX(-openDistance());
				}
				downFront = null;
				return true;
			}
			// A tap on a closed row is a click. A tap on an open row, or any tap with no listener,
			// closes the rows instead.
			if (!opened && listener != null) {
				listener.onClickFrontView(downPosition);
			} else {
				closeOpenedItems();
			}
			downFront = null;
			return true;
		case MotionEvent.ACTION_CANCEL:
			downFront = null;
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
}
