/*
 * A ListView with a text header that grows while the user drags down at the top of the list, and a
 * clickable text footer that asks for the next page. Touch handling tracks the last raw Y and
 * stretches the header at half the drag distance. On release it either enters the refreshing state
 * at a fixed height or collapses the header. The refreshing and loading flags block repeat
 * requests until the caller's stopRefresh or stopLoadMore resets them, and both paths report to
 * the single IXListViewListener.
 */
package com.android.applibrary.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.applibrary.R;

/**
 * 列表: 顶部下拉刷新, 底部点 "查看更多" 加载下一页. 两者默认关闭, 由调用方打开.
 */
public class XListView extends ListView {
    private TextView headerView;
    private TextView footerView;
    private IXListViewListener listener;
    private boolean pullRefreshEnable;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loading;
    /**
     * -1 marks that no touch is being tracked; the first move after it gets a delta of 0 instead
     * of a jump from an unknown point.
     */
    private float lastY = -1;
    private int refreshHeight;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Padding is 12dp in pixels and the refresh threshold is four times that, 48dp; at density
        // 2.0 these are 24px and 96px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        refreshHeight = padding * 4;
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setText(R.string.xlistview_header_hint_normal);
        // The list measures a zero-high row as unsized, so the header's height is set inside a
        // container that the list sizes to it.
        LinearLayout headerContainer = new LinearLayout(context);
        headerContainer.addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Added as a non-selectable header; its text view starts 0 high, so nothing shows until
        // the user pulls.
        addHeaderView(headerContainer, null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setText(R.string.xlistview_footer_hint_normal);
        footerView.setVisibility(View.GONE);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The footer starts GONE and only setPullLoadEnable(true) shows it; a click still goes
        // through startLoadMore's checks.
        addFooterView(footerView, null, false);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            // Turning pull refresh off also collapses any header that is showing.
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
        headerView.setText(R.string.xlistview_header_hint_normal);
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footerView.setText(R.string.xlistview_footer_hint_normal);
    }

    private void startLoadMore() {
        // Ignores clicks while loading or when load-more is off, so onLoadMore fires once until
        // stopLoadMore clears the flag.
        if (pullLoadEnable && !loading) {
            loading = true;
            footerView.setText(R.string.xlistview_footer_hint_loading);
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    private void setHeaderHeight(int height) {
        // Negative heights are clamped to 0, since an upward drag can push the computed height
        // below zero.
        headerView.getLayoutParams().height = Math.max(height, 0);
        headerView.requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While refreshing, or with pull refresh off, touches go straight to the list, so the
        // header stays where it is.
        if (!pullRefreshEnable || refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY < 0 ? 0 : ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int height = headerView.getLayoutParams().height;
                // Dragging down at the top of the list pulls the header out at half the finger's pace.
                if (getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
                    // Example: height 40 and the finger moves down 30px, so the height becomes 40
                    // + 15 = 55; with a 96px threshold the hint stays normal.
                    setHeaderHeight(height + (int) (dy / 2));
                    headerView.setText(height + dy / 2 > refreshHeight ? R.string.xlistview_header_hint_ready
                            : R.string.xlistview_header_hint_normal);
                    // Returning true consumes the move, so the list does not scroll while the
                    // header is being pulled.
                    return true;
                }
                break;
            // Any other action (up, cancel and the like) ends the drag. Past the threshold the
            // header locks at refreshHeight and onRefresh fires once; otherwise the header
            // collapses to 0.
            default:
                lastY = -1;
                if (headerView.getLayoutParams().height > refreshHeight) {
                    refreshing = true;
                    headerView.setText(R.string.xlistview_header_hint_loading);
                    setHeaderHeight(refreshHeight);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    setHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * After handling each callback the owner must call stopRefresh or stopLoadMore, or further
     * refresh or load requests stay blocked.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
