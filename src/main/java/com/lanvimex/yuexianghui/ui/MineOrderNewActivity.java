/*
 * Shows the logged-in shop user's orders in two lists that always load together. Each load sends
 * two GET requests to the same order endpoint with the same page number: orderType 1 feeds the
 * first list and orderType 0 feeds the second. Each reply goes to its own callback, which parses
 * the JSON with Gson and then either passes the orders to setOrderData with their type or handles
 * a session, business or server error code. Pull-down reloads page 1 and replaces both lists,
 * while pull-up asks for the next page and appends to them. The shared pageIndex and pageFailed
 * fields make one failed load step the page back only once, and a forced-logout reply shows a
 * single dialog that logs the user out.
 */
package com.lanvimex.yuexianghui.ui;

import com.lanvimex.yuexianghui.common.NetUrlConstant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.adapter.OrderListAdapter;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.domain.OrderList;
import com.lanvimex.yuexianghui.domain.ShopUser;
import com.lanvimex.yuexianghui.message.ActivityEvent;
import com.lanvimex.yuexianghui.utils.NetUtils;
import com.lanvimex.yuexianghui.utils.UserUtils;
import com.lanvimex.yuexianghui.view.MeasureListView;
import com.lanvimex.yuexianghui.view.PullToRefreshView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineOrderNewActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private MeasureListView mListView;
    private MeasureListView mListView1;
	private RelativeLayout rl_back;
	private PullToRefreshView pullToRefreshView;
	private TextView tvquick, tvdiscount;
	/**
	 * Page number sent in both requests. It starts at 1, pull-up raises it and pull-down resets it
	 * to 1.
	 */
	private int pageIndex = 1;
	private boolean isRefresh = true;// 表示是下拉刷新还是上拉加载，默认下拉刷新
	private boolean pageFailed;// 本次加载的两个请求是否已有一个失败，pageIndex只退回一次
	/**
	 * Set once the forced-logout dialog is shown and never cleared, so later FORCE_QUIT replies on
	 * this screen show nothing.
	 */
	private AlertDialog forceQuitDialog;
	/**
	 * Backing list for the orderType 1 view. The adapter holds this same object, so the list is
	 * cleared and filled in place rather than replaced.
	 */
	private List<OrderList.Order> orders = new ArrayList<OrderList.Order>();
    /**
     * Same role for the orderType 0 view and its adapter.
     */
    private List<OrderList.Order> orders1 = new ArrayList<OrderList.Order>();
	private OrderListAdapter orderListAdapter;
    private OrderListAdapter orderListAdapter1;
	private ProgressBar mProgressBar;
	private String phoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_order_new);
		// Views must be found before adapters and listeners are attached to them, and the first
		// request goes out last so its callbacks find everything in place.
		initView();
		initData();
		setListener();
		requestData();
	}

	private void initData() {
		orderListAdapter = new OrderListAdapter(MineOrderNewActivity.this,orders);
        orderListAdapter1 = new OrderListAdapter(MineOrderNewActivity.this,orders1);
        mListView.setAdapter(orderListAdapter);
        mListView1.setAdapter(orderListAdapter1);
	}

	private void requestData() {
		// Cleared at the start of each load so that the first failure of the new pair may step
		// pageIndex back.
		pageFailed = false;
		// 调用接口
		Map<String, String> map = new HashMap<String, String>();
		map.put("t", AppContext.instance.user.token);
		map.put("shopUserId", AppContext.instance.user.shopUserId);
		map.put("shopId", AppContext.instance.user.shopId);
		map.put("pageIndex", String.valueOf(pageIndex));
		// The two maps differ only in orderType. The reply to this one is handled by
		// requestCallBack and ends up in the first list.
		map.put("orderType", "1");
		NetUtils.getInstance().httpGet(
				NetUrlConstant.GET_ORDER_BY_SHOP_USER, 
				map, 
				requestCallBack);
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("t", AppContext.instance.user.token);
        map1.put("shopUserId", AppContext.instance.user.shopUserId);
        map1.put("shopId", AppContext.instance.user.shopId);
        map1.put("pageIndex", String.valueOf(pageIndex));
        // The reply to this one is handled by requestCallBack1 and shown in the second list.
        map1.put("orderType", "0");
        NetUtils.getInstance().httpGet(
                NetUrlConstant.GET_ORDER_BY_SHOP_USER,
                map1,
                requestCallBack1);
	}

	/**
	 * Handles the reply to the orderType 1 request. Whichever of the two replies arrives first
	 * hides the progress bar.
	 */
	private RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {

		@Override
		public void onFailure(HttpException error, String msg) {
			mProgressBar.setVisibility(View.GONE);
			// Example: pull-up moves pageIndex from 3 to 4 and both requests fail. The first
			// failure sets it back to 3 and sets pageFailed, so the second leaves it at 3. On page
			// 1 it is never lowered.
			if (pageIndex > 1 && !pageFailed) pageIndex = pageIndex - 1;// 如果访问接口失败，把pageIndex减一
			pageFailed = true;
			Toast.makeText(MineOrderNewActivity.this, "" + msg,
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			Log.e("", responseInfo.result);
			mProgressBar.setVisibility(View.GONE);
			Gson gson = new Gson();
			// The body is logged and then parsed into OrderList. The code field picks the branch
			// below, and any other code is ignored.
			OrderList orderDetail = gson.fromJson(responseInfo.result,
					OrderList.class);
			// code=SUCCESS（成功）,INVALID_SESSION(无效会话),BUSINESS_ERROR(业务逻辑异常),EXCEPTION(服务器异常),FORCE_QUIT
			String code = orderDetail.code;
			if ("SUCCESS".equals(code)) {
				List<OrderList.Order> datas = orderDetail.data;
				setOrderData(datas,1);
			} else if ("INVALID_SESSION".equals(code)) {
				// An invalid session opens the login screen without finishing this one.
				Intent intent = new Intent(MineOrderNewActivity.this,
						LoginActivity.class);
				startActivity(intent);
			} else if ("BUSINESS_ERROR".equals(code)) {
				Toast.makeText(MineOrderNewActivity.this,
						"" + orderDetail.msg, Toast.LENGTH_SHORT).show();
			} else if ("EXCEPTION".equals(code)) {
				Toast.makeText(MineOrderNewActivity.this, "服务器异常",
						Toast.LENGTH_SHORT).show();
			} else if ("FORCE_QUIT".equals(code)) {// 该账号在别处登录
				showForceQuitDialog();
			}
		}
	};
    /**
     * Mirror of requestCallBack for the orderType 0 request. Only the type passed to setOrderData
     * differs.
     */
    private RequestCallBack<String> requestCallBack1 = new RequestCallBack<String>() {

        @Override
        public void onFailure(HttpException error, String msg) {
            mProgressBar.setVisibility(View.GONE);
            if (pageIndex > 1 && !pageFailed) pageIndex = pageIndex - 1;// 如果访问接口失败，把pageIndex减一
            pageFailed = true;
            Toast.makeText(MineOrderNewActivity.this, "" + msg,
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            Log.e("", responseInfo.result);
            mProgressBar.setVisibility(View.GONE);
            Gson gson = new Gson();
            OrderList orderDetail = gson.fromJson(responseInfo.result,
                    OrderList.class);
            // code=SUCCESS（成功）,INVALID_SESSION(无效会话),BUSINESS_ERROR(业务逻辑异常),EXCEPTION(服务器异常),FORCE_QUIT
            String code = orderDetail.code;
            if ("SUCCESS".equals(code)) {
                List<OrderList.Order> datas = orderDetail.data;
                setOrderData(datas,0);
            } else if ("INVALID_SESSION".equals(code)) {
                Intent intent = new Intent(MineOrderNewActivity.this,
                        LoginActivity.class);
                startActivity(intent);
            } else if ("BUSINESS_ERROR".equals(code)) {
                Toast.makeText(MineOrderNewActivity.this,
                        "" + orderDetail.msg, Toast.LENGTH_SHORT).show();
            } else if ("EXCEPTION".equals(code)) {
                Toast.makeText(MineOrderNewActivity.this, "服务器异常",
                        Toast.LENGTH_SHORT).show();
            } else if ("FORCE_QUIT".equals(code)) {// 该账号在别处登录
                showForceQuitDialog();
            }
        }
    };


	protected void showForceQuitDialog() {
		if (forceQuitDialog != null) {// 两个请求都被强制下线时只提示一次
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("您的账号在别处登录。");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				logout();
			}
		});
		builder.setCancelable(false);
		// show() returns the dialog, and storing it here is what the null check above relies on.
		// Because of setCancelable(false), only the button closes it.
		forceQuitDialog = builder.show();
	}

	/**
	 * 退出登录
	 */
	public void logout() {
		// Clears the in-memory login flag and the stored user and shop, then opens login. It
		// finishes this screen and also the static MainActivity instance if one is set.
		AppContext.instance.isLogin = false;
		UserUtils.setUser(new ShopUser());
		UserUtils.removeShop();
		Intent intent = new Intent(this, LoginActivity.class);
		this.startActivity(intent);
		this.finish();
		if (MainActivity.instance != null) {
			MainActivity.instance.finish();
		}
	}

	/**
	 * Routes data by orderType: 1 updates orders, mListView and tvdiscount, and any other value
	 * updates orders1, mListView1 and tvquick. On pull-down the list is replaced; on pull-up it is
	 * appended to.
	 */
	protected void setOrderData(List<OrderList.Order> datas, int orderType) {
        if(orderType ==1) {
            if (isRefresh) {
                // A null list on refresh hides the list and shows the text view instead, but the
                // earlier entries stay in orders.
                if (datas == null) {
                    mListView.setVisibility(View.GONE);
                    tvdiscount.setVisibility(View.VISIBLE);
                } else {
                    orders.clear();
                    orders.addAll(datas);
                    tvdiscount.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    orderListAdapter.notifyDataSetChanged();
                }
            } else {
                // When appending, a null page changes nothing, so the pages already loaded stay on
                // screen.
                if (datas != null) {
                    orders.addAll(datas);
                    tvdiscount.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    orderListAdapter.notifyDataSetChanged();
                }
            }
        }else {
            if (isRefresh) {
                if (datas == null) {
                    mListView1.setVisibility(View.GONE);
                    tvquick.setVisibility(View.VISIBLE);
                } else {
                    orders1.clear();
                    orders1.addAll(datas);
                    tvquick.setVisibility(View.GONE);
                    mListView1.setVisibility(View.VISIBLE);
                    orderListAdapter1.notifyDataSetChanged();
                }
            } else {
                if (datas != null) {
                    orders1.addAll(datas);
                    tvquick.setVisibility(View.GONE);
                    mListView1.setVisibility(View.VISIBLE);
                    orderListAdapter1.notifyDataSetChanged();
                }
            }
        }

	}

	private void setListener() {
		rl_back.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
        // The second list needs its own listener because the activity's onItemClick reads from
        // orders, not orders1.
        mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(MineOrderNewActivity.this,
                        OrderDetailsActivity.class);
                // position indexes orders1 directly, so the rows of the list and orders1 must stay
                // in the same order.
                intent.putExtra("userOrderId", orders1.get(position).userOrderId);
                intent.putExtra("title", "买单详情");
                // btnConfirm is 0 here and 1 for the first list, while isMineOrder and intentPlace
                // are the same for both.
                intent.putExtra("btnConfirm", 0);
                intent.putExtra("isMineOrder", 1);
                intent.putExtra("intentPlace", "MineOrderNewActivity");
                startActivity(intent);

                // Posted on the default EventBus after the details screen is started. Only this
                // list posts it.
                EventBus.getDefault().post(new ActivityEvent("2"));
            }
        });
		pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						// Moves to the next page, and isRefresh false makes setOrderData append.
						pageIndex = pageIndex + 1;
						isRefresh = false;
						requestData();
						// The footer indicator ends as soon as the requests are sent, not when
						// their replies arrive. The header below works the same way.
						pullToRefreshView.onFooterRefreshComplete();
					}
				});
		pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						// Back to page 1 with isRefresh true, so the replies replace both lists.
						pageIndex = 1;
						isRefresh = true;
						requestData();
						pullToRefreshView.onHeaderRefreshComplete();
					}
				});
	}

	private void initView() {
		mListView = (MeasureListView) findViewById(R.id.listView);
        mListView1 = (MeasureListView) findViewById(R.id.listView1);
		// The progress bar id comes from another library's R class rather than this app's.
		mProgressBar = (ProgressBar) findViewById(com.alibaba.openIM.kit.R.id.progress);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		tvquick = (TextView) findViewById(R.id.tvquick);
		tvdiscount = (TextView) findViewById(R.id.tvdiscount);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back: // 返回
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(MineOrderNewActivity.this,
				OrderDetailsActivity.class);
		// Opens details for the tapped orderType 1 order, with btnConfirm set to 1.
		intent.putExtra("userOrderId", orders.get(position).userOrderId);
		intent.putExtra("title", "点菜详情");
		intent.putExtra("btnConfirm", 1);
		intent.putExtra("isMineOrder", 1);
		intent.putExtra("intentPlace", "MineOrderNewActivity");
		startActivity(intent);
	}

}
