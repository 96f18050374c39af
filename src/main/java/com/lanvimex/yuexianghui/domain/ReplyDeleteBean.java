/*
 * Delete-result envelope with a string code, a message, an int count and a boolean data flag, all
 * private behind setters and getters.
 */
package com.lanvimex.yuexianghui.domain;

public class ReplyDeleteBean {

    /**
     * code : 203
     * msg : 删除成功
     * totalCount : 0
     * data : true
     */

    private String code;
    private String msg;
    /**
     * An int here, while the other envelopes keep totalCount as a string.
     */
    private int totalCount;
    private boolean data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Named isData rather than getData, following the bean convention for boolean properties; the
     * sample response sets it to true.
     */
    public boolean isData() {
        return data;
    }
}
