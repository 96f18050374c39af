/*
 * Holds the server's quick-reply list: a result code, plus entries that each carry an id and
 * phrase text. Each entry also has a local check flag, which SwipeListViewAdapter reads to mark
 * the selected row.
 */
package com.lanvimex.yuexianghui.domain;

import java.util.List;

/**
 * 快捷回复短语列表
 */
public class ReplyListBean {
    private String code;
    private List<DataEntity> data;

    public String getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * quickReplyId : 12
         * message : 您好，欢迎光临
         */
        private String quickReplyId;
        private String message;
        /** Local selection state of the row, not sent by the server. */
        private boolean isCheck;

        public String getQuickReplyId() {
            return quickReplyId;
        }

        public String getMessage() {
            return message;
        }

        public boolean isCheck() {
            return isCheck;
        }

        /**
         * This is the only setter for the flag; the adapter shows the change on its next bind.
         */
        public void setIsCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }
    }
}
