/* Stand-in for xUtils 2 (not served): a finished HTTP answer; the app reads only result. */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final T result;

    /**
     * xUtils 2 also fills statusCode.
     */
    public ResponseInfo(T result) {
        this.result = result;
    }
}
