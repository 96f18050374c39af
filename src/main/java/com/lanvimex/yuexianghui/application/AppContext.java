/*
 * Starts app-wide services once per process. onCreate stores the application in the static
 * instance, loads the saved shop user, sets up the image loader and Umeng analytics, then gives
 * the application to the Alibaba SDK. Outside the TCMS service process it also starts the IM SDK
 * and JPush, and it sets the shop id as the push alias when a user was found.
 */
package com.lanvimex.yuexianghui.application;

import android.app.Application;

import chat.InitHelper;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.wxlib.util.SysUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lanvimex.yuexianghui.domain.ShopUser;
import com.lanvimex.yuexianghui.utils.ImageLoaderUtil;
import com.lanvimex.yuexianghui.utils.UserUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class AppContext extends Application {

    /**
     * Null until onCreate runs; set first so later steps and other code can reach the application.
     */
    public static AppContext instance;
    public boolean isLogin = false;
    public ShopUser user;
    public DisplayImageOptions options;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Has to run before the JPush step, which reads user to set the alias.
        initUser();

        ImageLoaderUtil.initImageLoader();

        umeng();

        //初始化阿里SDK
        SysUtil.setApplication(this);
        // TCMS 独立进程中不做初始化
        if (!SysUtil.isTCMSServiceProcess(this)) {
            InitHelper.initYWSDK(this);
            //JPush配置以及初始化
            JPushInterface.setDebugMode(false);
            JPushInterface.init(this);
            // When no user is stored, no alias is set.
            if ( user != null ) { JPushInterface.setAliasAndTags(instance, user.shopId, null, null) ; }
        }
    }

    private void initUser() {
        user = UserUtils.getUser();
    }

    private void umeng() {
        // Umeng collects uncaught exceptions, and the online config update and log encryption are
        // turned on.
        MobclickAgent.setCatchUncaughtExceptions( true );
        MobclickAgent.updateOnlineConfig( this );

        // 加密友盟日志
        AnalyticsConfig.enableEncrypt( true );
    }
}
