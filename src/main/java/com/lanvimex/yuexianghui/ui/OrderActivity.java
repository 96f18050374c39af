/*
 * Hosts a ViewPager of order fragments supplied by OrderViewPagerAdapter, with four text tabs
 * above it. Tapping a tab scrolls the pager to its page. Every page change, whether from a tap or
 * a swipe, resets all tabs to black and colours the selected one. Tabs map to pages as tvAll 0,
 * tvBuy 1, tvOrderFood 2 and tvOrder 3, and onClick and onPageSelected must keep this same order.
 */
package com.lanvimex.yuexianghui.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.adapter.OrderViewPagerAdapter;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.domain.ShopUser;

/**
 * 我的订单页面
 */
public class OrderActivity extends FragmentActivity implements
		View.OnClickListener {

	private RelativeLayout rl_back;
	private int pageIndex = 1;
	private ShopUser shopUser;
	private ViewPager mViewPager;
	private OrderViewPagerAdapter orderViewPagerAdapter;
	private TextView tvAll,tvBuy,tvOrder,tvOrderFood;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		initView();
		initData();
		setListener();
	}

	private void initData() {
		// The adapter needs the support fragment manager, which is why the activity extends
		// FragmentActivity.
		orderViewPagerAdapter = new OrderViewPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(orderViewPagerAdapter);
	}

	private void setListener() {
		rl_back.setOnClickListener(this);
		tvAll.setOnClickListener(this);
		tvBuy.setOnClickListener(this);
		tvOrder.setOnClickListener(this);
		tvOrderFood.setOnClickListener(this);
		// One listener handles both swipes and the setCurrentItem calls from onClick, so tab
		// colours are set only in onPageSelected.
		mViewPager.setOnPageChangeListener(onPageChangeListener);
	}
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Resetting all tabs first leaves exactly one tab highlighted. Positions outside 0 to
			// 3 leave every tab black.
			setDefaultColor();
			switch (position) {
			case 0:
				tvAll.setTextColor(Color.parseColor("#03A9F4"));
				break;
			case 1:
				tvBuy.setTextColor(Color.parseColor("#03A9F4"));
				break;
			case 2:
				tvOrderFood.setTextColor(Color.parseColor("#03A9F4"));
				break;
			case 3:
				tvOrder.setTextColor(Color.parseColor("#03A9F4"));
				break;
			default:
				break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
	private void setDefaultColor() {
		tvAll.setTextColor(Color.BLACK);
		tvBuy.setTextColor(Color.BLACK);
		tvOrder.setTextColor(Color.BLACK);
		tvOrderFood.setTextColor(Color.BLACK);
	}

	private void initView() {
		shopUser = AppContext.instance.user;
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		tvAll = (TextView) findViewById(R.id.tvAll);
		tvBuy = (TextView) findViewById(R.id.tvBuy);
		tvOrderFood = (TextView) findViewById(R.id.tvOrderFood);
		tvOrder = (TextView) findViewById(R.id.tvOrder);
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back: // 返回
			finish();
			break;
		case R.id.tvAll:
			// true animates the scroll, and onPageSelected then recolours the tabs.
			mViewPager.setCurrentItem(0, true);
			break;
		case R.id.tvBuy:
			mViewPager.setCurrentItem(1, true);
			break;
		case R.id.tvOrderFood:
			mViewPager.setCurrentItem(2, true);
			break;
		case R.id.tvOrder:
			mViewPager.setCurrentItem(3, true);
			break;
		default:
			break;
		}
	}
}
