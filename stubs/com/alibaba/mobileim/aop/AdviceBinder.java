/* Stand-in for the IM kit (not served): registers the app's customization classes and makes them for a page. */
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {
    private static final Map<PointCutEnum, Class<?>> ADVICES = new EnumMap<PointCutEnum, Class<?>>(PointCutEnum.class);

    public static void bindAdvice(PointCutEnum pointCut, Class<?> advice) {
        ADVICES.put(pointCut, advice);
    }

    /** A new instance of the advice bound to pointCut, or null when the app bound none. */
    @SuppressWarnings("unchecked")
    public static <T> T create(PointCutEnum pointCut, Pointcut page) {
        Class<?> advice = ADVICES.get(pointCut);
        if (advice == null) {
            return null;
        }
        try {
            return (T) advice.getConstructor(Pointcut.class).newInstance(page);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
