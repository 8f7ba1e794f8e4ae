/*
 * Binds one DpMessage to the right-side image row. setMessage or invalidateAll sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * object lock, follows the message to its content and image URL, and passes the URL to
 * ChatBindingAdapter.loadImage for the rounded image view. The avatar view is located here but
 * never written.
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

import unnamed.MessageContent;
import unnamed.ChatBindingAdapter;
import unnamed.DpMessage;
import unnamed.ImageContent;

public class ProviderChatRightImageBindingImpl extends ProviderChatRightImageBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The avatar is found by its id and stored in slot 2 of the bindings array; slot 1, the
        // image view, is found without an id entry and has its tag cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.zavAvatar, 2);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public ProviderChatRightImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the ConstraintLayout root, 1 the image view, 2 the avatar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ProviderChatRightImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (DpRoundedImageView) bindings[1]
            , (ZZXYAvatarView) bindings[2]
            );
        this.imageView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the row dirty so the first bind runs even if no message was ever set, in which
        // case a null URL reaches the image adapter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, because bit 0x2 alone already passes the 0x3 mask and
                // forces the full bind.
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
        // Only variable id 4 is accepted; any other id returns false and the value is ignored. A
        // value that is not a DpMessage makes the cast throw.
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
            // Example: after a bind, mDirtyFlags is 0. This sets it to 0x1, and 0x1 & 0x3 is
            // non-zero, so the next executeBindings reloads the image.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a change to
        // react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are copied and cleared in one locked step, so a setMessage arriving during
            // this pass sets a fresh bit and gets its own later rebind.
            mDirtyFlags = 0;
        }
        DpMessage message = mMessage;
        String messageMsgContentImageUrl = null;
        ImageContent messageMsgContent = null;
        MessageContent messageMsgContent1 = null;

        if ((dirtyFlags & 0x3L) != 0) {


                if (message != null) {
                    // read message.msgContent
                    messageMsgContent1 = message.getMsgContent();
                }


                if (messageMsgContent1 != null) {
                    // The content must be an ImageContent or null; any other MessageContent type
                    // makes this cast throw.
                    messageMsgContent = (ImageContent) messageMsgContent1;
                }
                else {
                    messageMsgContent = null;
                }
            if (messageMsgContent != null) {
                // read message.msgContent.imageUrl
                messageMsgContentImageUrl = messageMsgContent.getUrl();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Also runs when the message or its content is null, so a cleared message still
            // reaches the adapter, with a null URL.
            ChatBindingAdapter.loadImage(this.imageView, messageMsgContentImageUrl, -1);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): null
    flag mapping end*/
}
