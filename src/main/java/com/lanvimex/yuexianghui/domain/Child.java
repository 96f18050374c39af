/*
 * Holds one consumed product line: its name, quantity, unit price, a display total and a money
 * string. Only the name and the money have getters; the quantity, price and display total are set
 * here and never read back.
 */
package com.lanvimex.yuexianghui.domain;

/**
 *记录消费的商品明细
 */
public class Child {
    String productName;
    int quantity;
    double price;
    String totalMoneyShow;
    String money;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setTotalMoneyShow(String totalMoneyShow) {
        this.totalMoneyShow = totalMoneyShow;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
