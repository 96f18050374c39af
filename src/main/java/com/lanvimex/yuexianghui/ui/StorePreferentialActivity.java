/*
 * Shows a shop's promotional activities in five swipeable tabs: all activities first, then four
 * category tabs. onCreate binds the views, wires the listeners, builds the five
 * ActivityListFragment pages with their index in the arguments, and then posts a request for the
 * offers. On a successful response, setPreferentialData copies every item into the all-activities
 * list, sorts items into the category lists by their precondition and postcondition types, and
 * tells each fragment's existing adapter to refresh. Tab clicks and page swipes share the indices
 * 0 to 4, so a click moves the pager and the page-change listener recolours the tab labels.
 */
package com.lanvimex.yuexianghui.ui;

import com.lanvimex.yuexianghui.common.NetUrlConstant;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.adapter.ActivityViewPagerAdapter;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.domain.Preferential;
import com.lanvimex.yuexianghui.domain.Preferential.ActivityAndReward;
import com.lanvimex.yuexianghui.fragment.ActivityListFragment;
import com.lanvimex.yuexianghui.utils.CommonUtils;
import com.lanvimex.yuexianghui.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺优惠
 * 1，全部活动 2，满减 3，满折 4，X元购 5，满赠
 */
public class StorePreferentialActivity extends FragmentActivity implements OnClickListener {

    private ViewPager mViewPager;
    private TextView tvAll, tvFullCut, tvFullFolding, tvMinus, tvFullDelivery;
    private String shopId;
    private List<ActivityListFragment> fragments;
    /**
     * Public lists filled by setPreferentialData, one per tab: every received item goes into
     * preferentactivityItems, and each of the other four gets only the items of its category. This
     * class only appends to them and never clears them.
     */
    public List<ActivityAndReward> preferentactivityItems = new ArrayList<Preferential.ActivityAndReward>();
    public List<ActivityAndReward> fullCutItems = new ArrayList<Preferential.ActivityAndReward>();
    public List<ActivityAndReward> fullFoldingItems = new ArrayList<Preferential.ActivityAndReward>();
    public List<ActivityAndReward> minusItems = new ArrayList<Preferential.ActivityAndReward>();
    public List<ActivityAndReward> fullDeliveryItems = new ArrayList<Preferential.ActivityAndReward>();
    private ActivityViewPagerAdapter activityViewPagerAdapter;
    private ProgressBar mProgressBar;

    private RelativeLayout rl_back;
    /**
     * The call order matters. Views must be bound before listeners are set on them. The fragment
     * list must also exist before the request's callback reaches setPreferentialData, which walks
     * that list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_preferential);
        
        initView();
        setListener();
        initData();
        requestData();
    }

    private void requestData() {
		// The shop id comes from the logged-in user held by AppContext and is appended to the
		// endpoint as a path segment; the POST carries no parameters.
		String url = NetUrlConstant.getSpecialOfferById + "/" + AppContext.instance.user.shopId;
		NetUtils.getInstance().httpPost(url, null, requestCallBack);
	}
	
    /**
     * Both outcomes hide the progress bar; only a network failure shows a toast.
     */
    private RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {

		@Override
		public void onFailure(HttpException error, String msg) {
			mProgressBar.setVisibility(View.GONE);
            Toast.makeText(StorePreferentialActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			mProgressBar.setVisibility(View.GONE);
			Preferential preferential = new Gson().fromJson(responseInfo.result, Preferential.class);
			String code = preferential.code;
			final List<ActivityAndReward> datas = preferential.data;
			// Data is applied only when the server code is exactly SUCCESS and the list holds at
			// least one item. Otherwise the pages stay empty and no message is shown.
			if ("SUCCESS".equals(code) && datas != null && datas.size() > 0) {
				setPreferentialData(datas);
				CommonUtils.showView(mViewPager);
			}
		}
	};

    /**
     * 显示设置优惠信息
     * @param datas
     */
    protected void setPreferentialData(List<ActivityAndReward> datas) {
    	// Every item goes into the all-activities list first, whatever its types.
    	preferentactivityItems .addAll(datas);
    	for(int i=0;i<datas.size();i++){
    		ActivityAndReward activityAndReward=datas.get(i);
    		String preconditionType = activityAndReward.preconditionType;
    		String postconditionType = activityAndReward.postconditionType;
    		// EXCEED paired with SUBTRACT, DISCOUNT or GIVING goes to fullCutItems,
    		// fullFoldingItems or fullDeliveryItems. NONE with SUBTRACT goes to minusItems, and
    		// any other pair appears only under all. For example, an item with EXCEED and DISCOUNT
    		// ends up in preferentactivityItems and fullFoldingItems.
    		if("EXCEED".equals(preconditionType)){//满
    			if("SUBTRACT".equals(postconditionType)){//减
    				fullCutItems.add(activityAndReward);
    			}
    			if("DISCOUNT".equals(postconditionType)){//折
    				fullFoldingItems.add(activityAndReward);
    			}
    			if("GIVING".equals(postconditionType)){//赠
    				fullDeliveryItems.add(activityAndReward);
    			}
    			
    		}
    		if("NONE".equals(preconditionType)&&"SUBTRACT".equals(postconditionType)){//元购 无门槛
    			minusItems.add(activityAndReward);
    		}
    	}
    	// Fragments whose adapter is still null are skipped; the others are told to redraw from
    	// the updated lists.
    	for(int i=0;i<fragments.size();i++){
    		ActivityListFragment activityListFragment=fragments.get(i);
    		if(activityListFragment.activityListAdapter!=null){
    			fragments.get(i).activityListAdapter.notifyDataSetChanged();
    		}
    		
    	}
	}

	/**
	 * Creates five fragments whose position argument, 0 to 4, matches the tab order used by
	 * onClick and onPageSelected.
	 */
	private void initData() {
        shopId = getIntent().getStringExtra("shopId");
        fragments = new ArrayList<ActivityListFragment>();
        for (int i=0; i<5; i++) {
            ActivityListFragment fragment = new ActivityListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        activityViewPagerAdapter = new ActivityViewPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(activityViewPagerAdapter);


    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        tvAll = (TextView) findViewById(R.id.tvAll);
        tvFullCut = (TextView) findViewById(R.id.tvFullCut);
        tvFullFolding = (TextView) findViewById(R.id.tvFullFolding);
        tvMinus = (TextView) findViewById(R.id.tvMinus);
        tvFullDelivery = (TextView) findViewById(R.id.tvFullDelivery);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
    }

    private void setListener() {
        rl_back.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        tvFullCut.setOnClickListener(this);
        tvFullFolding.setOnClickListener(this);
        tvMinus.setOnClickListener(this);
        tvFullDelivery.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(onPageChangeListener);
    }

    @Override
    public void onClick(View v) {
        // Each tab label maps to a fixed page index and scrolls there with animation; the back
        // area closes the screen.
        switch (v.getId()) {
        case R.id.rl_back:
			finish();
			break;
        case R.id.tvAll:
            mViewPager.setCurrentItem(0, true);
            break;
        case R.id.tvFullCut:
            mViewPager.setCurrentItem(1, true);
            break;
        case R.id.tvFullFolding:
            mViewPager.setCurrentItem(2, true);
            break;
        case R.id.tvMinus:
            mViewPager.setCurrentItem(3, true);
            break;
        case R.id.tvFullDelivery:
            mViewPager.setCurrentItem(4, true);
            break;
        }
    }

    private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            setDefaultColor();
            switch (position) {
            case 0:
                tvAll.setTextColor(Color.parseColor("#03A9F4"));
                break;
            case 1:
                tvFullCut.setTextColor(Color.parseColor("#03A9F4"));
                break;
            case 2:
                tvFullFolding.setTextColor(Color.parseColor("#03A9F4"));
                break;
            case 3:
                tvMinus.setTextColor(Color.parseColor("#03A9F4"));
                break;
            case 4:
            	tvFullDelivery.setTextColor(Color.parseColor("#03A9F4"));
            	break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    protected void setDefaultColor() {
        tvAll.setTextColor(Color.BLACK);
        tvFullCut.setTextColor(Color.BLACK);
        tvFullFolding.setTextColor(Color.BLACK);
        tvMinus.setTextColor(Color.BLACK);
        tvFullDelivery.setTextColor(Color.BLACK);
	}

}
