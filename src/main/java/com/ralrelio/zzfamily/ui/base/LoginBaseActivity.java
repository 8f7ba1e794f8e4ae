package com.ralrelio.zzfamily.ui.base;

import android.app.Activity;
import android.content.Intent;

import com.ralrelio.zzfamily.App;
import com.ralrelio.zzfamily.base.BaseActivity;
import com.ralrelio.zzfamily.model.LoginModel;
import com.ralrelio.zzfamily.model.appinfo.AppInfo;
import com.ralrelio.zzfamily.model.appinfo.BindPhoneInfo;
import com.ralrelio.zzfamily.ui.MainActivity;
import com.ralrelio.zzfamily.ui.setting.ChangeNameActivity;
import com.ralrelio.zzfamily.ui.setting.PhoneBindActivity;

import unnamed.AccountManager;
import unnamed.ToastHelper;

/**
 * Base of the login screens. A login stores its result with {@link #setLoginModel}, then either
 * goes on through {@link #checkPhoneBind} (an account the server wants bound to a phone binds one
 * first) or straight to {@link #onLoginSuccess}, which opens the home, after the nickname screen
 * when the account has no nickname yet.
 */
public abstract class LoginBaseActivity extends BaseActivity {

    /** Request code of the nickname screen. */
    public static final int REQUEST_CHANGE_NAME = 10;

    /** Request code of the phone-bind screen. */
    public static final int REQUEST_BIND_PHONE = 11;

    /** The result of the last login; null until a login succeeds. */
    public LoginModel loginModel;

    /**
     * Stores a login's result as this device's session: the token, the user and the app info the
     * server sent. The session is an account's; a visitor login marks itself a visitor's after.
     */
    public void setLoginModel(LoginModel loginModel) {
        this.loginModel = loginModel;
        AccountManager.setVisitorLogin(false);
        App.Companion.setNeedLogin(false);
        App.Companion.setLoggedIn(true);
        loginModel.initLoginInfo();
    }

    /**
     * Greets the user once the session is stored: returning users are welcomed back, new ones see
     * the server's bind text when it sent one.
     */
    public void afterLogin() {
        LoginModel model = this.loginModel;
        if (model == null) {
            return;
        }
        if (model.isOldUser()) {
            ToastHelper.show("欢迎回来~");
        } else if (model.getBindText() != null) {
            ToastHelper.show(model.getBindText());
        }
    }

    /**
     * Opens the phone-bind screen when the server asks for a bound phone and the account has none;
     * the login finishes when it returns bound. Otherwise the login finishes at once.
     */
    public void checkPhoneBind() {
        LoginModel model = this.loginModel;
        if (model != null && model.getCheckPhoneBind() && !hasBoundPhone(model)) {
            startActivityForResult(new Intent(this, PhoneBindActivity.class), REQUEST_BIND_PHONE);
            return;
        }
        onLoginSuccess();
    }

    private static boolean hasBoundPhone(LoginModel model) {
        AppInfo appInfo = model.getAppInfo();
        BindPhoneInfo phoneInfo = appInfo == null ? null : appInfo.getBindPhoneInfo();
        String phone = phoneInfo == null ? null : phoneInfo.getPhone();
        return phone != null && phone.length() > 0;
    }

    /** Ends the login: the nickname screen first when the account has none, then the home. */
    public void onLoginSuccess() {
        LoginModel model = this.loginModel;
        if (model != null && !model.getHasNickname()) {
            ChangeNameActivity.launcher.start(this, false, false, REQUEST_CHANGE_NAME);
            return;
        }
        openMain();
    }

    /**
     * Ends a login made on a screen that was opened for a result (the watch code): the phone-bind
     * check and the home follow, which close this screen and the one that opened it.
     */
    public void closeAfterLogin() {
        checkPhoneBind();
    }

    /** Opens the home in a fresh task, so back does not lead to the login screens. */
    public void openMain() {
        startActivity(new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_BIND_PHONE) {
            onLoginSuccess();
        } else if (requestCode == REQUEST_CHANGE_NAME) {
            openMain();
        }
    }
}
