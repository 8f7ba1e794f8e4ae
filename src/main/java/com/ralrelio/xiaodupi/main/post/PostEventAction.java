package com.ralrelio.xiaodupi.main.post;

import android.app.Activity;

import com.ralrelio.xiaodupi.model.event.CommentEvent;
import com.ralrelio.xiaodupi.model.photo.Comment;
import com.ralrelio.xiaodupi.model.photo.PhotoItem;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import unnamed.ZzxyAppDelegate;

/**
 * Publishes the new comment to listeners, then closes the post screen.
 */
public final class PostEventAction extends Lambda implements Function0 {
   public final ForbiddenCheckCallback check;

   public PostEventAction(ForbiddenCheckCallback check) {
      super(0);
      this.check = check;
   }

   @Override
   public Object invoke() {
      onInvoke();
      return Unit.INSTANCE;
   }

   public final void onInvoke() {
      List<Activity> activities = ZzxyAppDelegate.getActivities();
      // the activity below the current one, identified by its hash code
      Object previous = CollectionsKt.getOrNull(activities, activities.size() - 2);
      int previousHash;
      if(previous != null) {
         previousHash = previous.hashCode();
      } else {
         previousHash = 0;
      }

      PhotoItem photoItem = ReplyFragment.accessPhotoItem(this.check.successCallback.fragment);
      Comment repliedComment = ReplyFragment.accessComment(this.check.successCallback.fragment);
      // The replied comment id is null for a top-level comment, and the photo id is null when no
      // photo item was passed. The event is posted before the page closes.
      EventBus.getDefault().post(new CommentEvent(this.check.comment,
            photoItem != null ? photoItem.getId() : null,
            repliedComment != null ? repliedComment.getId() : null, previousHash));
      this.check.successCallback.fragment.popBackStack();
   }
}
