/*
 * Goods response whose data lists product categories, each holding its products, tag id and sort
 * position.
 */
package com.lanvimex.yuexianghui.domain;

import java.util.List;

/**
 *商品详情
 */
public class GoodsDetail extends BaseDomain {
    /**
     * 商品单品数据列表
     */
    public List<GoodsClassification> data;
    /**
     * Stores the given list reference as it is; because this constructor is declared, the class
     * has no no-argument constructor.
     */
    public GoodsDetail(List<GoodsClassification> data){
        this.data=data;
    }


    /**
     * Inner and non-static, so it is built from an existing GoodsDetail, as detail.new
     * GoodsClassification(name, tagId, products, index).
     */
    public class GoodsClassification{
        /**
         * 商品分类名
         */
        public String name;
        /**
         * 商品分类id，是商品所携带的链接标签
         */
        public String shopProductTagId;
        /**
         * 商品单品集合
         */
        public List<ShopProduct> shopProducts;
        /**
         * 分类在列表中的位置
         */
        public int sortIndex;
        public GoodsClassification(String name, String shopProductTagId, List<ShopProduct> shopProducts, int sortIndex){
            this.name=name;
            this.shopProductTagId=shopProductTagId;
            this.shopProducts=shopProducts;
            this.sortIndex=sortIndex;
        }
    }
}
