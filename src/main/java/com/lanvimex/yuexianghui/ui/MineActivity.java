/*
 * Shows the signed-in user's profile screen. It loads the name and head image from the server
 * using the token and shopId held in AppContext, and sends taps on to the order list, profile
 * editing, the coupon record or logout. The activity is registered with EventBus from onCreate to
 * onDestroy, so any UpdateHead event posted in that time reloads the profile. The latest parsed
 * response is kept in myInformationInfo, and the edit tap needs it before it can pass the user
 * data on. Logout asks for confirmation, then clears local and push state, logs out of IM, and
 * finishes this screen and MainActivity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import chat.IMLoginOut;

import cn.jpush.android.api.JPushInterface;

import com.calmeria.aizizhu.event.UpdateHead;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.domain.MyInformationInfo;
import com.lanvimex.yuexianghui.domain.UserInfo;
import com.lanvimex.yuexianghui.utils.ImageLoaderUtil;
import com.lanvimex.yuexianghui.utils.NetUtils;
import com.lanvimex.yuexianghui.utils.ToastUtil;
import com.lanvimex.yuexianghui.utils.UserUtils;
import com.lanvimex.yuexianghui.view.CircularImage;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MineActivity extends Activity implements View.OnClickListener{
    private TextView tv_name;
    private TextView tv_edit;
    private CircularImage img_head;
    private RelativeLayout rl_exit;
    private RelativeLayout rl_updatePwd;
    private RelativeLayout rl_mineOrder;
    private MyInformationInfo myInformationInfo;
    private RelativeLayout rl_mine_record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in onDestroy, and events arrive through
        // onEventMainThread, so the handler may touch views directly.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_new_mine);
        // initView must run first because bindData's callback and setListener both use the view
        // fields it fills.
        initView();
        bindData();
        setListener();
    }

    /**
     * EventBus delivers each posted UpdateHead here on the main thread. If stly is 1 and newname
     * is also set, bindData runs twice. A new name is shown at once, before the reload's response
     * arrives.
     */
    public void onEventMainThread(UpdateHead event) {
        if (event.stly == 1) {
            bindData();
        }
        if (event.newname != null) {
            bindData();
            tv_name.setText(event.newname);
        }
    }
    /**
     * Sends an asynchronous GET to FIND_USER_INFO with the token as "t" and the shopId. The
     * callback below updates the views, so this works only after initView.
     */
    private void bindData() {
        Map<String, String> map = new HashMap<>();
        map.put("t", AppContext.instance.user.token);
        map.put("shopId",AppContext.instance.user.shopId);
        NetUtils.getInstance().httpGet(NetUrlConstant.FIND_USER_INFO,map,new RequestCallBack<String>(){
            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show("请求失败，请重试。。");
                Log.i("argo", msg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // The parsed response is stored even when its code is not SUCCESS, so the edit tap
                // checks data for null rather than trusting a non-null field.
                myInformationInfo = new Gson().fromJson(result, MyInformationInfo.class);
                // Putting the constant first means a null code matches no branch and throws no
                // exception; such a response, and an INVALID_SESSION one, leave the views
                // unchanged.
                if ("SUCCESS".equals(myInformationInfo.code)) {
                    setView(myInformationInfo.data);
                }else if ("INVALID_SESSION".equals(myInformationInfo.code)) {
                    // an invalid session is not handled here
                }else if ("BUSINESS_ERROR".equals(myInformationInfo.code)) {
                    Toast.makeText(MineActivity.this, myInformationInfo.msg, Toast.LENGTH_SHORT).show();
                }else if ("EXCEPTION".equals(myInformationInfo.code)) {
                    Toast.makeText(MineActivity.this, "服务器异常哦，待会重试哦", Toast.LENGTH_SHORT).show();
                }
            }
            // A null headPortrait falls back to the bundled default_user drawable. Otherwise
            // ImageLoader fetches the URL into the circular view with the shared display options.
            private void setView(UserInfo data) {
                if (data.headPortrait == null) {
                    img_head.setImageDrawable(getResources().getDrawable(R.drawable.default_user));
                }else {
                    ImageLoader.getInstance().displayImage(data.headPortrait,img_head, ImageLoaderUtil.getOptions());
                }
                tv_name.setText(data.name);
            }
        });
    }

    private void setListener() {
        rl_exit.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        rl_updatePwd.setOnClickListener(this);
        rl_mineOrder.setOnClickListener(this);
        rl_mine_record.setOnClickListener(this);
    }

    private void initView() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_edit = (TextView)findViewById(R.id.tv_edit);
        img_head = (CircularImage)findViewById(R.id.img_head);
        rl_exit = (RelativeLayout)findViewById(R.id.rl_exit);
        rl_updatePwd = (RelativeLayout)findViewById(R.id.rl_updatePwd);
        rl_mineOrder = (RelativeLayout)findViewById(R.id.rl_mineOrder);
        rl_mine_record = (RelativeLayout) findViewById(R.id.rl_mine_record);

    }

    /**
     * Each click is routed by view id. Any id not listed falls out of the switch and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_mineOrder:
                Intent intent = new Intent(this, MineOrderNewActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_edit:
                // The edit screen needs loaded profile data. Before the first successful response,
                // or after a failed one, this shows a toast and stops.
                if (myInformationInfo == null || myInformationInfo.data == null) {
                    ToastUtil.show("个人信息未加载");
                    break;
                }
                Intent  intent1 =new Intent(this,UserInformationActivity.class);
                // Passing the UserInfo object as an extra compiles only because UserInfo is
                // Serializable or Parcelable; the edit screen reads it under the key "userInfo".
                intent1.putExtra("userInfo",myInformationInfo.data);
                startActivity(intent1);
                break;
            case R.id.rl_mine_record:
               Intent  i =new Intent(this,CouponsRecordActivity.class);
                startActivity(i);
                break;
            case R.id.rl_updatePwd:
                ToastUtil.show("程序猿正在玩命开发中，请期待！");
                break;

            case R.id.rl_exit:
                logout();
                break;
        }
    }

    /**
     * Builds a two-button confirmation dialog. Only the positive button performs the logout; the
     * negative one just closes the dialog.
     */
    private void logout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否确认退出登录");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent  intent =new Intent(MineActivity.this,LoginActivity.class);
                // The login screen is started before the local cache, push and IM state are
                // cleared and before this activity finishes.
                startActivity(intent);
                //清除用户信息
                UserUtils.clearLocalUserCache();
                //退出极光推送
                JPushInterface.stopPush(AppContext.instance);
                JPushInterface.setAliasAndTags(AppContext.instance,"",null,null);
                //退出IM登录
                new IMLoginOut().logout();
                // Finishing MainActivity through its static instance, when it is set, removes the
                // signed-in screens under the new login screen.
                MineActivity.this.finish();
                if (MainActivity.instance != null)
                    MainActivity.instance.finish();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering UpdateHead events to an activity that has
        // been destroyed.
        EventBus.getDefault().unregister(this);
    }
}
