package unnamed;

import com.ralrelio.common_watch.view.dialog.loading.LoadingDialog;
import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A call of the family app's ZZApi. Set the callbacks, then send it with {@link #execute()} or
 * {@link #bindActivity(Activity)}. Status 0 goes to the success callback; any other status, an HTTP
 * error or a body that could not be read goes to the error callback, and its message is toasted.
 * The call's callbacks arrive on the main thread (ExecutorCallAdapterFactory).
 */
public class ApiCallBuilder<T> implements LifecycleListener {

    public static final Companion Companion = new Companion();

    public Call<T> call;

    public Function1<? super T, Unit> successCallback;

    public Function1<? super Throwable, Unit> errorCallback;

    public boolean showLoading;

    /**
     * Whether a failure's message is toasted; on unless the caller turns it off.
     */
    public boolean showErrorToast = true;

    public Context context;

    public LoadingDialog loadingDialog;

    public ApiCallBuilder(Call<T> call) {
        this.call = call;
    }

    public static final class Companion {
        public String getTAG() {
            return "ApiCallBuilder";
        }
    }

    public final ApiCallBuilder<T> setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    /**
     * The screens' short name for {@link #setShowLoading}.
     */
    public final ApiCallBuilder<T> showLoading(boolean showLoading) {
        return setShowLoading(showLoading);
    }

    public final ApiCallBuilder<T> setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
        return this;
    }

    public final boolean getShowLoading() {
        return showLoading;
    }

    public final ApiCallBuilder<T> setOnSuccess(Function1<? super T, Unit> callback) {
        this.successCallback = callback;
        return this;
    }

    public final ApiCallBuilder<T> onSuccess(Function1<? super T, Unit> callback) {
        return setOnSuccess(callback);
    }

    public final ApiCallBuilder<T> setOnError(Function1<? super Throwable, Unit> callback) {
        this.errorCallback = callback;
        return this;
    }

    public final ApiCallBuilder<T> onError(Function1<? super Throwable, Unit> callback) {
        return setOnError(callback);
    }

    /**
     * Sends the call and ties it to the activity: once the activity is destroyed no callback runs.
     */
    public final ApiCallBuilder<T> bindActivity(Activity activity) {
        context = activity;
        RequestManager.getInstance().attach(activity, this);
        return execute();
    }

    /**
     * Sends the call and ties it to the fragment: once the fragment is destroyed no callback runs.
     */
    public final ApiCallBuilder<T> bindFragment(Fragment fragment) {
        context = fragment.getContext();
        RequestManager.getInstance().attach(fragment, this);
        return execute();
    }

    /**
     * Drops the call in flight, if any, and sends it again with the same callbacks.
     */
    public final ApiCallBuilder<T> retry() {
        call.cancel();
        dismissLoading();
        call = call.clone();
        return execute();
    }

    public final ApiCallBuilder<T> execute() {
        if (showLoading && context != null) {
            loadingDialog = DialogFactory.INSTANCE.createDialog(context);
            loadingDialog.show();
        }
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                dismissLoading();
                T body = response.body();
                if (!response.isSuccessful() || body == null) {
                    fail(new Throwable("服务器开小差啦~"));
                } else if (((ApiResponse) body).getStatus() != 0) {
                    fail(new ApiError(((ApiResponse) body).getStatus(), ((ApiResponse) body).getMessage()));
                } else if (successCallback != null) {
                    successCallback.invoke(body);
                }
            }

            @Override
            public void onFailure(Call<T> c, Throwable throwable) {
                if (c == call) {
                    dismissLoading();
                }
                if (!c.isCanceled()) {
                    fail(throwable);
                }
            }
        });
        return this;
    }

    public final void fail(Throwable throwable) {
        String message = throwable.getMessage();
        if (showErrorToast && message != null && message.length() > 0) {
            ToastHelper.INSTANCE.show(message);
        }
        if (errorCallback != null) {
            errorCallback.invoke(throwable);
        }
    }

    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        successCallback = null;
        errorCallback = null;
        dismissLoading();
        call.cancel();
    }

    /**
     * The server answered with a status other than 0: the request arrived and was refused, so
     * sending it again will not help.
     */
    public static class ApiError extends Exception {
        public final int status;

        public ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
