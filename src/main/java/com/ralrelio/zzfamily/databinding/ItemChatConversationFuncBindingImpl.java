/*
 * Implements the binding for the function-conversation item, mapping layout views to fields and
 * pushing the conversation's string resource into contentText. Setters and invalidateAll mark bits
 * in mDirtyFlags under this object's lock and request a rebind. executeBindings later takes those
 * bits, clears them and applies only the changes they cover.
 */
package com.ralrelio.zzfamily.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralrelio.zzfamily.R;

public class ItemChatConversationFuncBindingImpl extends ItemChatConversationFuncBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: clContainer to 2, spaceAvatarLeft to 3,
        // ivAvatar to 4. Slot 0 is the root and slot 1 is the content text, found without ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clContainer, 2);
        sViewsWithIds.put(R.id.spaceAvatarLeft, 3);
        sViewsWithIds.put(R.id.ivAvatar, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemChatConversationFuncBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover the root plus the four child views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemChatConversationFuncBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: container is 2, avatar 4, avatarSpace 3,
        // contentText 1.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.ralrelio.common_watch.view.ZZAvatarView) bindings[4]
            , (android.widget.Space) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags on these two views removes the markers mapBindings used to locate
        // them.
        this.mboundView0.setTag(null);
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the all-variables bit, replacing the field's initial all-ones value
                // with 0x2.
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
        // 3 is the variable id of conversation
        if (3 == variableId) {
            setConversation((com.ralrelio.zzfamily.model.chat.ChatFunctionConversation) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConversation(@Nullable com.ralrelio.zzfamily.model.chat.ChatFunctionConversation Conversation) {
        this.conversation = Conversation;
        synchronized(this) {
            // Marks the conversation bit; after construction, flags go from 0x2 to 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so later setter calls queue a fresh
        // rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int conversationContentStringRes = 0;
        com.ralrelio.zzfamily.model.chat.ChatFunctionConversation conversation = this.conversation;

        // Mask 0x3 matches either the conversation bit or the invalidate-all bit; with flags 0x3,
        // the text is refreshed. The resource id stays 0 when conversation is null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (conversation != null) {
                    // read conversation.contentStringRes
                    conversationContentStringRes = conversation.getContentStringRes();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.contentText.setText(conversationContentStringRes);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): conversation
        flag 1 (0x2L): null
    flag mapping end*/
}
