/*
 * Singleton over one Volley queue: init creates the queue and an image loader with a 20-entry
 * in-memory bitmap cache, and it must run before sendRequest or loadImage. sendRequest serialises
 * the params with Gson as a UTF-8 JSON POST body and tags the request with its URL. It cancels
 * earlier pending requests to that URL unless the URL was added as fixed, then parses the reply
 * into the caller's BaseResponse subclass. isSuccess treats status SUCCESS as success; post,
 * postRequest and the other check methods just forward.
 */
package com.android.applibrary.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.applibrary.bean.BaseResponse;
import com.android.applibrary.utils.StringUtils;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.j;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * 网络请求: 请求参数以 JSON 发送, 返回的 JSON 解析成调用方给出的类
 */
public class NetworkManager {
    private static final int TIMEOUT_MILLIS = 15000;
    private static NetworkManager instance;
    private final Gson gson = new Gson();
    /**
     * Requests to these URLs are never replaced by a newer request to the same URL.
     */
    private final Set<String> fixedUrls = new HashSet<>();
    private final Set<String> authUrls = new HashSet<>();
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    public void init(Context context) {
        if (requestQueue == null) {
            // NoCache means nothing is cached on disk, so replies are always fetched.
            requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            requestQueue.start();
            imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
                // LruCache's default size counts entries, so at most 20 bitmaps are kept, and the
                // least recently used is evicted first.
                private final LruCache<String, Bitmap> cache = new LruCache<>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
    }

    public void addFixedUrl(String url) {
        fixedUrls.add(url);
    }

    public void addAuthUrl(String url) {
        authUrls.add(url);
    }

    public <T extends BaseResponse> void sendRequest(Object params, String url, final Class<T> responseClass, final ResultCallBack<T> callBack) {
        // The body is built once here, so later changes to params do not affect the request.
        final byte[] body = gson.toJson(params).getBytes(StandardCharsets.UTF_8);
        Request<String> request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String reply) {
                T response;
                try {
                    // Gson returns null for an empty reply, which reaches onDataReturn as null;
                    // isSuccess then reports failure.
                    response = gson.fromJson(reply, responseClass);
                } catch (JsonParseException e) {
                    callBack.onError(new VolleyError(e), e.getMessage());
                    return;
                }
                callBack.onDataReturn(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onError(error, error.getMessage());
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return body;
            }

            @Override
            protected Response<String> parseNetworkResponse(com.android.volley.NetworkResponse response) {
                // Decodes the bytes as UTF-8 whatever the response headers say; the null cache
                // entry matches the request not being cached.
                return Response.success(new String(response.data, StandardCharsets.UTF_8), null);
            }
        };
        // Cancels queued or in-flight requests tagged with the same URL, so only the latest call's
        // callbacks run. For example, two quick searches on one URL leave only the second.
        if (!fixedUrls.contains(url)) {
            requestQueue.cancelAll(url);
        }
        request.setTag(url);
        request.setShouldCache(false);
        // A request is sent once: a booking or a payment must not go out twice.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MILLIS, 0, 1f));
        requestQueue.add(request);
    }

    public <T extends BaseResponse> void post(Object params, String url, Class<T> responseClass, ResultCallBack<T> callBack) {
        sendRequest(params, url, responseClass, callBack);
    }

    public <T extends BaseResponse> void postRequest(Object params, String url, Class<T> responseClass, ResultCallBack<T> callBack) {
        sendRequest(params, url, responseClass, callBack);
    }

    /**
     * Shows the image at url in imageView, the default image while it loads and the error image if
     * it fails; an empty url just shows the default image. ORIGINAL loads the image unscaled.
     */
    public void loadImage(String url, ImageView imageView, int defaultImageResId, int errorImageResId, j mode) {
        if (StringUtils.isEmpty(url)) {
            imageView.setImageResource(defaultImageResId);
            return;
        }
        // Max width and height of 0 tell Volley not to scale the image down.
        imageLoader.get(url, ImageLoader.getImageListener(imageView, defaultImageResId, errorImageResId), 0, 0);
    }

    public void loadImage(String url, int defaultImageResId, int errorImageResId, ImageView imageView, j mode) {
        loadImage(url, imageView, defaultImageResId, errorImageResId, mode);
    }

    public boolean isSuccess(BaseResponse response) {
        // A null response, for example from an empty reply, counts as failure.
        return response != null && response.getStatus() == BaseResponse.SUCCESS;
    }

    public boolean isResponseSuccess(BaseResponse response) {
        return isSuccess(response);
    }

    public boolean isSuccessResponse(BaseResponse response) {
        return isSuccess(response);
    }

    public boolean checkResponse(BaseResponse response) {
        return isSuccess(response);
    }

    public boolean isJson(String text) {
        try {
            // True only for a JSON object; an array, a bare value, null or text that fails to
            // parse all give false.
            return text != null && JsonParser.parseString(text).isJsonObject();
        } catch (JsonParseException e) {
            return false;
        }
    }

    /**
     * Throws Gson's parse exceptions on malformed input, unlike sendRequest, which catches them.
     */
    public <T> T parseJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
