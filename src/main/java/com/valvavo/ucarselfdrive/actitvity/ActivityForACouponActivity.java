/*
 * A full-screen coupon chooser that slides its list up over a snapshot of its own content. The
 * coupons come from the "coupons" intent extra, and the choice goes back through the coupon
 * listener held by AppManager. Choosing a coupon passes that coupon, "not use" passes null, and
 * the arrow or back key close without a choice. Every way of closing uses the same top-to-bottom
 * exit animation. onDestroy releases the snapshot helper.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.applibrary.ui.view.SimpleAnimatorListener;
import com.android.applibrary.ui.view.XListView;
import com.android.applibrary.utils.ScreenUtils;
import com.android.applibrary.utils.ViewSnapshotUtils;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.adapter.CouponAdapter;
import com.valvavo.ucarselfdrive.bean.ActivityCouponsBean;
import com.valvavo.ucarselfdrive.manager.AppManager;

import java.util.ArrayList;

/**
 * 
 * @类描述：选择可用优惠券
 *
 */
public class ActivityForACouponActivity extends Activity {
	private LinearLayout couponLayout;
	private XListView couponListView;
	private CouponAdapter couponAdapter;
	private TextView notUseCouponView;
	private ImageView arrowView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_valid_coupon_layout);
		initViews();
		setListeners();
	}

	@SuppressWarnings("unchecked")
	public void initViews() {
		// The content view is captured and then set as its own background.
		Bitmap bitmap = ViewSnapshotUtils.capture(findViewById(android.R.id.content));
		couponLayout = (LinearLayout) findViewById(R.id.ll_valid_coupon_layout);
		findViewById(android.R.id.content).setBackgroundDrawable(new BitmapDrawable(bitmap));
		notUseCouponView = (TextView) findViewById(R.id.tv_not_use_coupon);
		couponAdapter = new CouponAdapter(this);
		// The extra must be a serialized ArrayList of ActivityCouponsBean; the cast is unchecked.
		ArrayList<ActivityCouponsBean> coupons = (ArrayList<ActivityCouponsBean>) getIntent().getSerializableExtra(
				"coupons");
		couponAdapter.setCoupons(coupons);
		arrowView = (ImageView) findViewById(R.id.iv_arrow);
		couponListView = (XListView) findViewById(R.id.lv_valid_coupon);
		couponListView.setAdapter(couponAdapter);

		// 列表从屏幕底部滑入
		PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY",
				ScreenUtils.getScreenHeight(this), 0);
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(couponLayout, translationY);
		animator.setDuration(500);
		animator.start();

		animator.addListener(new SimpleAnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// Turns the arrow to point the other way only after the slide has ended.
				ObjectAnimator arrowAnimator = ObjectAnimator.ofFloat(arrowView, "rotation", 0f, 180f);
				arrowAnimator.setDuration(300);
				arrowAnimator.start();
			}
		});
	}

	public void setListeners() {
		arrowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.activity_stay, R.anim.activity_top_to_bottom);
			}
		});

		notUseCouponView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Null reports that no coupon is used; without a listener the screen still closes.
				if (AppManager.getInstance().getCouponListener() != null) {
					AppManager.getInstance().getCouponListener().onCouponSelected(null);
				}
				finish();
				overridePendingTransition(R.anim.activity_stay, R.anim.activity_top_to_bottom);
			}
		});

		couponListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ActivityCouponsBean coupon = (ActivityCouponsBean) parent.getItemAtPosition(position);
				// Without a listener, tapping a coupon leaves the screen open.
				if (AppManager.getInstance().getCouponListener() != null) {
					AppManager.getInstance().getCouponListener().onCouponSelected(coupon);
					finish();
					overridePendingTransition(R.anim.activity_stay, R.anim.activity_top_to_bottom);
				}

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The screen is finished here, but the event still goes to the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			overridePendingTransition(R.anim.activity_stay, R.anim.activity_top_to_bottom);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ViewSnapshotUtils.release();
	}
}
