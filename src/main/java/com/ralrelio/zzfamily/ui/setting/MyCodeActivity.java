/*
 * Shows the signed-in user's own code screen: a QR code drawn from the cached QR content, a title
 * built from the app name, and the user's avatar, nickname, level and VIP badges read from
 * FamilyAppCache. onCreate calls setupViews once, after the base onCreate. setupViews wires the
 * back button, subscribes to QR content updates with this activity as lifecycle owner, and fills
 * the profile views. Every view lookup goes through getCachedView, which stores findViewById
 * results in viewCache.
 */
package com.ralrelio.zzfamily.ui.setting;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.ralrelio.common_watch.model.level.LevelInfo;
import com.ralrelio.common_watch.view.LevelInfoView;
import com.ralrelio.common_watch.view.UserVipListView;
import com.ralrelio.common_watch.view.ZZAvatarView;
import com.ralrelio.xiaodupi.view.ZzxyLevelInfoView;
import com.ralrelio.xiaodupi.view.ZzxyUserVipListView;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseActivity;
import com.ralrelio.zzfamily.model.appinfo.AppInfo;
import com.ralrelio.zzfamily.model.appinfo.UserInfo;
import com.ralrelio.zzfamily.view.ScaleButton;

import java.util.HashMap;
import java.util.List;

import unnamed.FamilyAppStrings;
import unnamed.ClickGuard;
import unnamed.DensityUtil;
import unnamed.FamilyAppCache;
import kotlin.jvm.internal.Intrinsics;
import unnamed.QrCodeUtils;
import unnamed.ViewIdResources;

public final class MyCodeActivity extends BaseActivity {
   /**
    * Map from view id to the view found for it, created lazily by getCachedView.
    */
   public HashMap viewCache;

   public final void setupViews() {
      ((ScaleButton)this.getCachedView(ViewIdResources.btnBack)).setOnClickListener((OnClickListener)(new OnClickListener() {
         @Override
         public final void onClick(android.view.View it) {
            // When ClickGuard.onClick returns true the click is dropped, so the screen closes only
            // for clicks it lets through.
            if (!ClickGuard.onClick(it)) {
               MyCodeActivity.this.finish();
            }
         }
      }));
      FamilyAppCache.INSTANCE.zzCodeQrContent().observe((LifecycleOwner)this, (Observer)(new Observer<String>() {
         @Override
         public final void onChanged(String url) {
            try {
               // Each new content value is redrawn at 130 dp converted to pixels; a null bitmap
               // keeps whatever image was shown before.
               Bitmap qrBitmap = QrCodeUtils.createQrCode(url, DensityUtil.dp2px((float)130));
               if (qrBitmap != null) {
                  ((ImageView)MyCodeActivity.this.getCachedView(ViewIdResources.ivQrCode)).setImageBitmap(qrBitmap);
               }
            } catch (Throwable throwable) {
               throw sneakyThrow(throwable);
            }
         }

         // Rethrows checked exceptions without declaring them.
         private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
         }
      }));
      TextView titleView = (TextView)this.getCachedView(ViewIdResources.tvTitle);
      Intrinsics.checkNotNullExpressionValue(titleView, "tvTitle");
      // The title is the fixed prefix followed by the app name from FamilyAppStrings.
      titleView.setText((CharSequence)("我的" + FamilyAppStrings.INSTANCE.getAppName()));
      TextView nameColorView = (TextView)this.getCachedView(ViewIdResources.tvName);
      UserInfo vipUserInfo = FamilyAppCache.INSTANCE.getUserInfo();
      // The name color comes from getUserInfo: the first color is used only when zzxyIsVip is
      // exactly 1, and the second when user info is missing or the flag has any other value.
      nameColorView.setTextColor(Color.parseColor(vipUserInfo != null && vipUserInfo.getZzxyIsVip() == 1 ? "#FFED5A5A" : "#FF713C1A"));
      UserInfo avatarUserInfo = FamilyAppCache.INSTANCE.getUserInfo();
      if (avatarUserInfo != null) {
         ((ZZAvatarView)this.getCachedView(ViewIdResources.ivAvatar)).loadAvatar(avatarUserInfo.getImage(), avatarUserInfo.getAvatarBorder());
      }

      TextView nameView = (TextView)this.getCachedView(ViewIdResources.tvName);
      Intrinsics.checkNotNullExpressionValue(nameView, "tvName");
      AppInfo nameAppInfo = FamilyAppCache.INSTANCE.getAppInfo();
      UserInfo nameUserInfo;
      String nickname;
      // The nickname, level and VIP list come from getAppInfo().getUserInfo() instead; if either
      // step yields null, the view receives null.
      if (nameAppInfo != null && (nameUserInfo = nameAppInfo.getUserInfo()) != null) {
         nickname = nameUserInfo.getNickname();
      } else {
         nickname = null;
      }

      nameView.setText(nickname);
      LevelInfoView levelInfoView = (ZzxyLevelInfoView)this.getCachedView(ViewIdResources.livLevelInfo);
      AppInfo levelAppInfo = FamilyAppCache.INSTANCE.getAppInfo();
      UserInfo levelUserInfo;
      LevelInfo levelInfo;
      if (levelAppInfo != null && (levelUserInfo = levelAppInfo.getUserInfo()) != null) {
         levelInfo = levelUserInfo.getLevelInfo();
      } else {
         levelInfo = null;
      }

      levelInfoView.setLevel(levelInfo);
      ((ZzxyLevelInfoView)this.getCachedView(ViewIdResources.livLevelInfo)).setAutoShowDetailFlag(false);
      UserVipListView vipListView = (ZzxyUserVipListView)this.getCachedView(ViewIdResources.viewVipList);
      AppInfo vipAppInfo = FamilyAppCache.INSTANCE.getAppInfo();
      List vipList = null;
      if (vipAppInfo != null) {
         UserInfo vipListUserInfo = vipAppInfo.getUserInfo();
         if (vipListUserInfo != null) {
            vipList = vipListUserInfo.getDiamondImages();
         }
      }

      vipListView.setVipList(vipList);
      ((ZzxyUserVipListView)this.getCachedView(ViewIdResources.viewVipList)).updateAutoShowDetail(false);
   }

   public View getCachedView(int id) {
      // The map is created on the first lookup, so it exists only once some view has been
      // requested.
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(id);
      View view = cached;
      // A null entry counts as a miss: an id whose view was not found is looked up again and
      // stored again on every call.
      if (cached == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Views are looked up by id here, so this runs only after the base onCreate has finished.
      this.setupViews();
   }

   @Override
   public int getLayoutId() {
      // Layout resource for this screen, handed to the base activity.
      return R.layout.family_activity_my_code;
   }
}
