/*
 * Result of adding a quick-reply phrase, read back as a code and a message.
 */
package com.lanvimex.yuexianghui.domain;

/**
 * 添加快捷回复短语的结果
 */
public class AddNewReplyResult {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
