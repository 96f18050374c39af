/*
 * Serializable response wrapper whose data is a single Costomer. Costomer repeats the contact
 * fields of MyServiceManager and adds a Shop and a MyServiceManager.
 */
package com.lanvimex.yuexianghui.domain;

import java.io.Serializable;

/**
 * 处理用户数据
 */
public class CostomerDomain implements Serializable {

    public Costomer data;
    public String totalCount;
    public String code;
    public String msg;


    /**
     * Package-private non-static inner class, so code outside this package cannot name the type of
     * data, and creating one needs an enclosing CostomerDomain instance.
     */
    class Costomer implements Serializable {
        public String name;
        public String gender;
        public String email;
        public String mobilePhone;
        public String shopUserId;
        public String creationTime;
        public String userId;
        public String fristPinyin;
        public String headPortrait;
        public String imUserid;
        public String status;
        public Shop shop;
        public MyServiceManager myServiceManager;
    }

    class MyServiceManager implements Serializable {
        public String name;
        public String gender;
        public String email;
        public String mobilePhone;
        public String shopUserId;
        public String creationTime;
        public String userId;
        public String fristPinyin;
        public String headPortrait;
        public String imUserid;
        public String status;
    }


}
