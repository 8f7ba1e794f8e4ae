/*
 * Final step of a successful rename, run as the completion callback of the CompleteDialog set by
 * ForbiddenCheckCallback. It picks the name to apply, broadcasts a ChangeUserInfoEvent over
 * EventBus, updates the cached user and leaves the rename screen. It reaches everything through
 * the ForbiddenCheckCallback, which must have been built with the rename constructor.
 */
package com.ralrelio.xiaodupi.main.post;

import com.ralrelio.xiaodupi.model.event.ChangeUserInfoEvent;
import com.ralrelio.xiaodupi.model.user.ZZUser;

import kotlin.jvm.functions.Function0;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import unnamed.GlobalUtils;

public final class CompleteDismissCallback extends Lambda implements Function0 {
   public final ForbiddenCheckCallback forbiddenCallback;

   public CompleteDismissCallback(ForbiddenCheckCallback forbiddenCallback) {
      super(0);
      this.forbiddenCallback = forbiddenCallback;
   }

   public final void invokeInternal() {
      RenameSuccessCallback renameCallback = forbiddenCallback.renameCallback;
      String nickname;
      // On the default-name path the submitted nickname was "", so the real name is taken from the
      // fragment's defaultNickname.
      if (renameCallback.useDefaultNickname) {
         nickname = ChangeNameFragment.getDefaultNickname(renameCallback.fragment);
      } else {
         nickname = renameCallback.nickname;
      }

      EventBus.getDefault().post(new ChangeUserInfoEvent(null, nickname, false, 5, null));
      ZZUser user = GlobalUtils.Companion.getInstance().getUser();
      // With no cached user, only the event carries the new name.
      if (user != null) {
         user.setNickname(nickname);
      }

      forbiddenCallback.renameCallback.fragment.popBackStack();
   }

   @Override
   public Object invoke() {
      this.invokeInternal();
      return Unit.INSTANCE;
   }
}
