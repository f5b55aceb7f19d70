/*
 * Turns each banner into a center-cropped ImageView page and loads the banner's image into it
 * through the shared NetworkManager. A tap posts that banner on the default EventBus, so a
 * subscriber elsewhere can act on its link. Pages are built in instantiateItem and removed in
 * destroyItem, and the page view doubles as its key, so isViewFromObject compares by identity.
 */
package com.valvavo.ucarselfdrive.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.applibrary.http.NetworkManager;
import com.android.volley.toolbox.j;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.BananerBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 活动首页轮播图的页: 每张图一页, 点击时把它的 BananerBean 发到 EventBus
 */
public class AutoSwitchForBAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<BananerBean> banners;

    public AutoSwitchForBAdapter(Context context, ArrayList<BananerBean> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Final so the click listener below keeps the banner of this position, whatever the list
        // holds later.
        final BananerBean banner = banners.get(position);
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The same default background is shown while the image loads and if it fails.
        NetworkManager.getInstance().loadImage(banner.getP1_1(), page, R.drawable.defalt_special_background,
                R.drawable.defalt_special_background, j.ORIGINAL);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(banner);
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
