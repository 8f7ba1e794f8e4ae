/*
 * Success callback for the comment request of sendComment. close takes the Comment returned by the
 * server and posts a FamilyReplyEvent with it, the photo and the comment being replied to; either
 * of those two may be null when sendComment had none. The finish action runs only after the event
 * is posted.
 */
package com.ralrelio.zzfamily.ui.homepage;

import com.ralrelio.xiaodupi.model.event.FamilyReplyEvent;
import com.ralrelio.xiaodupi.model.photo.Comment;
import com.ralrelio.xiaodupi.model.photo.PhotoItem;

import kotlin.jvm.functions.Function0;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class CommentSent extends Lambda implements Function1 {
    public final PhotoItem item;
    public final Comment comment;
    public final Function0 callback;

    public CommentSent(PhotoItem photoItem, Comment comment, Function0 action) {
        super(1);
        this.item = photoItem;
        this.comment = comment;
        this.callback = action;
    }

    @Override
    public Object invoke(Object object) {
        close((Comment) object);
        return Unit.INSTANCE;
    }

    public final void close(Comment reply) {
        // This is the hash of the calling thread, passed into the event unchanged.
        int hashCode = Thread.currentThread().hashCode();
        EventBus.getDefault().post(new FamilyReplyEvent(reply, this.item, this.comment, hashCode));
        this.callback.invoke();
    }
}
