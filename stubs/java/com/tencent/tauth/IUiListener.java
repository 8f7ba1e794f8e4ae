package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's {@code IUiListener} (com.tencent.tauth), an SDK no registry serves: told
 * how a request to QQ (sign-in, share) ended.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
