/*
 * Lets the user manage and pick canned chat replies for the shop. It loads the reply list from the
 * server into a swipe list, lets the user mark one entry, add a new one through a bottom popup, or
 * swipe one away to delete it on the server. Each request carries shopUserId and token from
 * AppContext plus shopId from shared preferences. The data list is filled and changed by the
 * network callbacks, and each change is followed by notifyDataSetChanged. The send button
 * broadcasts the checked message as an IM_BROADCAST intent to this package and closes the screen.
 */
package chat;

import com.lanvimex.yuexianghui.common.NetUrlConstant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chat.adapter.SwipeListViewAdapter;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.domain.AddNewReplyResult;
import com.lanvimex.yuexianghui.domain.ReplyDeleteBean;
import com.lanvimex.yuexianghui.domain.ReplyListBean;
import com.lanvimex.yuexianghui.utils.Logger;
import com.lanvimex.yuexianghui.utils.NetUtils;
import com.lanvimex.yuexianghui.utils.SharePreferenceUtil;
import com.lanvimex.yuexianghui.utils.ToastUtil;
import com.lanvimex.yuexianghui.view.swipeListview.BaseSwipeListViewListener;
import com.lanvimex.yuexianghui.view.swipeListview.SwipeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickReplyActivity extends Activity {

    @ViewInject(R.id.lv_reply)
    private SwipeListView lv_reply;

    @ViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @ViewInject(R.id.rl_send)
    private RelativeLayout rl_send;
    @ViewInject(R.id.rl_progressBar)
    private RelativeLayout rl_progressBar;
    @ViewInject(R.id.rl_result)
    private RelativeLayout rl_result;
    @ViewInject(R.id.layout_loading)
    private RelativeLayout layout_loading;

    @ViewInject(R.id.tv_add_new_reply)
    private TextView tv_add_new_reply;
    private SwipeListViewAdapter replyAdapter;
    /**
     * Backing list for the swipe list; it is created once in initData and afterwards only changed
     * in place (clear, addAll, remove), never replaced, so the adapter built on it keeps seeing
     * the current entries.
     */
    private List<ReplyListBean.DataEntity> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_reply);
        // Fills the @ViewInject fields and binds the @OnClick handlers; it must run before
        // initData, which already uses lv_reply, and initData must create data and the adapter
        // before getReplyNetData's callback fills them.
        ViewUtils.inject(this);
        initData();
        getReplyNetData();
        initListener();
    }

    private void initListener() {

        lv_reply.setSwipeListViewListener(new BaseSwipeListViewListener() {

            @Override
            public void onClickFrontView(int position) {
                super.onClickFrontView(position);
                // Closes any row whose back view is swiped open before the selection changes, so a
                // tap never leaves a delete button showing on another row.
                lv_reply.closeOpenedItems();
                // Single-choice toggle: tapping the checked row clears every row, and tapping any
                // other row clears every row and checks that one. With rows 0 to 2 and row 1
                // checked, tapping 1 leaves none checked and tapping 2 leaves only 2 checked.
                if (data.get(position).isCheck()) {
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setIsCheck(false);
                    }
                } else {
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setIsCheck(false);
                    }
                    data.get(position).setIsCheck(true);
                }

                replyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDismiss(int[] reverseSortedPositions) {
                super.onDismiss(reverseSortedPositions);
                // Only the first dismissed position is deleted; each swipe is handled as one item.
                removeQuickReply(reverseSortedPositions[0]);
            }
        });
    }

    /**
     * 删除快捷回复
     */
    private void removeQuickReply(final int index) {
        // The reply's server id is read from the list at the time of the swipe and sent with the
        // same credentials as the other requests.
        Map<String, String> map = new HashMap<>();
        map.put("quickReplyId", data.get(index).getQuickReplyId());
        map.put("shopUserId", AppContext.instance.user.shopUserId);
        map.put("t", AppContext.instance.user.token);
        String shopId = SharePreferenceUtil.getInstance().getStringValue("shopId", "");
        map.put("shopId", shopId);
        NetUtils.getInstance().httpPost(NetUrlConstant.REPLY_DELETE, map, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logger.i(responseInfo.result);
                ReplyDeleteBean replyDeleteBean = new Gson().fromJson(responseInfo.result, ReplyDeleteBean.class);
                // The constant is compared on the left so a missing code in the JSON counts as a
                // failure rather than throwing.
                if ("SUCCESS".equals(replyDeleteBean.getCode())) {
                    ToastUtil.show("删除成功");
                    // Removes by the index captured when the request was sent, then redraws the
                    // list.
                    data.remove(index);
                    replyAdapter.notifyDataSetChanged();
                    // A deletion can drop the count below the limit, so the add link's visibility
                    // is checked again.
                    addNewReplyIsShow(data);
                } else {
                    ToastUtil.show("删除失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.show("删除失败");
            }
        });
    }

    private void initData() {
        // 设置右划distance
        float btn_reply_item_w = getResources().getDimension(R.dimen.btn_reply_item_w);
        // Swipe offset equals screen width minus the back button width, so an opened row slides
        // just far enough to uncover the button: on a 1080 px screen with a 240 px button the
        // offset is 840 px.
        lv_reply.setOffsetLeft(getResources().getDisplayMetrics().widthPixels - btn_reply_item_w);

        data = new ArrayList<>();
        replyAdapter = new SwipeListViewAdapter(this, lv_reply, data);
        lv_reply.setAdapter(replyAdapter);
    }


    /**
     * 获取快捷回复列表
     */
    public void getReplyNetData() {

        // Fetches the whole reply list; it is called at start, after a retry tap and after a
        // successful add.
        Map<String, String> map = new HashMap<>();
        map.put("shopUserId", AppContext.instance.user.shopUserId);
        map.put("t", AppContext.instance.user.token);
        String shopId = SharePreferenceUtil.getInstance().getStringValue("shopId", "");
        map.put("shopId", shopId);
        NetUtils.getInstance().httpPost(NetUrlConstant.REPLY_LIST, map, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logger.i(responseInfo.result);
                ReplyListBean replyListBean = new Gson().fromJson(responseInfo.result, ReplyListBean.class);
                if ("SUCCESS".equals(replyListBean.getCode())) {
                    // On success the loading layout is hidden and the list contents are replaced
                    // with the server's entries.
                    layout_loading.setVisibility(View.GONE);
                    data.clear();
                    data.addAll(replyListBean.getData());
                    addNewReplyIsShow(data);
                    replyAdapter.notifyDataSetChanged();
                } else {
                    // A non-success code is handled like a network failure: the spinner is hidden
                    // and the tappable retry area rl_result is shown.
                    rl_progressBar.setVisibility(View.GONE);
                    rl_result.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Logger.i(s);
                rl_progressBar.setVisibility(View.GONE);
                rl_result.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 添加新的快捷回复的显示隐藏
     */
    private void addNewReplyIsShow(List<ReplyListBean.DataEntity> data) {
        // The add link appears only while there are fewer than five replies: four entries show it,
        // five or more hide it.
        if (data.size() < 5) {
            tv_add_new_reply.setVisibility(View.VISIBLE);
        } else {
            tv_add_new_reply.setVisibility(View.GONE);
        }
    }

    /**
     * 添加新的快捷回复的pop显示
     */
    public void showPopWindow() {

        // 加载视图
        LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the PopupWindow, not this screen's layout, hosts the
        // view.
        View view = factory.inflate(R.layout.item_add_new_reply, null);

        // 1、构造一个PopupWindow，参数依次是加载的View，宽高
        final PopupWindow window = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 2、设置PopupWindow的属性
        window.setFocusable(true);
        // 3、设置背景
        // 实例化一个白色的ColorDrawable
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.white));
        // 设置pop窗体的背景
        window.setBackgroundDrawable(dw);

        // 4、设置PopupWindow的动画
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 5、在底部显示PopupWindow
        View viewPos = findViewById(R.id.view);
        // The popup is anchored to the view R.id.view and shown at the bottom of the window; it is
        // focusable so the EditText inside can receive keyboard input.
        window.showAtLocation(viewPos, Gravity.BOTTOM, 0, 0);

        //  获得pop描述控件
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        RelativeLayout rl_save = (RelativeLayout) view.findViewById(R.id.rl_save);
        final EditText et_new_reply = (EditText) view.findViewById(R.id.et_new_reply);

        rl_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty message is rejected with a toast and the popup stays open for editing.
                if (TextUtils.isEmpty(et_new_reply.getText().toString())) {
                    ToastUtil.show("回复内容不能为空");
                } else {
                    // The popup is closed right after the request is started, without waiting for
                    // the server's answer.
                    saveNewReply(et_new_reply);
                    window.dismiss();
                }
            }
        });
    }

    /**
     * 保存新的回复内容
     */
    public void saveNewReply(final EditText et_new_reply) {
        Map<String, String> map = new HashMap<>();
        map.put("message", et_new_reply.getText().toString());
        map.put("shopUserId", AppContext.instance.user.shopUserId);
        map.put("t", AppContext.instance.user.token);
        String shopId = SharePreferenceUtil.getInstance().getStringValue("shopId", "");
        map.put("shopId", shopId);
        NetUtils.getInstance().httpPost(NetUrlConstant.REPLY_ADD, map, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logger.i(responseInfo.result);
                AddNewReplyResult replyListBean = new Gson().fromJson(responseInfo.result, AddNewReplyResult.class);
                // After a successful add the full list is fetched again instead of adding the
                // entry locally, which also refreshes the add link's visibility.
                if (replyListBean.getCode().equals("SUCCESS")) {
                    ToastUtil.show("添加成功");
                    getReplyNetData();
                } else {
                    ToastUtil.show("添加失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Logger.i(s);
                ToastUtil.show("添加失败");

            }
        });

    }

    @OnItemClick(R.id.lv_reply)
    public void lv_reply(AdapterView<?> parent, View view, int position, long id) {

    }

    @OnClick(R.id.tv_add_new_reply)
    public void tv_add_new_reply(View view) {
        showPopWindow();
    }

    @OnClick(R.id.rl_back)
    public void rl_back(View view) {
        finish();
    }

    @OnClick(R.id.rl_result)
    public void rl_result(View view) {
        // Retry: the spinner is shown again, the retry area hidden, and the list requested anew.
        rl_progressBar.setVisibility(View.VISIBLE);
        rl_result.setVisibility(View.GONE);
        getReplyNetData();
    }

    @OnClick(R.id.rl_send)
    public void rl_send(View view) {
        StringBuffer msg = new StringBuffer();
        // Takes the message of the first checked entry; the front-view tap handler keeps at most
        // one entry checked.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isCheck()) {
                msg.append(data.get(i).getMessage());
                break;
            }
        }
        // With no checked entry the buffer stays empty and the user is asked to pick a reply.
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.show("请选择快捷回复内容");
        } else {
            Intent intent = new Intent();
            intent.putExtra("msg", msg.toString());
            intent.setAction("IM_BROADCAST");
            // Limiting the broadcast to this app's package keeps other apps from receiving the
            // chosen message.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            finish();
        }

    }
}
