/*
 * Holds a pay time and two amount strings behind getters and setters.
 */
package com.lanvimex.yuexianghui.domain;

/**
 *记录公共的时间和金额
 */
public class Parent {
    /**
     * Package-private, like the two amount fields further down, so classes in this package can
     * read or write them without the accessors.
     */
    String payTime;

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getTotalMoneyShow() {
        return totalMoneyShow;
    }

    public void setTotalMoneyShow(String totalMoneyShow) {
        this.totalMoneyShow = totalMoneyShow;
    }

    public String getTotalAmountShow() {
        return totalAmountShow;
    }

    public void setTotalAmountShow(String totalAmountShow) {
        this.totalAmountShow = totalAmountShow;
    }

    String totalMoneyShow;
    String totalAmountShow;

}
