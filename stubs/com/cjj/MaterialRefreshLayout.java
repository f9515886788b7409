// Stand-in for com.cjj's MaterialRefreshLayout: a small working replacement of the members this app
// calls. A FrameLayout holding one list; a downward drag while the list can't scroll up calls
// onRefresh, an upward drag while it can't scroll down calls onRefreshLoadMore (only when load-more
// is on, from app:isLoadMore or setLoadMore). No animations.
package com.cjj;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * This stub draws no header, footer, wave or progress view and reads only app:isLoadMore from XML,
 * unlike the library's layout, which shows animated, attribute-styled views; a refresh starts when
 * a drag past the touch slop is released.
 */
public class MaterialRefreshLayout extends FrameLayout {

    private boolean isLoadMore;
    private boolean isRefreshing;
    private boolean isLoadingMore;
    private MaterialRefreshListener refreshListener;
    private final int mTouchSlop;
    private float mTouchY;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray t = context.obtainStyledAttributes(attrs, net.galtenex.ptaximember.R.styleable.MaterialRefreshLayout);
        isLoadMore = t.getBoolean(net.galtenex.ptaximember.R.styleable.MaterialRefreshLayout_isLoadMore, false);
        t.recycle();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Only clears the busy flag so touches are handled again, where the library's layout also
     * hides its progress header.
     */
    public void finishRefresh() {
        isRefreshing = false;
    }

    public void finishRefreshLoadMore() {
        isLoadingMore = false;
    }

    private boolean canChildScrollUp() {
        View child = getChildAt(0);
        return child != null && child.canScrollVertically(-1);
    }

    private boolean canChildScrollDown() {
        View child = getChildAt(0);
        return child != null && child.canScrollVertically(1);
    }

    private boolean isPullDown(float dy) {
        return dy > mTouchSlop && !canChildScrollUp();
    }

    private boolean isPullUp(float dy) {
        return isLoadMore && dy < -mTouchSlop && !canChildScrollDown();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isRefreshing || isLoadingMore) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchY;
                if (isPullDown(dy) || isPullUp(dy)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (isRefreshing || isLoadingMore) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = e.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = e.getY() - mTouchY;
                if (isPullDown(dy)) {
                    isRefreshing = true;
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else if (isPullUp(dy)) {
                    isLoadingMore = true;
                    if (refreshListener != null) {
                        refreshListener.onRefreshLoadMore(this);
                    }
                }
                return true;
        }
        return true;
    }
}
