/*
 * Binds a chat message's image URL onto the image view of the provider_chat_left_image layout.
 * setMessage stores the message, sets a dirty bit and requests a rebind; executeBindings later
 * copies and clears the dirty bits under the object lock, walks from message to content to URL
 * with null checks, and passes the result to ChatBindingAdapter.loadImage. The avatar view is only
 * located here, never bound.
 */
package com.ralrelio.zzfamily.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrelio.common_watch.view.DpRoundedImageView;
import com.ralrelio.xiaodupi.view.photo.view.ZZXYAvatarView;
import com.ralrelio.zzfamily.R;

import unnamed.ChatBindingAdapter;
import unnamed.DpMessage;
import unnamed.ImageContent;

public class ProviderChatLeftImageBindingImpl extends ProviderChatLeftImageBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps the zavAvatar ID to slot 2 so mapBindings finds the avatar, which has no binding
        // expression; the casts below show slot 0 is the root and slot 1 the image.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.zavAvatar, 2);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public ProviderChatLeftImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ProviderChatLeftImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (DpRoundedImageView) bindings[1]
            , (ZZXYAvatarView) bindings[2]
            );
        // Clears the tags that mapBindings used to find these views; invalidateAll then schedules
        // the first bind.
        this.image.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1 only, but any bit within mask 0x3 makes executeBindings reload, so a
                // full invalidate rebinds the image even if no message was ever set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // ID 4 is the message variable; other IDs are ignored and reported as not set, and a value
        // that is not a DpMessage throws ClassCastException.
        if (4 == variableId) {
            setMessage((DpMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable DpMessage Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags together under the lock means a setMessage arriving
            // mid-bind sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DpMessage message = mMessage;
        java.lang.String messageMsgContentUrl = null;
        unnamed.MessageContent messageMsgContent = null;
        ImageContent messageMsgContentCastMsgContent = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (message != null) {
                    // read message.msgContent
                    messageMsgContent = message.getMsgContent();
                }


                // The cast has no type check, so a message whose content is not an ImageContent
                // throws here.
                if (messageMsgContent != null) {
                    // read (ImageContent) message.msgContent
                    messageMsgContentCastMsgContent = ((ImageContent)(messageMsgContent));
                }


                if (messageMsgContentCastMsgContent != null) {
                    // read ((ImageContent) message.msgContent).url
                    messageMsgContentUrl = messageMsgContentCastMsgContent.getUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null message, content or URL all reach loadImage as a null URL. Example: after
            // setMessage the flags are 0x1, and 0x1 & 0x3 is nonzero, so the image reloads.
            ChatBindingAdapter.loadImage(this.image, messageMsgContentUrl, -1);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): null
    flag mapping end*/
}
