/*
 * Shows a paged list of the current shop user's orders. Pull-to-refresh starts again at page 1,
 * and load-more appends the next page. pageIndex, isRefresh and orders are state shared by all the
 * callbacks: each listener sets isRefresh and pageIndex before calling requestData, and the single
 * requestCallBack reads them to choose between replacing and appending, rolling the page number
 * back when a load brings nothing. orders is the same list object the adapter holds, so changing
 * it and then calling notifyDataSetChanged updates the display. Tapping a row opens the order
 * detail screen, and session error codes lead back to login.
 */
package com.lanvimex.yuexianghui.ui;

import com.lanvimex.yuexianghui.common.NetUrlConstant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.lanvimex.yuexianghui.utils.CommonUtils;
import com.lanvimex.yuexianghui.utils.NetUtils;
import com.lanvimex.yuexianghui.utils.UserUtils;
import com.lanvimex.yuexianghui.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineOrderActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
    private ProgressBar mProgressBar;
    private RelativeLayout rl_back;
    private RefreshListView mListView;
    private SwipeRefreshLayout mRefreshLayout;
    private OrderListAdapter orderListAdapter;
    /**
     * One-based page number sent with each request. It starts at 1, so the first request in
     * onCreate fetches the first page.
     */
    private int pageIndex = 1;
    /**
     * When true, the next successful result replaces the list; when false, it is appended. It
     * starts true, so the first load behaves as a refresh.
     */
    private boolean isRefresh = true;
    /**
     * This same instance is given to OrderListAdapter in initData. It must be changed in place and
     * never reassigned, or the adapter would keep showing the old list.
     */
    private List<OrderList.Order> orders = new ArrayList<OrderList.Order>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_order);
        // Views, adapter and listeners are all set up before requestData, so the response always
        // has a list and indicators to update.
        initView();
        initData();
        setListener();
        requestData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_back:
            this.finish();
            break;

        default:
            break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this,OrderDetailsActivity.class);
        // The tapped position is used as an index into orders, the list behind the adapter. The
        // detail screen gets the order id and a flag that marks it as opened from this list.
        intent.putExtra("userOrderId", orders.get(position).userOrderId);
        intent.putExtra("title", "点菜详情");
        intent.putExtra("isMineOrder", 1);
        intent.putExtra("intentPlace", "MineOrderActivity");
        startActivity(intent);
    }

    private void initView() {
        rl_back = (RelativeLayout)findViewById(R.id.rl_back);
        mProgressBar = (ProgressBar) findViewById(com.alibaba.openIM.kit.R.id.progress);
        mListView = (RefreshListView) findViewById(R.id.listView);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
    }
    private void initData() {
        orderListAdapter = new OrderListAdapter(MineOrderActivity.this, orders);
        mListView.setAdapter(orderListAdapter);
    }

    private void setListener() {
        rl_back.setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(onRefreshListener);
        mListView.setOnLoadListener(onLoadListener);
        mListView.setOnItemClickListener(this);
    }
    /**
     * Sends the token, shopUserId, shopId, the current pageIndex and a fixed orderType of "1". All
     * responses go to the shared requestCallBack, which reads isRefresh and pageIndex.
     */
    private void requestData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("t", AppContext.instance.user.token);
        params.put("shopUserId", AppContext.instance.user.shopUserId);
        params.put("shopId", AppContext.instance.user.shopId);
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("orderType", "1");
        NetUtils.getInstance().httpGet(NetUrlConstant.GET_ORDER_BY_SHOP_USER, params, requestCallBack);
    }

    /**
     * Only non-empty pages reach this method. On refresh it empties the list, fills it again,
     * stops the swipe spinner and shows the layout. On load-more it appends and ends the footer's
     * loading state; for example, 10 orders followed by a second page of 10 gives 20 rows.
     */
    protected void setOrderData(List<OrderList.Order> datas) {

        if (isRefresh) {
            orders.clear();
            orders.addAll(datas);
            orderListAdapter.notifyDataSetChanged();
            mRefreshLayout.setRefreshing(false);
            CommonUtils.showView(mRefreshLayout);
        } else {
            orders.addAll(datas);
            orderListAdapter.notifyDataSetChanged();
            mListView.onLoadComplete();
        }
    }
    /**
     * 获取订单数据请求回调
     */
    private RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {
        @Override
        public void onFailure(HttpException error, String msg) {
            mProgressBar.setVisibility(View.GONE);
            // A failed request undoes the page step, and the guard keeps the value at least 1. For
            // example, if onLoad raised the page to 2 and the request fails, the page returns to
            // 1, so the next load-more asks for page 2 again.
            if (pageIndex > 1)
                pageIndex--;
            mRefreshLayout.setRefreshing(false);
            mListView.onLoadComplete();
            Toast.makeText(MineOrderActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            Log.e("", responseInfo.result);
            mProgressBar.setVisibility(View.GONE);
            Gson gson = new Gson();
            OrderList orderDetail = gson.fromJson(responseInfo.result,
                    OrderList.class);
            // Both loading indicators are stopped before the code is checked, so they stop for
            // every response code.
            mRefreshLayout.setRefreshing(false);
            mListView.onLoadComplete();
            String code = orderDetail.code;
            // 加载更多没有取到订单时，页码退回
            if (!isRefresh && (!"SUCCESS".equals(code) || orderDetail.data == null || orderDetail.data.isEmpty()))
                pageIndex--;
            if ("SUCCESS".equals(code)) {
                List<OrderList.Order>  datas = orderDetail.data;
                // An empty refresh opens the no-orders dialog. An empty load-more changes nothing
                // beyond the page rollback above.
                if (datas != null && datas.size() > 0) {
                    setOrderData(datas);
                }else if (isRefresh) {
                    requeriedAlert();
                }
            } else if ("INVALID_SESSION".equals(code)) {
                // An invalid session opens the login screen but leaves this activity in the back
                // stack.
                Intent intent = new Intent(MineOrderActivity.this,LoginActivity.class);
                startActivity(intent);
            } else if ("BUSINESS_ERROR".equals(code)) {
                Toast.makeText(MineOrderActivity.this, orderDetail.msg + "", Toast.LENGTH_SHORT).show();
            } else if ("EXCEPTION".equals(code)) {
                Toast.makeText(MineOrderActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
            }else if ("FORCE_QUIT".equals(code)) {
                // Forced quit shows a dialog whose only button calls logout.
                showForceQuitDialog();
            }
        }
    };
    /**
     * 点击加载更多调用
     */
    private RefreshListView.OnLoadListener onLoadListener  = new RefreshListView.OnLoadListener() {
        @Override
        public void onLoad() {
            // isRefresh is set to false before the request, so the callback appends the next page
            // instead of replacing the list.
            isRefresh = false;
            pageIndex++;
            requestData();
        }
    };
    /**
     * 下拉刷新调用
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Going back to page 1 with isRefresh set makes the callback replace the whole list
            // with the first page.
            isRefresh = true;
            pageIndex = 1;
            requestData();
        }
    };
    /**
     * 未查询到满足条件的数据来客户端做处理
     */
    private void requeriedAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("未找到符合条件的订单");
        builder.setPositiveButton("重新查询", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The dialog's single button closes the dialog and finishes the activity, which
                // returns the user to the previous screen.
                MineOrderActivity.this.finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * 强制离线
     */
    protected void showForceQuitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您的账号在别处登录。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                logout();
            }
        });
        // Because the dialog cannot be cancelled, back or an outside tap cannot dismiss it; the
        // user must press the button, which logs out.
        builder.setCancelable(false);
        builder.show();
    }
    /**
     * 注销用户
     */
    public void logout() {
        AppContext.instance.isLogin = false;
        UserUtils.setUser(new ShopUser());
        UserUtils.removeShop();
        Intent intent = new Intent(MineOrderActivity.this,LoginActivity.class);
        startActivity(intent);
        finish();
        if (MainActivity.instance != null) {
            MainActivity.instance.finish();
        }
    }
}
