package com.ralrelio.zzq.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralrelio.zzq.model.event.ShareItemEvent;
import com.ralrelio.zzq.model.share.ShareItem;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import unnamed.Logger;
import unnamed.ShareChannels;
import unnamed.ToastHelper;

public class UrlActivity extends Activity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String dataString = intent.getDataString();
        Logger.log("dataString: " + dataString);
        if (dataString != null) {
            Uri uri = Uri.parse(intent.getDataString());
            // Only the zzq scheme reaches invokeHandler. Other schemes and a null data string only
            // close the activity.
            if (uri.getScheme().equals("zzq")) {
                String host = uri.getHost();
                Map<String, String> params = new HashMap<String, String>();
                // A repeated parameter keeps only its first value, because getQueryParameter
                // returns the first match and the map holds one entry per name.
                for (String paramsName : uri.getQueryParameterNames()) {
                    params.put(paramsName, uri.getQueryParameter(paramsName));
                }
                invokeHandler("handle" + host, params);
                return;
            }
        }
        finish();
    }

    // Calls the handle<host> method of this class by reflection, then closes the activity
    public final void invokeHandler(String method, Map<String, String> params) {
        try {
            // An unmatched host makes this throw NoSuchMethodException. The catch below only
            // prints it, and the activity still closes.
            Method m = this.getClass().getDeclaredMethod(method, Map.class);
            m.invoke(UrlActivity.this, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    private void handleShareResult(Map<String, String> params) {
        String isSucceed = params.get("isSuccess");
        Boolean isSuccess = false;
        // Only the exact lower-case text "true" counts as success. "True", "1" or a missing value
        // all leave it false.
        if (!TextUtils.isEmpty(isSucceed) && TextUtils.equals(isSucceed, "true")) {
            isSuccess = true;
        }
        if (ShareChannels.getInstance().getShareCallback() != null) {
            ShareChannels.getInstance().getShareCallback().onShareResult(isSuccess);
        }
        if (App.Companion.hasActivity(MainActivity.class)) {
            // Reopens the activity class at the second-to-last position of the list from
            // getActivities; with three entries that is index 1. FLAG_ACTIVITY_CLEAR_TOP removes
            // whatever sits above an existing instance of that class.
            Intent intent = new Intent(this, App.Companion.getActivities().get(App.Companion.getActivities().size() - 2).getClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            if (isSuccess) {
                ToastHelper.show("分享成功");
            }
        } else {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
        }
    }

    private void handleJumpToBattleGrade(Map<String, String> params) {
        if (params.containsKey("type") && params.containsKey("provinceName")) {
            String type = params.get("type");
            String provinceName = params.get("provinceName");
            ShareItem shareItem = new ShareItem(type, provinceName);
            if (App.Companion.hasActivity(MainActivity.class)) {
                // The event is posted before MainActivity is brought forward, so a subscriber
                // already registered by the running MainActivity can receive the item. Without a
                // MainActivity, the item travels as the extraShareItem extra to SplashActivity
                // instead.
                EventBus.getDefault().post(new ShareItemEvent(shareItem));
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, SplashActivity.class);
                intent.putExtra("extraShareItem", shareItem);
                startActivity(intent);
            }
        }
    }
}
