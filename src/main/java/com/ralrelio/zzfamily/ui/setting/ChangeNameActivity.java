/*
 * Lets the user change their nickname, either freely or as a step they cannot skip. Launcher.start
 * puts two boolean extras, and onCreate reads them into canGoBack and needLoginCheck before
 * initViews runs. When leaving is not allowed, the back button is hidden, back presses only show a
 * toast, and FamilyAppCache is flagged that a name change is needed. The text watcher enables
 * confirm only for a non-empty name that differs from the cached one. A successful edit request
 * updates the cached AppInfo and the global user, clears the flag, returns RESULT_OK and closes
 * the screen.
 */
package com.ralrelio.zzfamily.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrelio.xiaodupi.model.user.ZZUser;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseActivity;
import com.ralrelio.zzfamily.model.EditUserInfoModel;
import com.ralrelio.zzfamily.model.appinfo.AppInfo;
import com.ralrelio.zzfamily.model.appinfo.UserInfo;
import com.ralrelio.zzfamily.model.login.CheckLoginStatus;
import com.ralrelio.zzfamily.view.ScaleButton;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiCallBuilder;
import unnamed.ApiHolder;
import unnamed.ClickGuard;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FamilyAppCache;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.MapsKt;
import unnamed.MaxLengthFilter;
import unnamed.ToastHelper;
import kotlin.Unit;
import unnamed.GlobalUtils;
import unnamed.ViewIdResources;

@Route(path = "/zzfamily/changeName")
public final class ChangeNameActivity extends BaseActivity implements TextWatcher {

    /**
     * Shared launcher used to start this screen for a result.
     */
    public static final Launcher launcher = new Launcher(null);

    /**
     * Map from view id to View used by findCachedView; it stays null until the first lookup.
     */
    public HashMap viewCache;
    /**
     * Whether the user may leave without saving. It is true by default, overwritten from the
     * intent in onCreate, and set back to true once the change succeeds.
     */
    public boolean canGoBack = true;
    /**
     * Read from the intent; while it is false, checkLoginStatus sends nothing.
     */
    public boolean needLoginCheck;

    public final void checkLoginStatus() {
        if (!needLoginCheck) {
            return;
        }
        // Sends a login-status request with empty parameters and a loading indicator, tied to this
        // activity by bindActivity.
        ApiCallBuilder<CheckLoginStatus> call = ApiHolder.Companion.getInstance().getApi().checkLoginStatus(MapsKt.emptyMap());
        call.setShowLoading(true);
        call.bindActivity(this);
    }

    public final void initViews() {
        ((ScaleButton) findCachedView(ViewIdResources.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ClickGuard.onClick(view)) {
                    return;
                }
                ChangeNameActivity.this.finish();
            }
        });
        // INVISIBLE rather than GONE keeps the back button's space, so the header layout does not
        // shift.
        if (!canGoBack) {
            ScaleButton scaleButton = (ScaleButton) findCachedView(ViewIdResources.btnBack);
            Intrinsics.checkNotNullExpressionValue(scaleButton, "btnBack");
            scaleButton.setVisibility(View.INVISIBLE);
        }
        ((ScaleButton) findCachedView(ViewIdResources.btnConfirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ClickGuard.onClick(view)) {
                    return;
                }
                EditText editText = (EditText) ChangeNameActivity.this.findCachedView(ViewIdResources.etInput);
                Intrinsics.checkNotNullExpressionValue(editText, "etInput");
                ChangeNameActivity.this.requestNicknameChange(editText.getText().toString());
            }
        });
        ((EditText) findCachedView(ViewIdResources.etInput)).addTextChangedListener(this);
        EditText editText = (EditText) findCachedView(ViewIdResources.etInput);
        Intrinsics.checkNotNullExpressionValue(editText, "etInput");
        // setFilters replaces any existing filters with a single MaxLengthFilter built with 12; it
        // is set before the prefill, so the cached name also passes through it.
        editText.setFilters(new InputFilter[]{new MaxLengthFilter(12)});
        // Prefills the cached nickname, or leaves the field empty when none is cached. The watcher
        // is already attached, so afterTextChanged runs now; e.g. a cached name leaves confirm
        // disabled because the text equals it.
        EditText editText2 = (EditText) findCachedView(ViewIdResources.etInput);
        AppInfo appInfo = FamilyAppCache.INSTANCE.getAppInfo();
        UserInfo userInfo;
        editText2.setText((appInfo == null || (userInfo = appInfo.getUserInfo()) == null) ? null : userInfo.getNickname());
        ((FrameLayout) findCachedView(ViewIdResources.flClearText)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ClickGuard.onClick(view)) {
                    return;
                }
                ((EditText) ChangeNameActivity.this.findCachedView(ViewIdResources.etInput)).setText("");
            }
        });
        // Places the cursor after the last character of the prefilled text.
        EditText editText3 = (EditText) findCachedView(ViewIdResources.etInput);
        EditText editText4 = (EditText) findCachedView(ViewIdResources.etInput);
        Intrinsics.checkNotNullExpressionValue(editText4, "etInput");
        editText3.setSelection(editText4.getText().toString().length());
    }

    /**
     * Posts the new nickname under the key "nickname" with a loading indicator; the parameter is
     * final because the success callback captures it.
     */
    public final void requestNicknameChange(final String nickname) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("nickname", nickname);
        ApiCallBuilder<EditUserInfoModel> call = ApiHolder.Companion.getInstance().getApi().editUserNickname(hashMap);
        call.setShowLoading(true);
        // Function1 wrapper set as the call's success handler; invoke casts its argument to
        // EditUserInfoModel, runs onSuccess and returns Unit.
        final class NicknameChangedCallback extends Lambda implements Function1 {
            public NicknameChangedCallback() {
                super(1);
            }

            public final void onSuccess(EditUserInfoModel it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // Clears the flag that onCreate sets when leaving was not allowed.
                FamilyAppCache.INSTANCE.setNeedChangeNameBeforeLogin(false);
                AppInfo appInfo = FamilyAppCache.INSTANCE.getAppInfo();
                if (appInfo != null) {
                    UserInfo userInfo = appInfo.getUserInfo();
                    if (userInfo != null) {
                        userInfo.setNickname(nickname);
                    }
                    // Writes the edited AppInfo back to the cache, so later reads such as
                    // afterTextChanged compare against the new name.
                    FamilyAppCache.INSTANCE.setAppInfo(appInfo);
                    ZZUser user = GlobalUtils.Companion.getInstance().getUser();
                    if (user != null) {
                        user.setNickname(nickname);
                    }
                }
                // Allows leaving again before finish runs.
                ChangeNameActivity.this.canGoBack = true;
                ToastHelper.INSTANCE.show(ChangeNameActivity.this.getString(R.string.family_personal_change_nickname_success));
                // RESULT_OK tells the caller started via Launcher that the name changed.
                ChangeNameActivity.this.setResult(Activity.RESULT_OK);
                ChangeNameActivity.this.finish();
            }

            @Override
            public Object invoke(Object o) {
                onSuccess((EditUserInfoModel) o);
                return Unit.INSTANCE;
            }
        }
        call.setOnSuccess(new NicknameChangedCallback());
        call.bindActivity(this);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        FrameLayout frameLayout = (FrameLayout) findCachedView(ViewIdResources.flClearText);
        Intrinsics.checkNotNullExpressionValue(frameLayout, "flClearText");
        // A null Editable makes the method throw a NullPointerException instead of updating the
        // views.
        Integer textLength = editable != null ? Integer.valueOf(editable.length()) : null;
        if (textLength != null) {
            // The clear button keeps its space while the field is empty.
            frameLayout.setVisibility(textLength.intValue() > 0 ? View.VISIBLE : View.INVISIBLE);
            AppInfo appInfo = FamilyAppCache.INSTANCE.getAppInfo();
            UserInfo userInfo;
            String nickname = (appInfo == null || (userInfo = appInfo.getUserInfo()) == null) ? null : userInfo.getNickname();
            EditText editText = (EditText) findCachedView(ViewIdResources.etInput);
            Intrinsics.checkNotNullExpressionValue(editText, "etInput");
            CharSequence charSequence = editText.getText().toString();
            ScaleButton scaleButton = (ScaleButton) findCachedView(ViewIdResources.btnConfirm);
            Intrinsics.checkNotNullExpressionValue(scaleButton, "btnConfirm");
            boolean enabled = false;
            // Confirm is enabled only for non-empty text that differs from the cached nickname;
            // e.g. with cached "abc", the text "abc" or "" disables it and "abcd" enables it.
            if (charSequence.length() > 0) {
                if (!TextUtils.equals(nickname, charSequence)) {
                    enabled = true;
                }
            }
            scaleButton.setEnabled(enabled);
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.family_activity_change_nickname;
    }

    @Override
    public void onBackPressed() {
        if (canGoBack) {
            super.onBackPressed();
        } else {
            ToastHelper.INSTANCE.show("小朋友还没有设置昵称哦~");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The extras are read before initViews, which hides the back button based on canGoBack.
        // Absent extras mean leaving is allowed and no login check is made.
        canGoBack = getIntent().getBooleanExtra("extraCanBack", true);
        needLoginCheck = getIntent().getBooleanExtra("extraCheckLoginStatus", false);
        if (!canGoBack) {
            // Flags that a name change is still required; the flag is cleared only by a successful
            // change.
            FamilyAppCache.INSTANCE.setNeedChangeNameBeforeLogin(true);
        }
        initViews();
        checkLoginStatus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // The back key is swallowed with a toast only while leaving is not allowed.
        if (keyCode != KeyEvent.KEYCODE_BACK || canGoBack) {
            return super.onKeyDown(keyCode, event);
        }
        ToastHelper.INSTANCE.show("小朋友还没有设置昵称哦~");
        return false;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    public static final class Launcher {
        public Launcher() {
        }

        /**
         * Constructor taking a DefaultConstructorMarker, called only by the static launcher field
         * with null; it simply delegates to the no-argument constructor.
         */
        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * canGoBack sets whether the user may go back, checkLoginStatus whether login status is
         * checked on open. requestCode is the request code the result returns with.
         */
        public final void start(Activity activity, boolean canGoBack, boolean checkLoginStatus, int requestCode) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intent intent = new Intent(activity, ChangeNameActivity.class);
            intent.putExtra("extraCanBack", canGoBack);
            intent.putExtra("extraCheckLoginStatus", checkLoginStatus);
            // The extra keys must match the ones onCreate reads. The result reaches the caller
            // under requestCode, with RESULT_OK after a successful change.
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
