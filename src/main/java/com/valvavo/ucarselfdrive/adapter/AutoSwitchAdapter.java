/*
 * Supplies one ViewPager page per notice, inflated from the notice item layout and showing that
 * notice's title and content. The pager calls instantiateItem to build a page and add it to the
 * container, and destroyItem to remove that same view. Because the page view itself is returned as
 * the key, isViewFromObject only needs an identity check.
 */
package com.valvavo.ucarselfdrive.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.MainActivitysBean;

import java.util.List;

/**
 * 公告轮播的页: 每条公告一页, 显示标题和内容
 */
public class AutoSwitchAdapter extends PagerAdapter {
    private Context context;
    private List<MainActivitysBean> notices;

    public AutoSwitchAdapter(Context context, List<MainActivitysBean> notices) {
        this.context = context;
        this.notices = notices;
    }

    @Override
    public int getCount() {
        // The list is read on each call and is not copied, so changing it from outside takes a
        // notifyDataSetChanged on this adapter.
        return notices.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = View.inflate(context, R.layout.notice_switch_item, null);
        ((TextView) page.findViewById(R.id.tv_notice_title)).setText(notices.get(position).getTitle());
        ((TextView) page.findViewById(R.id.tv_notice_content)).setText(notices.get(position).getContent());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
