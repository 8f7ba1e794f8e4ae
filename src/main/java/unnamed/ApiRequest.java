/*
 * Wraps an ApiCall with an optional loading dialog, result callbacks and error reporting through
 * ErrorDispatcher. Callers chain the setters first, because attachToActivity or attachToFragment
 * stores the context, registers with RequestManager and at once calls execute, which shows the
 * dialog and enqueues the call. The anonymous ApiCallback then routes the outcome: an unsuccessful
 * HTTP response or a transport failure reaches errorCallback, a body with status 0 reaches
 * successCallback, and any other status goes through dispatchResult. onDestroy nulls the callback
 * fields, which the response handlers read only when they run.
 */
package unnamed;

import com.ralrelio.common_watch.view.dialog.loading.LoadingDialog;
import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.ralrelio.zzkit.http.RefreshData;
import com.ralrelio.zztcp.ZLog;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.greenrobot.eventbus.EventBus;

/**
 * describe: Api接口请求 ApiCall 的封装
 */

public final class ApiRequest<T extends ApiResponse> implements LifecycleListener {

    public static final String LOG_TAG = ApiRequest.class.getSimpleName();
    /**
     * Default passed by the no-argument setDelayMillis and by setDelayMillis$default when bit 0 of
     * the mask is set.
     */
    private static final long DEFAULT_DELAY_MILLIS = 500L;

    /**
     * Callback fields are read when the response arrives, not when execute runs, so onDestroy can
     * still silence a request in flight.
     */
    public Function1<? super T, Unit> successCallback;

    public Function1<? super Throwable, Unit> errorCallback;

    public Function1<? super ApiRequest<T>, Unit> finishCallback;

    public final ApiCall<T> call;

    public boolean showLoading;

    /**
     * When true, errors show a toast here and ErrorDispatcher is told not to show one; when false,
     * ErrorDispatcher's flag follows toastOnError.
     */
    public boolean errorLogEnabled;

    public Context context;

    public LoadingDialog loadingDialog;

    public final String requestTag;

    // 为 false 时不显示接口异常 msg
    public boolean toastOnError;

    /**
     * -1, the constructor's value, makes execute take the loading dialog from ErrorDispatcher; any
     * other value builds it with DialogFactory and shows it at once.
     */
    public long delayMillis;

    public ApiRequest(ApiCall<T> call, String requestTag) {
        this.call = call;
        this.requestTag = requestTag;
        toastOnError = true;
        delayMillis = -1;
    }

    /**
     * Default-argument bridge: if bit 0 of mask is set the given delay is replaced by 500, e.g.
     * mask 1 with 2000 yields setDelayMillis(500), while mask 0 keeps 2000; marker is not read.
     */
    public static ApiRequest setDelayMillis$default(ApiRequest apiRequest, long delayMillis, int mask, Object marker) {
        if ((mask & 1) != 0) {
            delayMillis = DEFAULT_DELAY_MILLIS;
        }
        return apiRequest.setDelayMillis(delayMillis);
    }

    public final ApiRequest<T> setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
        return this;
    }

    /**
     * The loading dialog after the default delay of 500 ms.
     */
    public final ApiRequest<T> setDelayMillis() {
        return setDelayMillis(DEFAULT_DELAY_MILLIS);
    }

    public final ApiRequest<T> attachToActivity(Activity activity) {
        // context must be assigned before execute, which passes it to the dialog factories.
        context = activity;
        RequestManager.getInstance().attach(activity, this);
        return execute();
    }

    public final ApiRequest<T> attachToFragment(Fragment fragment) {
        // requireContext throws if the fragment is not attached, before anything is registered or
        // sent.
        context = fragment.requireContext();
        RequestManager.getInstance().attach(fragment, this);
        return execute();
    }

    public final ApiRequest<T> setToastOnError(boolean toastOnError) {
        this.toastOnError = toastOnError;
        return this;
    }

    public final ApiRequest<T> setErrorCallback(Function1<? super Throwable, Unit> callback) {
        this.errorCallback = callback;
        return this;
    }

    /**
     * Handles a body whose status is not 0, and several branches can apply at once: status 201 is
     * above 3, so it is reported to ErrorDispatcher and also resets the server-time offset.
     * Statuses 1 to 3 reach only errorCallback, which is invoked last on every call with the
     * response message.
     */
    public final void dispatchResult(ApiResponse apiResponse) {
        int status = apiResponse.getStatus();
        String message = apiResponse.getMessage();
        AppContextProvider instance = AppContextProvider.getInstance();
        // Status 97 posts an ErrorEvent only in debug mode and while toastOnError is true.
        if (instance.isDebugMode() && toastOnError && status == 97) {
            EventBus.getDefault().post(new ErrorEvent(message));
        }
        if (status > 3) {
            ErrorDispatcher errorDispatcher;
            String tag;
            boolean showError;
            if (errorLogEnabled) {
                ToastHelper.INSTANCE.showToast(message);
                errorDispatcher = ErrorDispatcher.Companion.getInstance();
                tag = this.requestTag;
                showError = false;
            } else {
                errorDispatcher = ErrorDispatcher.Companion.getInstance();
                tag = this.requestTag;
                showError = this.toastOnError;
            }
            errorDispatcher.dispatch(tag, status, message, showError);
        }
        if (status == 201) {
            try {
                // The data's timestamp is read as seconds; optLong gives 0 when the key is absent,
                // and malformed JSON is caught so the stored offset stays unchanged.
                ServerTimeUtils.setServerTime(new JSONObject(apiResponse.getDataStr()).optLong("timestamp"), TimeUnit.SECONDS);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Function1<? super Throwable, Unit> callback = this.errorCallback;
        if (callback != null) {
            callback.invoke(new Throwable(apiResponse.getMessage()));
        }
    }

    public final void dismissDialog() {
        LoadingDialog dialog;
        // The dialog field can be null if a factory returned none, so both conditions are checked.
        if (showLoading && (dialog = this.loadingDialog) != null) {
            dialog.dismiss();
        }
    }

    public final ApiRequest<T> execute() {
        if (showLoading) {
            if (delayMillis == -1) {
                // show is not called on this dialog here.
                loadingDialog = ErrorDispatcher.Companion.getInstance().createLoadingDialog(requestTag, context);
            } else {
                LoadingDialog dialog;
                // Without a context, as when execute runs before any attach method,
                // DialogFactory's default dialog is used.
                if (context == null) {
                    dialog = DialogFactory.INSTANCE.createDefault();
                } else {
                    dialog = DialogFactory.INSTANCE.createDialog(context);
                }
                loadingDialog = dialog;
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
            }
        }
        // enqueue returns immediately; the dialog stays up until onResponse or onFailure calls
        // dismissDialog.
        call.enqueue(new ApiCallback<T>() {
            @Override
            public void onResponse(ApiCall<T> apiCall, ApiResponseWrapper<T> apiResponseWrapper) {
                dismissDialog();
                // HTTP-level failure: the error callback gets the wrapper's message while
                // ErrorDispatcher gets the HTTP code and a fixed message; the early return skips
                // body handling.
                if (!apiResponseWrapper.isSuccessful()) {
                    ZLog.logE(LOG_TAG, "response is not successful! \ndetail : " + apiResponseWrapper);
                    Function1<? super Throwable, Unit> errorListener = errorCallback;
                    if (errorListener != null) {
                        errorListener.invoke(new Throwable(apiResponseWrapper.getErrorMessage()));
                    }
                    int code = apiResponseWrapper.getCode();
                    boolean showError;
                    ErrorDispatcher errorDispatcher;
                    String tag;
                    if (errorLogEnabled) {
                        ToastHelper.INSTANCE.showToast("服务器开小差啦~");
                        errorDispatcher = ErrorDispatcher.Companion.getInstance();
                        tag = requestTag;
                        showError = false;
                    } else {
                        errorDispatcher = ErrorDispatcher.Companion.getInstance();
                        tag = requestTag;
                        showError = toastOnError;
                    }
                    errorDispatcher.dispatch(tag, code, "服务器开小差啦~", showError);
                    ZLog.logE(LOG_TAG, apiCall.request().url().toString() + " 服务器开小差啦~\n" + apiResponseWrapper.getBody());
                    return;
                }
                T body = apiResponseWrapper.getBody();
                // A null body means the JSON could not be parsed; only a log entry is written and
                // no callback runs.
                if (body == null) {
                    ZLog.logE(LOG_TAG, "url is ~ " + apiCall.request().url() + "\nHttp Json解析异常");
                    return;
                }
                String value;
                if (body.getStatus() == 0) {
                    // ErrorDispatcher sees the result before successCallback, and a RefreshEvent
                    // is posted after it when the body carries refresh data.
                    ErrorDispatcher.Companion.getInstance().dispatchResult(requestTag, body);
                    Function1<? super T, Unit> successListener = successCallback;
                    if (successListener != null) {
                        successListener.invoke(body);
                    }
                    RefreshData refreshData = body.getRefreshData();
                    if (refreshData != null) {
                        ZLog.logD(LOG_TAG, "request success, need refresh data: " + JsonUtils.getInstance().toJson(refreshData));
                        EventBus.getDefault().post(new RefreshEvent(refreshData));
                    }
                    value = "request success, request_id is " + body.getRequestId();
                } else {
                    // Any non-zero status, including negative ones, goes to dispatchResult.
                    ApiRequest.this.dispatchResult(body);
                    value = "request failed, request_id is " + body.getRequestId() + ", response = " + body.getResponseStr();
                }
                ZLog.logI(LOG_TAG, value);
            }

            @Override
            public void onFailure(ApiCall<T> apiCall, Throwable throwable) {
                throwable.printStackTrace();
                Logger.error(LOG_TAG, "url is ~ " + apiCall.request().url() + "\nrequest failure");
                ZLog.logE(LOG_TAG, apiCall.request().url().toString() + " 服务器开小差啦~ request failure");
                dismissDialog();
                Function1<? super Throwable, Unit> errorListener = errorCallback;
                if (errorListener != null) {
                    errorListener.invoke(throwable);
                }
                // finishCallback is invoked on this path, after errorCallback.
                Function1<? super ApiRequest<T>, Unit> finishListener = finishCallback;
                if (finishListener != null) {
                    finishListener.invoke(ApiRequest.this);
                }
            }
        });
        return this;
    }

    public final ApiRequest<T> setFinishCallback(Function1<? super ApiRequest<T>, Unit> callback) {
        this.finishCallback = callback;
        return this;
    }

    public final ApiRequest<T> setLegacyFlag(final boolean flag) {
        return this;
    }

    public final ApiRequest<T> setReserved(final boolean reserved) {
        return this;
    }

    public final ApiRequest<T> setShowLoading(boolean flag) {
        this.showLoading = flag;
        return this;
    }

    /**
     * The zzxy screens' name for {@link #setShowLoading}.
     */
    public final ApiRequest<T> showLoading(boolean flag) {
        return setShowLoading(flag);
    }

    public final ApiRequest<T> setSuccessCallback(Function1<? super T, Unit> callback) {
        this.successCallback = callback;
        return this;
    }

    /**
     * The zzxy screens' name for {@link #setSuccessCallback}.
     */
    public final ApiRequest<T> onSuccess(Function1<? super T, Unit> callback) {
        return setSuccessCallback(callback);
    }

    @Override
    public void onDestroy() {
        // Clears only the callbacks; a pending call still completes, dismisses its dialog and
        // reaches ErrorDispatcher, but none of these three runs.
        this.successCallback = null;
        this.errorCallback = null;
        this.finishCallback = null;
    }

}
