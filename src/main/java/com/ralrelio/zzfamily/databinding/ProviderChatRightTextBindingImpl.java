/*
 * Binds one DpMessage to the right-side text row. setMessage or invalidateAll sets a dirty bit and
 * requests a rebind. executeBindings then takes and clears the bits under the object lock, reads
 * the message's content as a TextContent and writes its text into the text view. The avatar view
 * is only located, not bound.
 */
package com.ralrelio.zzfamily.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ralrelio.xiaodupi.view.photo.view.ZZXYAvatarView;
import com.ralrelio.zzfamily.R;

import unnamed.MessageContent;
import unnamed.DpMessage;
import unnamed.TextContent;

public class ProviderChatRightTextBindingImpl extends ProviderChatRightTextBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The avatar is found by its id into slot 2; the text view in slot 1 is found without an
        // id entry and has its tag cleared below.
        sViewsWithIds.put(R.id.zavAvatar, 2);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public ProviderChatRightTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root ConstraintLayout, 1 the text view, 2 the avatar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ProviderChatRightTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ZZXYAvatarView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // Marks the row dirty so the first bind writes null text even if no message was set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, because bit 0x2 alone passes the 0x3 mask and forces
                // the full bind.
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
        // Only variable id 4 is accepted; other ids return false. A non-DpMessage value makes the
        // cast throw.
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
            // Example: from a clean state (0), this gives 0x1, and 0x1 & 0x3 is non-zero, so the
            // next pass rewrites the text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes are never acted on.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock lets a setMessage during this pass set a new bit
            // that gets its own later rebind.
            mDirtyFlags = 0;
        }
        DpMessage message = mMessage;
        TextContent messageMsgContent = null;
        MessageContent messageMsgContent1 = null;
        String messageMsgContentText = null;

        if ((dirtyFlags & 0x3L) != 0) {


                if (message != null) {
                    // read message.msgContent
                    messageMsgContent1 = message.getMsgContent();
                }


                if (messageMsgContent1 != null) {
                    // The content must be a TextContent or null; any other MessageContent type
                    // makes this cast throw.
                    messageMsgContent = (TextContent) messageMsgContent1;
                }
                else {
                    messageMsgContent = null;
                }
            if (messageMsgContent != null) {
                // read message.msgContent.text
                messageMsgContentText = messageMsgContent.getText();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null message or content gives null text, which clears the view. The library
            // adapter skips the write when the text is unchanged.
            TextViewBindingAdapter.setText(this.textView, messageMsgContentText);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): null
    flag mapping end*/
}
