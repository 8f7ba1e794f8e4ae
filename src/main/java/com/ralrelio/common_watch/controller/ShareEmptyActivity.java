/*
 * Runs a share through ShareChannels from an otherwise empty screen and closes when it is done.
 * Companion.start or startWithText store the bitmap and set pendingShare in static fields, then
 * launch this activity with the text, target activity, extra info and channel name as extras.
 * onCreate reads those extras and routes the intent through an XTCCallbackImpl, onStart registers
 * for responses and sends the pending share once, and onResp posts OnShareSuccess on success and
 * finishes.
 */
package com.ralrelio.common_watch.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.ralrelio.common_watch.base.BaseCommonActivity;
import com.ralrelio.common_watch.model.event.OnShareSuccess;
import com.xtc.shareapi.share.communication.BaseResponse;
import com.xtc.shareapi.share.communication.ShowMessageFromXTC;
import com.xtc.shareapi.share.interfaces.IResponseCallback;
import com.xtc.shareapi.share.interfaces.IXTCCallback;
import com.xtc.shareapi.share.manager.XTCCallbackImpl;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LaunchLogger;
import unnamed.LayoutRes;
import unnamed.ShareChannel;
import unnamed.ShareChannels;

public final class ShareEmptyActivity extends BaseCommonActivity implements IResponseCallback {
    /**
     * Static, so the bitmap and the flag are shared by every instance and carry over from the
     * launch call to onStart.
     */
    public static Bitmap sharedBitmap;
    public static boolean pendingShare;
    public String text;
    public String startActivityName;
    public String extInfo;
    public ShareChannel sharedType;
    public IXTCCallback shareCallback;
    public static final ShareEmptyActivity.Companion companion = new ShareEmptyActivity.Companion(null);

    public static final void setSharedBitmap(Bitmap bitmap) {
        sharedBitmap = bitmap;
    }

    public static final void setPendingShare(boolean pending) {
        pendingShare = pending;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_share_empty;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.text = this.getIntent().getStringExtra("text");
        this.startActivityName = this.getIntent().getStringExtra("startActivity");
        this.extInfo = this.getIntent().getStringExtra("extInfo");
        String type = this.getIntent().getStringExtra("type");
        if (type != null) {
            // valueOf throws IllegalArgumentException for a name outside ShareChannel; the
            // Companion always writes a valid name().
            this.sharedType = ShareChannel.valueOf(type);
        }

        // The callback parses the incoming intent and reports to this activity as its
        // IResponseCallback.
        this.shareCallback = (IXTCCallback)(new XTCCallbackImpl());
        IXTCCallback callback = this.shareCallback;
        if (callback != null) {
            callback.handleIntent(this.getIntent(), this);
        } else {
            Intrinsics.throwNpe();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent; the extras read in onCreate are not
        // refreshed.
        this.setIntent(intent);
        IXTCCallback callback = this.shareCallback;
        if (callback != null) {
            callback.handleIntent(intent, this);
        }

    }

    @Override
    public void onReq(ShowMessageFromXTC.Request request) {
    }

    @Override
    public void onResp(boolean isSuccess, BaseResponse baseResponse) {
        // Only a successful share is announced; the screen closes either way unless it is already
        // finishing.
        if (isSuccess) {
            EventBus.getDefault().post((Object)(new OnShareSuccess()));
        }

        if (!this.isFinishing()) {
            this.finish();
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // onStart runs just before this and clears pendingShare after sending, so the flag is
        // false here unless setPendingShare set it again; a resume with nothing pending closes the
        // screen.
        if (!pendingShare && !this.isFinishing()) {
            this.finish();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        ShareChannels.getInstance().registerCallback(this);
        // The share is sent once: with extInfo present, text, bitmap and target activity go
        // through shareWithInfo, otherwise only the bitmap is shared. Clearing the flag keeps a
        // later onStart from sending it again.
        if (pendingShare) {
            if (this.extInfo != null) {
                ShareChannels.getInstance().setShareType(this.sharedType);
                ShareChannels.getInstance().shareWithInfo(this.text, sharedBitmap, this.startActivityName, this.extInfo);
            } else {
                ShareChannels.getInstance().setShareType(this.sharedType);
                ShareChannels.getInstance().shareImage(sharedBitmap);
            }

            pendingShare = false;
        }

    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Passes the bitmap through the static field rather than the intent; the flag is set
         * before startActivity so onStart sees it.
         */
        public final void start(Context context, ShareChannel sharedType, Bitmap bitmap) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(sharedType, "sharedType");
            Intrinsics.checkNotNullParameter(bitmap, "bitmap");
            ShareEmptyActivity.pendingShare = true;
            Intent intent = new Intent(context, ShareEmptyActivity.class);
            intent.putExtra("type", sharedType.name());
            ShareEmptyActivity.sharedBitmap = bitmap;
            context.startActivity(intent);
            (new LaunchLogger("startActivity2")).log();
        }

        /**
         * text may be null but startActivity and extInfo may not; since extInfo is always put,
         * onStart takes the shareWithInfo path.
         */
        public final void startWithText(Context context, ShareChannel sharedType, String text, Bitmap bitmap, String startActivity, String extInfo) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(sharedType, "sharedType");
            Intrinsics.checkNotNullParameter(bitmap, "bitmap");
            Intrinsics.checkNotNullParameter(startActivity, "startActivity");
            Intrinsics.checkNotNullParameter(extInfo, "extInfo");
            ShareEmptyActivity.pendingShare = true;
            Intent intent = new Intent(context, ShareEmptyActivity.class);
            intent.putExtra("text", text);
            intent.putExtra("startActivity", startActivity);
            intent.putExtra("extInfo", extInfo);
            intent.putExtra("type", sharedType.name());
            ShareEmptyActivity.sharedBitmap = bitmap;
            context.startActivity(intent);
            (new LaunchLogger("startActivity1")).log();
        }
    }

}
