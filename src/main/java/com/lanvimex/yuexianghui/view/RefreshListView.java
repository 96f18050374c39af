/*
 * A ListView with a load-more footer but no pull-to-refresh. When scrolling stops with the footer
 * as the last visible row, it sets isLoading and calls the registered OnLoadListener. The caller
 * reports each page's size through setResultSize and ends each load with onLoadComplete.
 */
package com.lanvimex.yuexianghui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lanvimex.aizizhu_business.R;

public class RefreshListView extends ListView {

    /**
     * Set when a short page arrives, and blocks load-more calls until a full page is reported.
     */
    private boolean isLoadFull;

    public boolean isLoading;

    private View mFootView;

    private OnLoadListener onLoadListener;

    public int pageSize = 10;

    public interface OnLoadListener {

        public void onLoad();
    }
    public RefreshListView(Context context) {
        super(context);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context mContext) {
        // In the layout editor, no footer is inflated and no scroll listener is set.
        if (!isInEditMode()) {
            mFootView = View.inflate(mContext, R.layout.refresh_footer, null);
            addFooterView(mFootView, null, false);
            setOnScrollListener(onScrollListener);
        }
    }

    private OnScrollListener onScrollListener = new OnScrollListener() {
        @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
            isNeedLoad(view, scrollState);
        }

        // Scroll positions are not needed here; only the change to idle matters.
        @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

        }
    };

    /**
     * Fewer than pageSize results ends paging and removes the footer; exactly pageSize re-adds it,
     * not selectable as before, if it was removed.
     */
    public void setResultSize(int resultSize) {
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

    private void isNeedLoad(AbsListView view, int scrollState) {
        try {
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                    && !isLoading) {
                // The footer is the last visible row only when the list is scrolled to the bottom;
                // any exception from this check or from the listener is ignored.
                if (view.getLastVisiblePosition() == view.getPositionForView(mFootView)
                    && !isLoadFull) {
                    // Callers must call onLoadComplete after each load, otherwise no further page
                    // is requested; set first so a load that completes at once is not left open.
                    isLoading = true;
                    onLoad();
                }
            }
        } catch (Exception e) {
        }
    }

    public void onLoadComplete() {
        isLoading = false;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * Calls the listener directly without setting isLoading.
     */
    public void onLoad() {
        if (onLoadListener != null) onLoadListener.onLoad();
    }
}
