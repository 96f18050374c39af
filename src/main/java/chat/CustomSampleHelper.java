/*
 * Registers this app's chat-page UI, chat-page operation and notification customization classes
 * with the IM SDK, binding each one to its own pointcut through AdviceBinder.
 */
package chat;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;

/**
 * 向IM SDK注册会话页面、操作和通知的定制类。
 */
public class CustomSampleHelper {
    public static void initCustom() {
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, ChattingUICustom.class);
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, ChattingOperationCustom.class);
        AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, NotificationInitHelper.class);
    }
}
