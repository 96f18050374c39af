/*
 * Holds a goods list in which each GoodsEntity describes one product by shop id, image, discounted
 * price, unit, name and description. All fields are private and are reached through plain setters
 * and getters that run no checks.
 */
package com.lanvimex.yuexianghui.domain;

import java.util.List;

/**
 *商品图片和信息详情
 */
public class IMGoodsResult {

    /**
     * goods : [{"desCription":"","shopId":1,"productImage":"","discountPrice":"90.0","productUnit":"份","productName":"产品名称"}]
     */

    private List<GoodsEntity> goods;

    /**
     * Keeps the caller's list itself, so later changes to that list show through getGoods.
     */
    public void setGoods(List<GoodsEntity> goods) {
        this.goods = goods;
    }

    /**
     * Returns the stored list, or null if setGoods was never called.
     */
    public List<GoodsEntity> getGoods() {
        return goods;
    }

    /**
     * Static nested class, so entries can be created without an IMGoodsResult instance.
     */
    public static class GoodsEntity {
        /**
         * desCription :
         * shopId : 1
         * productImage :
         * discountPrice : 90.0
         * productUnit : 份
         * productName : 产品名称
         */

        private String desCription;
        /**
         * The sample shows shopId as the number 1, but it is kept as a string.
         */
        private String shopId;
        private String productImage;
        /**
         * Holds a string such as "90.0", so callers must parse it before doing any arithmetic.
         */
        private String discountPrice;
        private String productUnit;
        private String productName;

        public void setDesCription(String desCription) {
            this.desCription = desCription;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        public void setProductUnit(String productUnit) {
            this.productUnit = productUnit;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getDesCription() {
            return desCription;
        }

        public String getShopId() {
            return shopId;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getProductUnit() {
            return productUnit;
        }

        public String getProductName() {
            return productName;
        }
    }
}
