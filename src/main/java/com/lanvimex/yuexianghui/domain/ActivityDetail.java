/*
 * Describes a list response: totalCount, code and msg come from BaseDomain, and data holds one
 * Activity per entry, each a flat record of condition types, amounts, and date and time text.
 */
package com.lanvimex.yuexianghui.domain;

import java.util.List;

public class ActivityDetail extends BaseDomain {
    /**
     * Stays null when the response has no data key, so callers must check it before iterating.
     */
    public List<Activity> data;

    /**
     * Non-static inner class, so code outside ActivityDetail must create one through an enclosing
     * instance, as in detail.new Activity().
     */
    public class Activity {

        /**
         * endDate : 1970-01-01
         * creationTime : 2015-10-26 21:11:47
         * isCoexist : true
         * repeatCount : 0
         * status : Excuting
         * postconditionType : Discount
         * postconditionAmount : 0.85
         * unavailableDate : 1970-01-01
         * availableDateString : - -
         * type : SaleOffCondition
         * shopId : 129
         * startTime : -
         * startDate : 1970-01-01
         * specialOfferId : 4
         * preconditionAmount : 1.0E-4
         * isAppend : true
         * name : 满99打85折
         * endTime : -
         * unavailableDateString : - -
         * preconditionType : JustHave
         * unavailableTime : -
         * availableTimeString : - -
         */

        public String endDate;
        public String creationTime;
        /**
         * The flag is kept as text, so a test reads "true".equals(isCoexist) rather than a boolean
         * check; isAppend works the same way.
         */
        public String isCoexist;
        public int repeatCount;
        public String status;
        public String postconditionType;
        /**
         * Primitive double, so an absent key leaves 0.0 and cannot be told apart from an explicit
         * zero; preconditionAmount and repeatCount behave the same way.
         */
        public double postconditionAmount;
        public String unavailableDate;
        public String availableDateString;
        public String type;
        public String shopId;
        public String startTime;
        public String startDate;
        public String specialOfferId;
        public double preconditionAmount;
        public String isAppend;
        public String name;
        public String endTime;
        public String unavailableDateString;
        public String preconditionType;
        public String unavailableTime;
        public String availableTimeString;

    }
}
