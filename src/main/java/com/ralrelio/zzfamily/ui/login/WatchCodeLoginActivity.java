/*
 * Runs a login screen where the user types a watch code and submits it for login. initView wires
 * the buttons, prefills the field with the cached user's nickname and picks the help text. Because
 * the activity is registered as its own TextWatcher, every edit runs afterTextChanged, which shows
 * or hides the clear button and enables confirm only when the text is non-empty and differs from
 * that nickname. Confirm calls loginByWatchCode, which either shows a warning dialog or sends a
 * watchUidLogin request whose success callback stores the model, sets RESULT_OK and closes the
 * screen.
 */
package com.ralrelio.zzfamily.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.model.LoginModel;
import com.ralrelio.zzfamily.model.appinfo.AppInfo;
import com.ralrelio.zzfamily.model.appinfo.UserInfo;
import com.ralrelio.zzfamily.ui.base.LoginBaseActivity;
import com.ralrelio.zzfamily.view.CommonDialog;
import com.ralrelio.zzfamily.view.ScaleButton;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiCallBuilder;
import unnamed.ApiHolder;
import unnamed.ClickGuard;
import unnamed.ClickDebouncer;
import unnamed.DeviceUtils;
import unnamed.FamilyAppCache;
import unnamed.MaxLengthFilter;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import unnamed.Md5Utils;
import kotlin.Unit;
import unnamed.ViewIdResources;

public final class WatchCodeLoginActivity extends LoginBaseActivity implements TextWatcher {
    /**
     * Lazily created map from view id to the View found for it, used only by
     * _$_findCachedViewById.
     */
    public HashMap _$_findViewCache;

    /**
     * These static helpers forward to instance methods so the anonymous listeners and the local
     * callback class can call them through the activity reference.
     */
    public static final void closeAfterLogin(WatchCodeLoginActivity activity) {
        activity.closeAfterLogin();
    }

    public static final void setLoginModel(WatchCodeLoginActivity activity, LoginModel model) {
        activity.setLoginModel(model);
    }

    public static final void submitWatchCode(WatchCodeLoginActivity activity, String watchCode) {
        activity.loginByWatchCode(watchCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_watch_code;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public final void initView() {
        // Optional help text from the launching intent; when it is null or empty, a built-in text
        // is chosen further down.
        String stringExtra = this.getIntent().getStringExtra("extraWatchCodeText");
        ((ScaleButton)this._$_findCachedViewById(ViewIdResources.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                // When ClickGuard.onClick returns true, the click is dropped and the screen stays
                // open.
                if(ClickGuard.onClick(clickedView)) {
                    return;
                }

                WatchCodeLoginActivity.this.finish();
            }
        });
        ((ScaleButton)this._$_findCachedViewById(ViewIdResources.btnConfirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                if(ClickGuard.onClick(clickedView)) {
                    return;
                }

                // Confirm has a second gate: a click that ClickDebouncer reports as rapid is
                // ignored, so one tap cannot start two login requests.
                if(ClickDebouncer.isRapidClick()) {
                    return;
                }

                EditText input = (EditText)WatchCodeLoginActivity.this._$_findCachedViewById(ViewIdResources.etInput);
                // The raw field text is passed as is, with no trimming, so surrounding spaces
                // reach the Md5Utils check and the request.
                WatchCodeLoginActivity.submitWatchCode(WatchCodeLoginActivity.this, input.getText().toString());
            }
        });
        ((EditText)this._$_findCachedViewById(ViewIdResources.etInput)).addTextChangedListener(this);
        EditText filteredInput = (EditText)this._$_findCachedViewById(ViewIdResources.etInput);
        // Input is capped by MaxLengthFilter with a limit of 12.
        filteredInput.setFilters(new InputFilter[]{new MaxLengthFilter(12)});
        // Prefill the input with the current user's nickname
        EditText prefilledInput = (EditText)this._$_findCachedViewById(ViewIdResources.etInput);
        // Each step of the cache lookup is null-checked, so a missing AppInfo or UserInfo leaves
        // nickname null instead of throwing.
        FamilyAppCache appCache = FamilyAppCache.INSTANCE;
        String nickname = null;
        AppInfo appInfo = appCache.getAppInfo();
        if(appInfo != null) {
            UserInfo userInfo = appInfo.getUserInfo();
            if(userInfo != null) {
                nickname = userInfo.getNickname();
            }
        }

        // The text watcher is already attached, so this setText runs afterTextChanged. With a
        // cached nickname "abc", the field shows "abc", the clear button becomes visible and
        // confirm stays disabled because the text equals the nickname. A null nickname gives an
        // empty field.
        prefilledInput.setText(nickname);
        ((FrameLayout)this._$_findCachedViewById(ViewIdResources.flClearText)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                if(ClickGuard.onClick(clickedView)) {
                    return;
                }

                ((EditText)WatchCodeLoginActivity.this._$_findCachedViewById(ViewIdResources.etInput)).setText("");
            }
        });
        EditText selectionInput = (EditText)this._$_findCachedViewById(ViewIdResources.etInput);
        EditText currentInput = (EditText)this._$_findCachedViewById(ViewIdResources.etInput);
        // Puts the cursor after the prefilled text so typing appends to it.
        selectionInput.setSelection(currentInput.getText().toString().length());
        TextView bottomText = (TextView)this._$_findCachedViewById(ViewIdResources.tvBottom);
        // The fallback help text has two variants, and DeviceUtils.isWatchDevice() decides which
        // one is shown.
        if(TextUtils.isEmpty(stringExtra)) {
            if(DeviceUtils.isWatchDevice()) {
                stringExtra = "如何找到手表号：\n步骤1：打开手表上的App，并点击主页面左上角的导航按钮\n步骤2：滑动到页面最底部，并点击打开【账号】区域\n步骤3：寻找账号区域中出现的【手表号】数字并输入~ 注意【手表号】由watch开头";
            }
            else {
                stringExtra = "如何找到手表号：\n步骤1：打开手表上的学园App，并点击主页面左上角的导航按钮\n步骤2：滑动到页面最底部，并点击打开【账号】区域\n步骤3：寻找账号区域中出现的【手表号】数字并输入~ 注意【手表号】和小朋友的账号ID不是同一串数字哦";
            }
        }

        bottomText.setText(stringExtra);
    }

    /**
     * Looks up a view by id and caches the first result. A view that findViewById could not find
     * is stored as null, so it is looked up again on the next call.
     */
    public View _$_findCachedViewById(int viewId) {
        if(this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(Integer.valueOf(viewId));
        if(view == null) {
            view = this.findViewById(viewId);
            this._$_findViewCache.put(Integer.valueOf(viewId), view);
        }

        return view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        FrameLayout clearButton = (FrameLayout)this._$_findCachedViewById(ViewIdResources.flClearText);
        // Used as a flag: 1 means the text is empty and 0 means it has characters.
        int empty = 1;
        boolean enabled = false;
        // A null Editable produces a NullPointerException here instead of being treated as empty.
        Integer length = s != null ? Integer.valueOf(s.length()) : null;
        if(length == null) {
            throw new NullPointerException();
        }

        if(length.intValue() > 0) {
            empty = 0;
        }

        if(empty != 0) {
            // INVISIBLE, so the clear button keeps its layout space while hidden.
            clearButton.setVisibility(View.INVISIBLE);
        }
        else {
            clearButton.setVisibility(View.VISIBLE);
        }

        // The nickname is read again on every edit, so a change to the cached user info shows up
        // in the next enable check.
        String nickname = null;
        AppInfo appInfo = FamilyAppCache.INSTANCE.getAppInfo();
        if(appInfo != null) {
            UserInfo userInfo = appInfo.getUserInfo();
            if(userInfo != null) {
                nickname = userInfo.getNickname();
            }
        }

        EditText input = (EditText)this._$_findCachedViewById(ViewIdResources.etInput);
        String text = input.getText().toString();
        ScaleButton confirmButton = (ScaleButton)this._$_findCachedViewById(ViewIdResources.btnConfirm);
        // Confirm is only possible once the input differs from the current nickname
        if(text.length() > 0 && !TextUtils.equals(nickname, text)) {
            enabled = true;
        }

        confirmButton.setEnabled(enabled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs only when confirm is clicked; this method does not check for empty input itself,
     * because confirm is disabled while the field is empty.
     */
    public final void loginByWatchCode(String watchId) {
        Map<String, Object> params;
        // An account ID cannot be used to log in; explain that a watch code is required
        if(Md5Utils.looksLikeAccountId(watchId)) {
            CommonDialog.Builder builder = CommonDialog.Companion.builder();
            builder.setContent("小朋友输入的数字疑似账号ID（用来加好友的ID），需要输入手表号才能登录哦~ 请根据步骤提示输入正确的手表号才能登录哦");
            builder.setButtonText("知道了");
            builder.setDismissOnConfirm(true);
            builder.createDialog(this).show();
            return;
        }

        // The request carries a single parameter, the entered text under the key "watch_code".
        params = new HashMap<>();
        params.put("watch_code", watchId);
        ApiCallBuilder<LoginModel> call = ApiHolder.Companion.getInstance().getApi().watchUidLogin(params);
        // Turns on the call's loading display; its exact behavior depends on ApiCallBuilder.
        call.setShowLoading(true);
        // Success stores the returned model, reports RESULT_OK to the caller and closes this
        // screen; nothing here handles failure.
        final class LoginSuccessCallback extends Lambda implements Function1 {
            public LoginSuccessCallback() {
                super(1);
            }

            public final void invoke(LoginModel model) {
                WatchCodeLoginActivity.setLoginModel(WatchCodeLoginActivity.this, model);
                // RESULT_OK is set before closing so the calling screen receives it along with the
                // finished activity.
                WatchCodeLoginActivity.this.setResult(Activity.RESULT_OK);
                WatchCodeLoginActivity.closeAfterLogin(WatchCodeLoginActivity.this);
            }

            @Override
            public Object invoke(Object argument) {
                this.invoke(((LoginModel)argument));
                return Unit.INSTANCE;
            }
        }
        call.setOnSuccess(new LoginSuccessCallback());
        // bindActivity is the last step, after the loading flag and the success callback have been
        // set on the call.
        call.bindActivity(this);
    }
}
