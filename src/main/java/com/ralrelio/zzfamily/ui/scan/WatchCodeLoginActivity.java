/*
 * Logs a user in with a watch code typed into etInput. The confirm button passes the text to
 * loginWithWatchCode. That method shows a dialog for a code that Md5Utils.isInvalidCode rejects,
 * and otherwise posts the code as watch_code to the watchUidLogin API. On success,
 * bindPhoneOrEnter checks the returned account for a bound phone. Without one, it opens
 * PhoneBindActivity with request code 11 and parks the LoginModel in pendingLoginModel, and
 * onActivityResult resumes from there. With one, it goes straight to enterMainScreen, which marks
 * the login, starts MainActivity and closes this screen.
 */
package com.ralrelio.zzfamily.ui.scan;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ralrelio.zzfamily.App;
import com.ralrelio.zzfamily.base.BaseActivity;
import com.ralrelio.zzfamily.model.LoginModel;
import com.ralrelio.zzfamily.model.appinfo.AppInfo;
import com.ralrelio.zzfamily.model.appinfo.BindPhoneInfo;
import com.ralrelio.zzfamily.model.appinfo.UserInfo;
import com.ralrelio.zzfamily.ui.MainActivity;
import com.ralrelio.zzfamily.ui.setting.PhoneBindActivity;
import com.ralrelio.zzfamily.view.DPButton;
import com.ralrelio.zzfamily.view.ScaleButton;

import java.util.HashMap;
import java.util.Map;

import unnamed.AccountManager;
import unnamed.ApiHolder;
import unnamed.ApiCallBuilder;
import unnamed.Md5Utils;
import unnamed.ClickGuard;
import unnamed.DialogBuilder;
import kotlin.jvm.functions.Function1;
import unnamed.MaxLengthFilter;
import kotlin.Unit;
import unnamed.ViewIds;
import unnamed.ToastHelper;

public final class WatchCodeLoginActivity extends BaseActivity implements TextWatcher {
    public LoginModel pendingLoginModel;
    public HashMap _$_findViewCache;

    @Override
    public int getLayoutId() {
        return com.ralrelio.zzfamily.R.layout.activity_watch_code;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.initViews();
    }

    public final void initViews() {
        this.getIntent().getStringExtra("extraWatchCodeText");
        ((ScaleButton)this.findCachedView(ViewIds.btnBack)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                WatchCodeLoginActivity.this.finish();
            }
        }));
        ((ScaleButton)this.findCachedView(ViewIds.btnConfirm)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Taps that ClickGuard.isFastClick reports as too fast are ignored, so no login
                // request is sent for them.
                if (!ClickGuard.isFastClick()) {
                    EditText etInput = (EditText)WatchCodeLoginActivity.this.findCachedView(ViewIds.etInput);
                    WatchCodeLoginActivity.this.loginWithWatchCode(etInput.getText().toString());
                }

            }
        }));
        ((EditText)this.findCachedView(ViewIds.etInput)).addTextChangedListener((TextWatcher)this);
        EditText etInput = (EditText)this.findCachedView(ViewIds.etInput);
        // The filter is installed before the prefill, and Android applies a TextView's input
        // filters to text passed to setText as well.
        etInput.setFilters(new InputFilter[]{(InputFilter)(new MaxLengthFilter(12))});
        EditText nameInput = (EditText)this.findCachedView(ViewIds.etInput);
        AppInfo appInfo = AccountManager.INSTANCE.getAppInfo();
        String nickname = null;
        if (appInfo != null) {
            UserInfo userInfo = appInfo.getUserInfo();
            if (userInfo != null) {
                nickname = userInfo.getNickname();
            }
        }

        // The field starts with the account's nickname, or empty when there is no app info, user
        // info or nickname. In every case afterTextChanged then leaves confirm disabled until the
        // text is edited.
        nameInput.setText((CharSequence)nickname);
        ((FrameLayout)this.findCachedView(ViewIds.flClearText)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                EditText input = (EditText)WatchCodeLoginActivity.this.findCachedView(ViewIds.etInput);
                input.setText((CharSequence)"");
            }
        }));
        EditText selectionInput = (EditText)this.findCachedView(ViewIds.etInput);
        EditText textInput = (EditText)this.findCachedView(ViewIds.etInput);
        // Moves the cursor to the end of the prefilled text, so after a five-letter nickname the
        // selection is 5.
        selectionInput.setSelection(textInput.getText().toString().length());
    }

    public final void loginWithWatchCode(String watchCode) {
        // A code rejected by Md5Utils.isInvalidCode gets a dismissible one-button dialog, and no
        // request is made.
        if (Md5Utils.isInvalidCode(watchCode)) {
            DialogBuilder.Builder builder = DialogBuilder.INSTANCE.create();
            builder.setMessage((CharSequence)"\u5c0f\u670b\u53cb\u8f93\u5165\u7684\u6570\u5b57\u7591\u4f3c\u53ea\u53ea\u53f7\uff08\u7528\u6765\u52a0\u597d\u53cb\u7684ID\uff09\uff0c\u9700\u8981\u8f93\u5165\u624b\u8868\u53f7\u624d\u80fd\u767b\u5f55\u54e6~ \u8bf7\u6839\u636e\u6b65\u9aa4\u63d0\u793a\u8f93\u5165\u6b63\u786e\u7684\u624b\u8868\u53f7\u624d\u80fd\u767b\u5f55\u54e6");
            builder.setPositiveButton("\u77e5\u9053\u4e86");
            builder.setCancelable(true);
            builder.build(this).show();
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("watch_code", watchCode);
            ApiCallBuilder<LoginModel> request = ApiHolder.Companion.getInstance().getApi().watchUidLogin(params);
            request.setShowLoading(true);
            request.onSuccess((Function1)(new Function1() {
                @Override
                public Object invoke(Object o) {
                    // Kotlin calls this erased invoke. It casts the argument to LoginModel,
                    // delegates to the typed overload and returns Unit as Function1 requires.
                    this.invoke((LoginModel)o);
                    return Unit.INSTANCE;
                }

                public final void invoke(LoginModel loginModel) {
                    // Result -1 is Activity.RESULT_OK. It is set before the phone check, so the
                    // caller sees it whichever branch follows.
                    WatchCodeLoginActivity.this.setResult(-1);
                    WatchCodeLoginActivity.this.bindPhoneOrEnter(loginModel);
                }
            }));
            request.execute();
        }
    }

    // Asks for a phone binding first when the account has no phone yet
    public final void bindPhoneOrEnter(LoginModel loginModel) {
        AppInfo appInfo = loginModel.getAppInfo();
        String phone = null;
        if (appInfo != null) {
            BindPhoneInfo bindPhoneInfo = appInfo.getBindPhoneInfo();
            if (bindPhoneInfo != null) {
                phone = bindPhoneInfo.getPhone();
            }
        }

        // A null phone and an empty phone string both count as unbound.
        boolean needBindPhone = phone == null || phone.length() == 0;
        if (needBindPhone) {
            // Kept so onActivityResult can finish the login after binding. If the field is null
            // when request 11 returns, the result is dropped.
            this.pendingLoginModel = loginModel;
            // Request code 11 is the one onActivityResult matches to resume with
            // pendingLoginModel. The auth token from the login response goes along to the bind
            // screen.
            PhoneBindActivity.Companion.start(this, false, loginModel.getAuthToken(), 11);
        } else {
            this.enterMainScreen(loginModel);
        }

    }

    public final void enterMainScreen(LoginModel loginModel) {
        if (loginModel.isOldUser()) {
            ToastHelper.INSTANCE.show("欢迎回来~");
        }

        if (loginModel.isWatchVisitor()) {
            AccountManager.INSTANCE.setWatchVisitor(true);
        }

        // The login flags and initLoginInfo run before MainActivity starts. finish then removes
        // this screen, so back does not return here.
        App.Companion.setLoggedIn(true);
        loginModel.initLoginInfo();
        this.startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 opens MainActivity directly and does not touch pendingLoginModel.
        if (requestCode == 10) {
            this.startActivity(new Intent(this, MainActivity.class));
            this.finish();
        }

        // Request 11 continues with the stored LoginModel whatever the result code, so any return
        // from the bind screen enters the main screen.
        if (requestCode == 11) {
            LoginModel loginModel = this.pendingLoginModel;
            if (loginModel == null) {
                return;
            }

            this.enterMainScreen(loginModel);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        FrameLayout flClearText = (FrameLayout)this.findCachedView(ViewIds.flClearText);
        // The values 0 and 4 are View.VISIBLE and View.INVISIBLE. INVISIBLE keeps the clear
        // button's space, so the layout does not shift.
        if (s.length() > 0) {
            flClearText.setVisibility(0);
        } else {
            flClearText.setVisibility(4);
        }

        AppInfo appInfo = AccountManager.INSTANCE.getAppInfo();
        String originalName = null;
        if (appInfo != null) {
            UserInfo userInfo = appInfo.getUserInfo();
            if (userInfo != null) {
                originalName = userInfo.getNickname();
            }
        }

        // Example: with nickname Tom, the input Tom leaves confirm disabled, Tom2 enables it, and
        // empty text disables it. With no nickname, any non-empty text enables it.
        EditText etInput = (EditText)this.findCachedView(ViewIds.etInput);
        String newName = etInput.getText().toString();
        DPButton btnConfirm = (DPButton)this.findCachedView(ViewIds.btnConfirm);
        // Confirm is only enabled for a non-empty input that differs from the current nickname
        btnConfirm.setEnabled(!TextUtils.isEmpty((CharSequence)newName) && !TextUtils.equals((CharSequence)originalName, (CharSequence)newName));
    }

    // Looks up a view by id once and caches it
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        Object view = this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return (View)view;
    }
}
