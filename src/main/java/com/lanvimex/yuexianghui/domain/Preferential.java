package com.lanvimex.yuexianghui.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 获取优惠活动列表
 */
public class Preferential  extends BaseDomain{
    public List<ActivityAndReward> data;
    /**
     * Non-static inner class tied to Preferential, though marked Serializable; serializing it also
     * needs its enclosing Preferential to be serializable.
     */
    public class ActivityAndReward implements Serializable{
        public String name;
        public String introduction;
        /**
         * Type held as a String: "1" and "2" rather than ints.
         */
        public String type;// type 1满减 2满送
        public boolean isAppend;// 是否可以叠加享受
        public boolean isCoexist;// 是否可以与其他优惠共享 true 可以共享
        public double preconditionAmount;//前提条件的金额
        public String preconditionType;// 前提条件类型
        public double postconditionAmount;//后条件金额
        public String postconditionType;// 优惠类型
        public String availableTimeString;// 适用时间
        public String availableDateString;// 适用日期
        public String  creationTime;//创建时间,
        public String  shopId; //:商家id
        public String  specialOfferId; //:商家活动id
        /**
         * Primitive int, so an absent count reads as 0 and cannot be told apart from a real 0.
         */
        public int  repeatCount; //可累计次数
        public String  status; //上下架状态,
        public String  endDate; //截止日期
        public String  startDate; //开始日期
        public String  rule; //规则
        public String  noUse; //避免使用
        public String  useOccasion;//使用场合
        public List<SpecialOfferProductRelation> specialOfferProductRelations;
    }
    
}
