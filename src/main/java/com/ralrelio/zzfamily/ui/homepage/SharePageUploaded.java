/*
 * The completion dialog's callback is a DismissAndPublish holding the returned PostModel. When
 * that callback runs, the dialog passed to uploadSharePage is dismissed if it is non-null, and a
 * PublishPhotoEvent carrying the post's page list is posted. The fragment must still be attached
 * when the upload finishes, because requireContext throws IllegalStateException otherwise.
 */
package com.ralrelio.zzfamily.ui.homepage;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.ralrelio.xiaodupi.model.event.PublishPhotoEvent;
import com.ralrelio.xiaodupi.model.post.PostModel;
import com.ralrelio.xiaodupi.view.post.CompleteDialog;

import kotlin.jvm.functions.Function0;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Success handler for the share page upload of uploadSharePage. It shows a completion dialog with
 * the caller's fragment context.
 */
public final class SharePageUploaded extends Lambda implements Function1 {
    public final Fragment fragment;
    public final Dialog dialog;

    public SharePageUploaded(Fragment fragment, Dialog dialog) {
        super(1);
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object object) {
        close((PostModel) object);
        return Unit.INSTANCE;
    }

    public final void close(PostModel model) {
        Context requireContext = this.fragment.requireContext();
        CompleteDialog completeDialog = new CompleteDialog(requireContext);
        completeDialog.setCompleteCallback(new DismissAndPublish(model));
        completeDialog.show();
    }

    /**
     * An inner class, so it reads the outer handler's dialog when it runs.
     */
    final class DismissAndPublish extends Lambda implements Function0 {
        public final PostModel post;

        public DismissAndPublish(PostModel postModel) {
            super(0);
            this.post = postModel;
        }

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
            Dialog dialog = SharePageUploaded.this.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            // The event is posted even when there was no dialog to dismiss.
            EventBus.getDefault().post(new PublishPhotoEvent(this.post.getPageList(), true));
        }
    }
}
