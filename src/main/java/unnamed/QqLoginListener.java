package unnamed;

/** Told how a QQ sign-in through {@link QqLoginHelper} ended. */
public interface QqLoginListener {
    void onSuccess(QqLoginResult loginResult);

    void onError(String errorMessage);

    void onCancel(String cancelMessage);
}
