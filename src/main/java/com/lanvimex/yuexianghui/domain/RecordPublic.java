package com.lanvimex.yuexianghui.domain;

/**
 * 记录的公开部分参数
 */
public class RecordPublic {
    public String name;
    public String time;
    public String date;
    /**
     * Only 0 and 1 are described; other values have no stated layout.
     */
    public int stly;//决定是哪种布局   0  普通优惠券    1 专属优惠券
    public String activityName;//活动名
}
