/*
 * Binds a ChatUploadImageMessage to the upload image row. setUploadMessage or invalidateAll sets a
 * dirty bit and requests a rebind. executeBindings then takes and clears the bits under the object
 * lock and passes the message's path to ChatBindingAdapter.loadImage for the rounded image view.
 * The avatar view is located but not bound.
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
import com.ralrelio.zzfamily.model.chat.ChatUploadImageMessage;

import unnamed.ChatBindingAdapter;

public class ProviderChatUploadImageBindingImpl extends ProviderChatUploadImageBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The avatar is found by its id into slot 2; the image view in slot 1 is found without an
        // id entry and has its tag cleared below.
        sViewsWithIds.put(R.id.zavAvatar, 2);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public ProviderChatUploadImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root ConstraintLayout, 1 the image view, 2 the avatar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ProviderChatUploadImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (DpRoundedImageView) bindings[1]
            , (ZZXYAvatarView) bindings[2]
            );
        this.imageView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the row dirty so the first bind calls the adapter, with a null path if no message
        // was set.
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
        // Only variable id 2 is accepted; other ids return false. A non-ChatUploadImageMessage
        // value makes the cast throw.
        if (2 == variableId) {
            setUploadMessage((ChatUploadImageMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUploadMessage(@Nullable ChatUploadImageMessage UploadMessage) {
        this.mUploadMessage = UploadMessage;
        synchronized(this) {
            // Example: a clean 0 becomes 0x1, and 0x1 & 0x3 is non-zero, so the next pass reloads
            // from the new path.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing in one locked step lets a message set during this pass get its
            // own later rebind.
            mDirtyFlags = 0;
        }
        ChatUploadImageMessage uploadMessage = mUploadMessage;
        String uploadMessagePath = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (uploadMessage != null) {
                    // read uploadMessage.path
                    uploadMessagePath = uploadMessage.getPath();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Passes the path with the same -1 argument as the received-image row, so a null
            // message sends a null path to the adapter.
            ChatBindingAdapter.loadImage(this.imageView, uploadMessagePath, -1);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): uploadMessage
        flag 1 (0x2L): null
    flag mapping end*/
}
