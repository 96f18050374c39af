/*
 * Minimal reply holder with an id string and the reply text.
 */
package com.lanvimex.yuexianghui.domain;

/**
 * 评论及回复的唯一id
 */
public class Reply {
    public String id;
    // 回复内容
    public String content;
}
