/*
 * Wraps one content view between a header and a footer that it inflates itself, and turns vertical
 * drags at the content's edges into refresh or load requests. All movement goes through the
 * header's top margin. At -headerHeight both extras are hidden; raising the margin shows the
 * header, and lowering it further pushes the content up to reveal the footer.
 * onInterceptTouchEvent decides that a drag is a pull, and onTouchEvent moves the margin, sets the
 * state and calls the listener on release. The caller must then call the matching complete method,
 * because no new pull starts while either state is REFRESHING.
 */
package com.lanvimex.yuexianghui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvimex.aizizhu_business.R;

/**
 * 下拉刷新、上拉加载的容器：内容在顶部时下拉出现头部，在底部时上拉出现尾部，拉过头部（尾部）高度后松开即刷新（加载）。
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * The state fields start at 0, which acts like PULL_TO_REFRESH, because only
	 * RELEASE_TO_REFRESH and REFRESHING are ever tested.
	 */
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;

	private View mHeaderView;
	private View mFooterView;
	private TextView mHeaderTextView;
	private TextView mFooterTextView;
	private ProgressBar mHeaderProgressBar;
	private ProgressBar mFooterProgressBar;
	private int mHeaderViewHeight;
	private int mFooterViewHeight;
	private int mHeaderState;
	private int mFooterState;
	private int mLastMotionY;
	/**
	 * True for a header pull, false for a footer pull. It is set only when a drag is intercepted.
	 */
	private boolean mPullDown;
	private final int mTouchSlop;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// The parent is passed only to get layout params. The header is added at index 0, so the
		// XML content becomes child 1.
		mHeaderView = inflater.inflate(R.layout.refresh_header, this, false);
		mHeaderTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.pull_to_refresh_progress);
		mHeaderViewHeight = measureHeight(mHeaderView);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		// A top margin of minus its own height hides the header above the content at rest.
		params.topMargin = -mHeaderViewHeight;
		addView(mHeaderView, 0, params);
		mFooterView = inflater.inflate(R.layout.refresh_footer, this, false);
		mFooterTextView = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.pull_to_load_progress);
		mFooterViewHeight = measureHeight(mFooterView);
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
	}

	private static int measureHeight(View view) {
		// UNSPECIFIED in both directions gives the view's natural height before the container has
		// a size.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			mLastMotionY = y;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE && mHeaderState != REFRESHING && mFooterState != REFRESHING) {
			int deltaY = y - mLastMotionY;
			// A drag past the slop is taken from the child only when the content cannot scroll
			// further that way. For example, moving down slop+1 pixels on a list whose first row
			// is fully shown starts a header pull.
			if (deltaY > mTouchSlop && contentAtTop()) {
				mPullDown = true;
				return true;
			}
			if (deltaY < -mTouchSlop && contentAtBottom()) {
				mPullDown = false;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// The first handled move still measures from the down point, so the slop already
			// travelled counts. Halving makes the view follow at half the finger's speed, e.g. a
			// 60px move shifts the margin by 30.
			int deltaY = y - mLastMotionY;
			mLastMotionY = y;
			int topMargin = getHeaderTopMargin() + deltaY / 2;
			if (mPullDown) {
				// Clamping at -headerHeight keeps an upward reversal during a header pull from
				// reaching into footer range.
				setHeaderTopMargin(Math.max(topMargin, -mHeaderViewHeight));
				mHeaderState = getHeaderTopMargin() >= 0 ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
				mHeaderTextView.setText(mHeaderState == RELEASE_TO_REFRESH ? R.string.pull_to_refresh_release_label
						: R.string.pull_to_refresh_pull_label);
			} else {
				// With a header of 100 and a footer of 80, a margin of -180 or lower shows the
				// whole footer and arms loading.
				setHeaderTopMargin(Math.min(topMargin, -mHeaderViewHeight));
				mFooterState = Math.abs(getHeaderTopMargin()) >= mHeaderViewHeight + mFooterViewHeight ? RELEASE_TO_REFRESH
						: PULL_TO_REFRESH;
				mFooterTextView.setText(mFooterState == RELEASE_TO_REFRESH ? R.string.pull_to_refresh_footer_release_label
						: R.string.pull_to_refresh_footer_pull_label);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mPullDown && mHeaderState == RELEASE_TO_REFRESH) {
				headerRefreshing();
			} else if (!mPullDown && mFooterState == RELEASE_TO_REFRESH) {
				footerRefreshing();
			} else {
				// A release before the armed state puts the margin back to rest and resets both
				// states.
				setHeaderTopMargin(-mHeaderViewHeight);
				mHeaderState = mFooterState = PULL_TO_REFRESH;
			}
			return true;
		default:
			// Consuming down and all other actions keeps this view the target for the rest of a
			// gesture it receives.
			return true;
		}
	}

	private View content() {
		// Child 1 is the content only after onFinishInflate has put the header at index 0.
		return getChildAt(1);
	}

	private boolean contentAtTop() {
		View content = content();
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			View first = list.getChildAt(0);
			// An empty list counts as at the top; otherwise item 0 must be shown with its top not
			// above the top padding.
			return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
		}
		// Any view that is neither a list nor a ScrollView is always at the top, and at the bottom
		// as well.
		return !(content instanceof ScrollView) || content.getScrollY() == 0;
	}

	private boolean contentAtBottom() {
		View content = content();
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			View last = list.getChildAt(list.getChildCount() - 1);
			return last == null || (list.getLastVisiblePosition() == list.getCount() - 1 && last.getBottom() <= list.getHeight());
		}
		if (content instanceof ScrollView) {
			View child = ((ScrollView) content).getChildAt(0);
			// At the bottom when the child's height is at most scrollY plus the visible height,
			// e.g. child 1500, scrollY 900, height 600.
			return child == null || child.getMeasuredHeight() <= content.getScrollY() + content.getHeight();
		}
		return true;
	}

	private void headerRefreshing() {
		mHeaderState = REFRESHING;
		setHeaderTopMargin(0);
		mHeaderProgressBar.setVisibility(View.VISIBLE);
		mHeaderTextView.setText(R.string.pull_to_refresh_refreshing_label);
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		mFooterState = REFRESHING;
		// Keeping the margin at -(header+footer) holds the footer fully in view while the listener
		// loads.
		setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
		mFooterProgressBar.setVisibility(View.VISIBLE);
		mFooterTextView.setText(R.string.pull_to_refresh_footer_refreshing_label);
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	public void onHeaderRefreshComplete() {
		setHeaderTopMargin(-mHeaderViewHeight);
		mHeaderProgressBar.setVisibility(View.GONE);
		mHeaderTextView.setText(R.string.pull_to_refresh_pull_label);
		mHeaderState = PULL_TO_REFRESH;
	}

	public void onFooterRefreshComplete() {
		// Resetting the header margin also moves the footer back out of view.
		setHeaderTopMargin(-mHeaderViewHeight);
		mFooterProgressBar.setVisibility(View.GONE);
		mFooterTextView.setText(R.string.pull_to_refresh_footer_pull_label);
		mFooterState = PULL_TO_REFRESH;
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		// Setting the params again requests a layout so the new margin moves the children.
		mHeaderView.setLayoutParams(params);
		invalidate();
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
