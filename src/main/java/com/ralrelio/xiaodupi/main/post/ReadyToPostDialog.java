/*
 * Dialog that shows text awaiting publication in a scrollable view, with cancel and confirm
 * buttons. Cancel runs onCancel if one is set and then always dismisses; confirm runs onConfirm if
 * one is set but does not dismiss, so the caller's callback must close the dialog, as
 * PostFragment's callback does. Swipe-back closing is enabled.
 */
package com.ralrelio.xiaodupi.main.post;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ralrelio.common_watch.view.CommonButton;
import com.ralrelio.xiaodupi.base.BaseDialog;

import kotlin.jvm.functions.Function0;
import unnamed.ClickGuard;
import unnamed.LayoutIds;
import kotlin.Unit;
import unnamed.ViewIds2;

public final class ReadyToPostDialog extends BaseDialog {
   public final String content;
   /**
    * Has no setter here, so it stays null unless assigned directly, in which case cancel only
    * dismisses.
    */
   public Function0<Unit> onCancel;
   public Function0<Unit> onConfirm;

   @Override
   public boolean isSwipeBackEnabled() {
      return true;
   }

   public final ReadyToPostDialog setOnConfirm(Function0<Unit> onConfirm) {
      this.onConfirm = onConfirm;
      return this;
   }

   @Override
   public int getLayoutId() {
      return LayoutIds.activity_ready_to_post;
   }

   @Override
   public void onAfterCreate() {
      super.onAfterCreate();
      TextView tvContent = (TextView)this.findViewById(ViewIds2.tvContent);
      // The scrolling movement method lets long text scroll inside the fixed-size view.
      tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
      tvContent = (TextView)this.findViewById(ViewIds2.tvContent);
      tvContent.setText(this.content);
      ((CommonButton)this.findViewById(ViewIds2.sbCancel)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            if (!ClickGuard.onClick(it)) {
               Function0<Unit> callback = ReadyToPostDialog.this.onCancel;
               if (callback != null) {
                  callback.invoke();
               }

               ReadyToPostDialog.this.dismiss();
            }

         }
      });
      ((CommonButton)this.findViewById(ViewIds2.sbConfirm)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            if (!ClickGuard.onClick(it)) {
               // With no callback set, confirm does nothing and the dialog stays open.
               Function0<Unit> callback = ReadyToPostDialog.this.onConfirm;
               if (callback != null) {
                  callback.invoke();
               }

            }

         }
      });
   }

   public ReadyToPostDialog(Context context, String content) {
      super(context);
      this.content = content;
   }
}
