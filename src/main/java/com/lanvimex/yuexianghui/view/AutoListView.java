/*
 * Extends ListView with pull-to-refresh at the top and load-more at the bottom. A header is hidden
 * by negative top padding. onTouchEvent turns vertical drag into header padding and moves
 * refreshState through DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING. changeHeadView
 * updates the tip text and animations and posts runnables that ease the header open or closed.
 * Releasing past the threshold calls OnRefreshListener, and the caller then calls
 * onRefreshComplete to collapse the header. Separately, the scroll listener calls OnLoadListener
 * when scrolling stops at the footer, gated by isLoading and by the page size reported through
 * setResultSize.
 */
package com.lanvimex.yuexianghui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvimex.aizizhu_business.R;

/**
 * 自定义ListView实现自动加载,下拉刷新、完成控制接口返回的分页个数控制加载状态
 */
public class AutoListView extends ListView {

    /**
     * Refresh states; refreshState holds one of them, and changeHeadView reacts to each.
     */
    private static final int DONE = 1;

    private static final int RELEASE_TO_REFRESH = 2;

    private static final int PULL_TO_REFRESH = 3;

    private static final int REFRESHING = 4;

    /**
     * Drag distance is divided by this to get header padding, so the finger must travel twice the
     * header height to reach RELEASE_TO_REFRESH.
     */
    private static final int RATIO = 2;

    /**
     * True while startY holds a valid start point for the current gesture; it is only set while
     * the list is at its first row.
     */
    private boolean isRecored;

    private int refreshState;

    private OnRefreshListener refreshListener;

    /**
     * Blocks new load-more requests while true; isNeedLoad sets it, and onLoadComplete or the
     * start of a refresh clears it.
     */
    public boolean isLoading;

    private boolean loadEnable = true;

    private View mHeadView, mFootView;

    private ImageView mHeadProgress;

    private TextView mHeadTip;

    private ImageView mHeadKaTongProgress;

    private AnimationDrawable anim_katong;

    /**
     * Measured once in init; a top padding of minus this value hides the header completely.
     */
    private int mHeadViewHeight;

    /**
     * First visible position, taken from the scroll listener. The header is position 0, so 0 means
     * the list is at its top and a pull may start.
     */
    private int firstItemIndex;

    private Animation animRotate;

    private OnLoadListener onLoadListener;

    public int pageSize = 10;

    /**
     * Set by setResultSize when a page comes back short, which stops further load-more calls.
     */
    private boolean isLoadFull;

    private int startY;

    private MorePaddingSetRunnable morePaddingSetRunnable;

    private LessPaddingSetRunnable lessPaddingSetRunnable;

    /**
     * Padding that the collapse animation starts from, kept no lower than minus the header height.
     */
    private int lessDisPadding;

    /**
     * Padding beyond a fully shown header, kept no lower than 0, which the settle animation eases
     * back to 0.
     */
    private int moreDisPadding;

    public interface OnLoadListener {

        public void onLoad();
    }

    public AutoListView(Context context) {
        super(context);
        init(context);
    }

    public AutoListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * In the layout editor nothing is inflated, and every view field stays null.
     */
    private void init(Context mContext) {
        if (!isInEditMode()) {
            mHeadView = View.inflate(mContext, R.layout.autolistview_header, null);
            mFootView = View.inflate(mContext, R.layout.autolistview_footer, null);

            mHeadTip = (TextView)mHeadView.findViewById(R.id.tv_head_tip);
            mHeadProgress = (ImageView)mHeadView.findViewById(R.id.iv_head_rotation);
            mHeadKaTongProgress = (ImageView)mHeadView.findViewById(R.id.iv_head_caton_progress);

            // The header is measured before layout so its height is known, then hidden by shifting
            // it up by that height.
            measureView(mHeadView);
            mHeadViewHeight = mHeadView.getMeasuredHeight();
            mHeadView.setPadding(0, -mHeadViewHeight, 0, 0);
            mHeadView.invalidate();

            // Header and footer are added as non-selectable, so tapping them does not select a
            // row.
            addHeaderView(mHeadView, null, false);
            addFooterView(mFootView, null, false);
            setOnScrollListener(onScrollListener);
            animRotate = AnimationUtils.loadAnimation(mContext, R.anim.rotate_progress);
            // A linear interpolator makes the spinner rotate at a constant speed during a refresh.
            LinearInterpolator lir = new LinearInterpolator();
            animRotate.setInterpolator(lir);

            //设置帧动画
            mHeadKaTongProgress.setBackgroundResource(R.anim.frame_loading);
            // The frame animation is read back from the background so REFRESHING can start it and
            // DONE can reset it.
            anim_katong = (AnimationDrawable)mHeadKaTongProgress.getBackground();

            refreshState = DONE;

        }
    }

    /**
     * Updates the refresh state from the gesture, but always passes the event on to ListView, so
     * normal scrolling keeps working.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Tracking starts on ACTION_DOWN only if the list is already at the top; otherwise
                // ACTION_MOVE starts it once scrolling reaches the top.
                moreDisPadding = 0;
                if (firstItemIndex == 0) {
                    isRecored = true;
                    startY = (int)ev.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int currentY = (int)ev.getY();
                if (!isRecored && firstItemIndex == 0) {
                    isRecored = true;
                    // Setting startY here means a pull that begins mid-gesture measures its
                    // distance from where the list reached the top.
                    startY = currentY;
                }
                if (isRecored) {

                    // These are separate ifs rather than else-ifs, so one move can advance DONE to
                    // PULL_TO_REFRESH and then handle that state in the same event.
                    if (refreshState == DONE) {
                        if (currentY - startY > 0) {
                            refreshState = PULL_TO_REFRESH;
                            changeHeadView();
                        }
                    }

                    if (refreshState == PULL_TO_REFRESH) {

                        // Keeps the list pinned to its first row while the header is being
                        // dragged.
                        setSelection(0);
                        // Example with a 100 px header: a 150 px drag gives padding 150/2 - 100 =
                        // -25, showing a quarter of the header. At 200 px the padding reaches 0
                        // and the state becomes RELEASE_TO_REFRESH.
                        mHeadView.setPadding(0, (currentY - startY) / RATIO - mHeadViewHeight, 0, 0);
                        rotateCycle(currentY - startY);

                        lessDisPadding = (currentY - startY) / RATIO - mHeadViewHeight;
                        if (lessDisPadding <= -mHeadViewHeight) {
                            lessDisPadding = -mHeadViewHeight;
                        }

                        if ((currentY - startY) / RATIO >= mHeadViewHeight) {
                            refreshState = RELEASE_TO_REFRESH;
                            changeHeadView();
                        } else if (currentY - startY <= 0) {
                            refreshState = DONE;
                            changeHeadView();
                        }
                    }

                    if (refreshState == RELEASE_TO_REFRESH) {

                        setSelection(0);
                        mHeadView.setPadding(0, (currentY - startY) / RATIO - mHeadViewHeight, 0, 0);
                        rotateCycle(currentY - startY);
                        lessDisPadding = (currentY - startY) / RATIO - mHeadViewHeight;

                        if (lessDisPadding <= -mHeadViewHeight) {
                            lessDisPadding = -mHeadViewHeight;
                        }

                        // Only the part past a fully shown header counts here; for example, a 260
                        // px drag with a 100 px header leaves 30 px to ease back.
                        moreDisPadding = (currentY - startY) / RATIO - mHeadViewHeight;
                        if (moreDisPadding <= 0) {
                            moreDisPadding = 0;
                        }

                        if ((currentY - startY) / RATIO < mHeadViewHeight) {

                            refreshState = PULL_TO_REFRESH;

                            changeHeadView();
                        }
                    }

                    // While refreshing, the header is already fully open, so drag distance adds
                    // padding above zero instead of starting from the hidden position.
                    if (refreshState == REFRESHING) {

                        if (currentY - startY > 0) {

                            mHeadView.setPadding(0, (currentY - startY) / RATIO, 0, 0);
                            lessDisPadding = (currentY - startY) / RATIO;
                            if (lessDisPadding <= -mHeadViewHeight) {
                                lessDisPadding = -mHeadViewHeight;
                            }

                            moreDisPadding = (currentY - startY) / RATIO;
                            if (moreDisPadding <= 0) {
                                moreDisPadding = 0;
                            }

                        }

                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // Tracking ends with every lift, so the next gesture must record a fresh startY.
                isRecored = false;

                // Releasing before the threshold collapses the header without refreshing.
                if (refreshState == PULL_TO_REFRESH) {

                    refreshState = DONE;
                    changeHeadView();
                }
                else if (refreshState == RELEASE_TO_REFRESH) {

                    refreshState = REFRESHING;
                    changeHeadView();
                    // Any running settle animation is stopped first, so two runnables never set
                    // the padding at once.
                    if (morePaddingSetRunnable != null) {
                        morePaddingSetRunnable.stop();
                    }
                    // Eases the extra padding back to 0, leaving the header fully shown while the
                    // refresh runs.
                    morePaddingSetRunnable = new MorePaddingSetRunnable(moreDisPadding);
                    post(morePaddingSetRunnable);
                    onRefreshing();

                }else if (refreshState == REFRESHING) {

                    // Releasing an extra drag during a refresh eases the header back to fully
                    // open, but only while the list is at its top.
                    if (firstItemIndex == 0) {
                        if (morePaddingSetRunnable != null) {
                            morePaddingSetRunnable.stop();
                        }
                        if (lessPaddingSetRunnable != null) {
                            lessPaddingSetRunnable.stop();
                        }
                        morePaddingSetRunnable = new MorePaddingSetRunnable(moreDisPadding);
                        post(morePaddingSetRunnable);
                    }
                }
                break;
        }

        return super.onTouchEvent(ev);
    }

    /*
     * 旋转圆圈
     */
    private void rotateCycle(int del) {
        // The angle in degrees equals the raw drag distance in pixels, so 90 px of drag turns the
        // image a quarter turn. The pivot is half the width and half the height from the image's
        // layout params.
        float angle = del;
        ViewGroup.LayoutParams lp = mHeadProgress.getLayoutParams();
        mHeadProgress.setScaleType(ImageView.ScaleType.MATRIX);
        Matrix matrix = new Matrix();
        matrix.postRotate(angle, lp.width / 2f, lp.height / 2f);
        mHeadProgress.setImageMatrix(matrix);
    }

    /**
     * Records the first visible row for the touch logic, and checks for load-more whenever the
     * scroll state changes.
     */
    private OnScrollListener onScrollListener = new OnScrollListener() {
        @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
            isNeedLoad(view, scrollState);
        }

        @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
            firstItemIndex = firstVisibleItem;
        }
    };

    /**
     * Only delegates; the annotation marks the count for capture by the view debugger.
     */
    @ViewDebug.CapturedViewProperty
    @Override
    public int getCount() {
        return super.getCount();
    }

    /**
     * 根据状态设置改变ProgressBar显示效果
     */
    private void changeHeadView() {
        // PULL_TO_REFRESH and RELEASE_TO_REFRESH only change the tip text; DONE collapses the
        // header, and REFRESHING starts both animations.
        switch (refreshState) {
            case DONE:
                // During a gesture, the start padding is kept as the drag left it, and tracking is
                // reset so the next move re-records startY. Otherwise a non-negative start is set
                // to 0, so the collapse begins from a fully shown header.
                if (isRecored) {
                    isRecored = false;
                } else {
                    if (lessDisPadding >= 0) {
                        lessDisPadding = 0;
                    }
                }
                mHeadProgress.clearAnimation();
                if (anim_katong != null) {
                    anim_katong.stop();
                    // Frame 0 is shown again so the next refresh starts from the first frame.
                    anim_katong.selectDrawable(0);
                }
                mHeadTip.setText("下拉刷新...");

                if (lessPaddingSetRunnable != null) {
                    lessPaddingSetRunnable.stop();
                }
                if (morePaddingSetRunnable != null) {
                    morePaddingSetRunnable.stop();
                }
                // The collapse runs from lessDisPadding to minus the header height; pending
                // runnables are stopped first so they stop changing the padding.
                lessPaddingSetRunnable = new LessPaddingSetRunnable(lessDisPadding);
                post(lessPaddingSetRunnable);

                break;
            case RELEASE_TO_REFRESH:
                mHeadTip.setText("松开刷新...");
                break;
            case PULL_TO_REFRESH:
                mHeadTip.setText("下拉刷新...");
                break;
            case REFRESHING:
                mHeadProgress.startAnimation(animRotate);
                anim_katong.start();
                mHeadTip.setText("正在刷新...");
                break;
        }
    }

    /**
     * 刷新中,触发刷新事件
     */
    private void onRefreshing() {
        if (refreshListener != null) {
            // Clearing isLoading here lets load-more be triggered again after the refresh.
            isLoading = false;
            refreshListener.onRefresh();

        }
    }

    /**
     * 刷新事件接口
     */
    public interface OnRefreshListener {
        public void onRefresh();
    }

    /**
     * 设置刷新事件监听
     */
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 刷新完成(通知界面刷新完成)
     */
    public void onRefreshComplete() {
        if (refreshState == DONE) {// 没有下拉刷新时头部已收起
            return;
        }
        // Returning to DONE outside a gesture animates the header from fully shown to hidden, for
        // example from 0 to -100 with a 100 px header.
        refreshState = DONE;
        changeHeadView();
    }

    /**
     * 设置返回接口总条数(用于判断是否需要加载更多)
     */
    public void setResultSize(int resultSize) {

        // With pageSize 10, a page of 7 marks the list full and removes the footer, and a page of
        // 10 clears the flag and re-adds a missing footer. A page larger than pageSize changes
        // nothing.
        if (resultSize < pageSize) {
            isLoadFull = true;
            removeFooterView(mFootView);
        } else if (resultSize == pageSize) {
            isLoadFull = false;
            if (getFooterViewsCount() == 0) {
                addFooterView(mFootView, null, false);
            }
        }
    }

    /**
     * 根据状态判断是否需要加载
     */
    private void isNeedLoad(AbsListView view, int scrollState) {
        if (!loadEnable) {
            return;
        }
        try {
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && !isLoading) {
                // The footer is the last visible row only when the list is scrolled to the bottom;
                // its position counts the header too.
                if (view.getLastVisiblePosition() == view.getPositionForView(mFootView)
                    && !isLoadFull) {
                    // isLoading stays true until onLoadComplete, so the caller must call it after
                    // each load or no further page is requested; it is set first so a load that
                    // completes at once is not left open.
                    isLoading = true;
                    onLoad();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 加载完成
     */
    public void onLoadComplete() {
        isLoading = false;
    }

    /**
     * 加载中,触发加载事件
     */
    public void onLoad() {
        // Public, so callers can also request a page directly; unlike isNeedLoad, this does not
        // set isLoading.
        if (onLoadListener != null) onLoadListener.onLoad();
    }

    /**
     * 设置加载事件监听
     */
    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * 隐藏加载更多按钮
     */
    public void setHidleFoot() {
        mFootView.setVisibility(View.GONE);
    }

    /**
     * 隐藏头部刷新按钮
     */
    public void setHeadView() {
        // Only hides the header; the touch handling still changes the refresh state and calls the
        // refresh listener.
        mHeadView.setVisibility(View.GONE);
    }

    /**
     * 计算HeaderView高度
     */
    private void measureView(View child) {
        // Without layout params, the header is measured as full width with wrap-content height.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 is UNSPECIFIED, so no parent size constrains the width.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A fixed positive height is measured exactly; match or wrap values are measured
        // unconstrained, which gives the content's natural height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Eases the header padding from disP down to 0 over about 200 ms, reposting itself every 16 ms
     * on the view's queue.
     */
    private class MorePaddingSetRunnable implements Runnable {
        private long startTime = -1;

        private int disP;

        /**
         * Starts at 1 so the first run, which only records the start time, still reposts.
         */
        private int currentPadding = 1;

        private boolean canRunning = true;

        private Interpolator interpolator;

        public MorePaddingSetRunnable(int disPadding) {
            interpolator = new DecelerateInterpolator();
            disP = disPadding;
        }

        @Override
        public void run() {

            long normalizedTime;
            if (startTime == -1) {
                startTime = System.currentTimeMillis();
            } else {
                // Elapsed time is scaled to 0..1000 over 200 ms; for example, 100 ms gives 500.
                normalizedTime = (System.currentTimeMillis() - startTime) * 1000 / 200;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
                // DecelerateInterpolator gives 1-(1-t)^2, so with disP 40 at t=0.5 deltaP is 30
                // and the padding is 10; at t=1 the padding is 0.
                int deltaP =
                    Math.round(disP * interpolator.getInterpolation(normalizedTime / 1000f));
                currentPadding = disP - deltaP;
                mHeadView.setPadding(0, currentPadding, 0, 0);
            }

            // Stops once the padding reaches 0 or below; with disP 0 that happens on the first
            // timed frame.
            if (canRunning && currentPadding > 0) {
                postDelayed(this, 16);
            } else {
                stop();
            }
        }

        /**
         * Removes pending posts of this runnable, so a replaced animation stops changing the
         * padding.
         */
        public void stop() {
            canRunning = false;
            removeCallbacks(this);
        }
    }

    /**
     * Eases the header padding from disP down to minus the header height over about 200 ms,
     * collapsing the header.
     */
    private class LessPaddingSetRunnable implements Runnable {
        private long startTime = -1;

        private int disP;

        /**
         * Starts at -1 so the first run reposts, provided the header is taller than 1 px.
         */
        private int currentPadding = -1;

        private boolean canRunning = true;

        private Interpolator interpolator;

        public LessPaddingSetRunnable(int disPadding) {
            interpolator = new DecelerateInterpolator();
            disP = disPadding;
        }

        @Override
        public void run() {
            long normalizedTime;
            if (startTime == -1) {
                startTime = System.currentTimeMillis();
            } else {
                normalizedTime = (System.currentTimeMillis() - startTime) * 1000 / 200;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
                // Covers disP plus the header height; for example, disP 0 with a 100 px header
                // moves 100 px and ends at -100.
                int deltaP = Math.round(
                    (disP + mHeadViewHeight) * interpolator.getInterpolation(normalizedTime / 1000f));
                currentPadding = disP - deltaP;
                mHeadView.setPadding(0, currentPadding, 0, 0);
            }

            // Stops once the header is fully hidden.
            if (canRunning && currentPadding > -mHeadViewHeight) {
                postDelayed(this, 16);
            } else {
                stop();
            }
        }

        public void stop() {
            canRunning = false;
            removeCallbacks(this);
        }
    }

}
