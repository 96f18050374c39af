/*
 * Stand-in for xUtils 2's HttpUtils (not served). Sends GET (query string), POST (form body) and
 * POST with files (multipart) through Apache httpclient's DefaultHttpClient on a worker thread and
 * calls the RequestCallBack on the main thread. It keeps no answer cache, so there is no expiry to
 * configure.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final DefaultHttpClient httpClient;

    public HttpUtils() {
        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 15000);
        SchemeRegistry schemes = new SchemeRegistry();
        schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemes), params);
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public void configCookieStore(CookieStore cookieStore) {
        httpClient.setCookieStore(cookieStore);
    }

    public void configSoTimeout(int timeout) {
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), timeout);
    }

    public void configDefaultHttpCacheExpiry(long expiry) {
    }

    /**
     * Returns nothing here, while xUtils 2's send returns an HttpHandler that can cancel the
     * request.
     */
    public <T> void send(final HttpRequest.HttpMethod method, String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        if (params != null && !params.queryParams.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(params.queryParams, "UTF-8");
        }
        final String fullUrl = url;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only onSuccess or onFailure reaches the callback here, whereas xUtils 2 also
                    // calls onStart before the request and can call onLoading while it runs.
                    deliver(callBack, execute(method, fullUrl, params), null);
                } catch (HttpException e) {
                    deliver(callBack, null, e);
                } catch (Exception e) {
                    deliver(callBack, null, new HttpException(e));
                }
            }
        });
    }

    private String execute(HttpRequest.HttpMethod method, String url, RequestParams params) throws IOException, HttpException {
        HttpUriRequest request;
        if (method == HttpRequest.HttpMethod.GET) {
            request = new HttpGet(url);
        } else {
            HttpPost post = new HttpPost(url);
            if (params != null && !params.fileParams.isEmpty()) {
                String boundary = "----xutils" + System.nanoTime();
                ByteArrayEntity entity = new ByteArrayEntity(multipart(params, boundary));
                entity.setContentType("multipart/form-data; boundary=" + boundary);
                post.setEntity(entity);
            } else if (params != null) {
                StringEntity entity = new StringEntity(URLEncodedUtils.format(params.bodyParams, "UTF-8"), "UTF-8");
                entity.setContentType("application/x-www-form-urlencoded; charset=UTF-8");
                post.setEntity(entity);
            }
            request = post;
        }
        HttpResponse response = httpClient.execute(request);
        String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
        int status = response.getStatusLine().getStatusCode();
        if (status >= 300) {
            throw new HttpException(response.getStatusLine().getReasonPhrase());
        }
        return body;
    }

    private static byte[] multipart(RequestParams params, String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (NameValuePair pair : params.bodyParams) {
            part(out, boundary, "form-data; name=\"" + pair.getName() + "\"", null);
            out.write(String.valueOf(pair.getValue()).getBytes(StandardCharsets.UTF_8));
        }
        for (Map.Entry<String, File> file : params.fileParams.entrySet()) {
            part(out, boundary, "form-data; name=\"" + file.getKey() + "\"; filename=\"" + file.getValue().getName() + "\"",
                    "application/octet-stream");
            out.write(Files.readAllBytes(file.getValue().toPath()));
        }
        out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }

    private static void part(ByteArrayOutputStream out, String boundary, String disposition, String type) throws IOException {
        String head = "\r\n--" + boundary + "\r\nContent-Disposition: " + disposition + "\r\n"
                + (type == null ? "" : "Content-Type: " + type + "\r\n") + "\r\n";
        out.write(head.getBytes(StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(final RequestCallBack<T> callBack, final String body, final HttpException error) {
        if (callBack == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callBack.onSuccess(new ResponseInfo<T>((T) body));
                } else {
                    callBack.onFailure(error, error.getMessage());
                }
            }
        });
    }
}
