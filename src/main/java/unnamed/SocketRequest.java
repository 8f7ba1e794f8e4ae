/*
 * Configures and sends one request over the socket client, with listeners that receive the
 * converted response or an error code and message. Setters return this for chaining and take
 * effect only if called before execute, which reads the flags. A non-empty cacheKey short-circuits
 * into synchronous local parsing; otherwise network availability and kick-off state are checked
 * before SocketClient.request is called. Remote results dismiss any loading dialog and are then
 * posted to the shared main-thread handler or delivered directly, per callbackOnMainThread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 统一处理和服务器交互的网络请求
 */
@SuppressWarnings("unchecked")
public class SocketRequest<T> {

    /**
     * Shared by every request to post callbacks onto the main looper; created when the class
     * loads.
     */
    public static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public boolean showLoading = false;
    /**
     * Set in execute only when showLoading is true, and dismissLoading checks both.
     */
    public LoadingHandle loadingDialog;

    /**
     * When true, a missing network skips the network-break notice but still calls the failure
     * listener.
     */
    public boolean suppressNetworkBreak = false;

    /**
     * When true, remote failures are also reported through onServerError on the main thread.
     */
    public boolean showServerError = true;

    // 缓存数据
    public String cacheKey;

    /**
     * Passed to SocketClient.request and, with a cacheKey, decides whether CacheManager.save runs.
     */
    public boolean cacheEnabled = true;

    /**
     * 请求的 url
     */
    public String url;
    /**
     * 请求体，为json字符串
     */
    public String requestBody;
    /**
     * 请求体，为字节数组
     */
    public byte[] bodyBytes;
    /**
     * 响应体信息
     */
    public Type responseType;

    /**
     * 是否在主线程回调
     */
    public boolean callbackOnMainThread = true;

    /**
     * Either listener may stay null; every call site checks before invoking.
     */
    public SuccessListener<T> successListener;
    public FailureListener failureListener;

    public CallAdapter<T, ?> converter;
    /**
     * A non-null o becomes the JSON body, and bodyBytes is kept alongside it. With a converter,
     * responseType is the second type argument of the converter class's first generic interface,
     * e.g. CallAdapter<Raw, Result> gives Result; without one it is the first type argument of
     * type, which must then be a ParameterizedType or the cast throws.
     */
    public SocketRequest(String url, Object o, byte[] bodyBytes, Type type, CallAdapter<T, ?> convertor, String cacheKey) {
        this.url = url;
        if (o != null) {
            this.requestBody = JsonUtils.getInstance().toJson(o);
        }
        this.bodyBytes = bodyBytes;
        this.converter = convertor;
        if (convertor != null) {
            Type tempType = convertor.getClass().getGenericInterfaces()[0]; // 转换器类实现的第一个泛型接口
            responseType = ((ParameterizedType) tempType).getActualTypeArguments()[1]; // 该接口的第二个泛型参数即响应类型
        } else {
            responseType = ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        this.cacheKey = cacheKey;
    }

    /**
     * These static accessors are what the anonymous callback in execute uses; each reads one field
     * of the given request.
     */
    public static void dismissLoading(SocketRequest req) {
        req.dismissLoading();
    }

    public static SuccessListener getSuccessListener(SocketRequest req) {
        return req.successListener;
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    public static boolean isCallbackOnMainThread(SocketRequest req) {
        return req.callbackOnMainThread;
    }

    public static boolean shouldShowServerError(SocketRequest req) {
        return req.showServerError;
    }

    public static FailureListener getFailureListener(SocketRequest req) {
        return req.failureListener;
    }

    public interface SuccessListener<T> {
        void onResponse(T response);
    }

    /**
     * 设置请求的网络回调
     *
     * @param successListener 成功回调
     * @return 当前
     */
    public SocketRequest<T> setSuccessListener(SuccessListener<T> successListener) {
        this.successListener = successListener;
        return this;
    }

    public interface FailureListener {
        void onError(int code, String msg);
    }

    /**
     * 当网络请求失败回调
     *
     * @param errorListener 错误回调
     * @return 当前
     */
    public SocketRequest<T> setFailureListener(FailureListener errorListener) {
        this.failureListener = errorListener;
        return this;
    }

    /**
     * 设置是否主线程回调，默认主线程回调
     *
     * @param value 为 true 时请求的成功回调和错误回调都会在主线程调用
     * @return 当前
     */
    public SocketRequest<T> setCallbackOnMainThread(boolean value) {
        this.callbackOnMainThread = value;
        return this;
    }

    public SocketRequest<T> setDebug(boolean debug) {
        return this;
    }

    public SocketRequest<T> setShowServerError(boolean isShow) {
        this.showServerError = isShow;
        return this;
    }

    public SocketRequest<T> setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    /**
     * Only a dialog that this request created with showLoading on is dismissed.
     */
    public final void dismissLoading() {
        if (this.showLoading && this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    public SocketRequest<T> setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    /**
     * 发起网络请求
     */
    public void execute() {
        // A non-empty cacheKey takes the local path: no network check, dialog or socket request
        // happens, and the success listener runs synchronously on the calling thread regardless of
        // callbackOnMainThread.
        if (!TextUtils.isEmpty(cacheKey)) {
            if (cacheEnabled) {
                CacheManager.save(SocketApiUtils.encode(cacheKey), url);
            }

            // 直接解析已有的缓存数据并回调
            Object localRes = JsonUtils.getInstance().fromJson(cacheKey, responseType);
            localRes = ResponseConverter.convert(converter, localRes);

            if (successListener != null) {
                successListener.onResponse((T) localRes);
            }
        } else {
            // Without network the failure listener gets code -100 directly on the calling thread,
            // not posted, and no dialog is shown.
            if (!ConnectionManager.getInstance().isNetworkAvailable()) {
                if (!suppressNetworkBreak) {
                    TcpSettingProxy.getInstance().onNetworkBreak();
                }
                if (failureListener != null) {
                    failureListener.onError(-100, "no network");
                }
                return;
            }

            // A kicked-off client gets onKickOff and neither listener is called.
            if (SocketClient.getInstance().isKickedOff()) {
                TcpSettingProxy.getInstance().onKickOff();
                return;
            }

            if (showLoading) {
                // Shown before the request is sent so that both callbacks can dismiss it.
                loadingDialog = TcpSettingProxy.getInstance().showLoading(null);
            }
            SocketClient.getInstance().request(url, requestBody, bodyBytes, responseType, converter, cacheEnabled, new TcpCallbacks.Callback<T>() {

                @Override
                public void onSuccess(T response) {
                    // 当前 Request 的 Loading 弹窗消失
                    SocketRequest.dismissLoading(SocketRequest.this);
                    // 当前 Request 设置的成功回调不为空
                    if (SocketRequest.this.getSuccessListener(SocketRequest.this) != null) {
                        // true：在主线程中进行
                        if (SocketRequest.this.isCallbackOnMainThread(SocketRequest.this)) {
                            // Runs later on the main looper, after onSuccess has returned, and
                            // reads the listener field again at that time.
                            SocketRequest.this.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    SocketRequest.getSuccessListener(SocketRequest.this).onResponse(response);
                                }
                            });
                        } else {
                            SocketRequest.this.getSuccessListener(SocketRequest.this).onResponse((T) response);
                        }
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    // 当前 Request 的 Loading 弹窗消失
                    SocketRequest.dismissLoading(SocketRequest.this);
                    // This notice is always posted to the main thread, whatever
                    // callbackOnMainThread says, and comes in addition to the failure listener.
                    if (SocketRequest.this.shouldShowServerError(SocketRequest.this)) {
                        SocketRequest.this.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                TcpSettingProxy.getInstance().onServerError(message);
                            }
                        });
                    }

                    // 当前 Request 设置的失败回调不为空
                    if (SocketRequest.this.getFailureListener(SocketRequest.this) != null) {
                        // true：在主线程中进行
                        if (SocketRequest.this.isCallbackOnMainThread(SocketRequest.this)) {
                            SocketRequest.this.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    SocketRequest.this.getFailureListener(SocketRequest.this).onError(code, message);
                                }
                            });
                        } else {
                            SocketRequest.this.getFailureListener(SocketRequest.this).onError(code, message);
                        }
                    }
                }
            });
        }
    }

}
