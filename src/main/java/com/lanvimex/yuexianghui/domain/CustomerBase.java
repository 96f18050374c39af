/*
 * List response that declares its own totalCount, code and msg instead of extending BaseDomain.
 * Each CustomerInfo in data embeds a CustomerUser.
 */
package com.lanvimex.yuexianghui.domain;

import java.util.List;

public class CustomerBase {

    public String totalCount;
    public String code;
    public String msg;
    public List<CustomerInfo> data;

    /**
     * Non-static inner class, so creating one outside CustomerBase needs an enclosing instance, as
     * in base.new CustomerInfo().
     */
    public class CustomerInfo {

        public String constellation;
        public String birthday;
        public String groupName;
        public String remark;
        /**
         * Counts and money such as usedNumber, averageAcount and sumMoney are text, and must be
         * parsed before any arithmetic.
         */
        public String usedNumber;
        public String averageAcount;
        public String nickname;
        public String sumMoney;
        public String name;
        public String lastTotalMoney;
        public String headPortrait;
        public String shopCustomerId;
        public String shopUserId;
        public String shopId;
        public String profession;
        public String countPay;
        public String sex;
        public String customerName;
        public String bloodType;
        public CustomerUser user;
        public String holdNumber;
        public String customerPhone;
        public String status;
        public String creationTime;
    }

    /**
     * Also a non-static inner class, tied to an enclosing CustomerBase in the same way.
     */
    public class CustomerUser {

        public String birthday;
        public String amountShow;
        public String nickname;
        public String registerSource;
        public String imPassWord;
        public String imUserid;
        public String token;
        public String email;
        public String userId;
        public String account;
        /**
         * gender is text here, whereas ContactsGson's UserEntity keeps a field of the same name as
         * a boolean, so the two models give different types for it.
         */
        public String gender;
        public String realName;
        public String headPortrait;
        public String mobileNumber;
    }
}
