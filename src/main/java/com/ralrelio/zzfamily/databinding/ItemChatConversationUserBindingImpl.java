package com.ralrelio.zzfamily.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralrelio.zzfamily.R;

/**
 * Binds a DpConversation into the user conversation row. A null conversation or a null nested
 * object yields null text and hidden level and VIP views.
 */
public class ItemChatConversationUserBindingImpl extends ItemChatConversationUserBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only these two views are found by id. Slots 1 to 7 come from binding tags in the layout,
        // and slot 0 is the root.
        sViewsWithIds.put(R.id.clContainer, 8);
        sViewsWithIds.put(R.id.spaceAvatarLeft, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemChatConversationUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 10 covers slots 0 to 9; adding a view means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ItemChatConversationUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the slot numbers: container 8, avatar 7, levelInfo 2, space 9,
        // name 4, title 5, subtitle 1, count 6, vipList 3.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.ralrelio.common_watch.view.ZZAvatarView) bindings[7]
            , (com.ralrelio.xiaodupi.view.ZzxyLevelInfoView) bindings[2]
            , (android.widget.Space) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (com.ralrelio.xiaodupi.view.ZzxyUserVipListView) bindings[3]
            );
        // Every tagged view has its binding tag cleared once mapping is done.
        this.avatar.setTag(null);
        this.levelInfo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.countText.setTag(null);
        this.vipList.setTag(null);
        setRootTag(root);
        // Sets dirty bit 0x2 so the row is drawn once even while conversation is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all flags with 0x2, which alone satisfies every 0x3 check below.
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
            setConversation((unnamed.DpConversation) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConversation(@Nullable unnamed.DpConversation Conversation) {
        this.conversation = Conversation;
        synchronized(this) {
            // Bit 0x1 is the conversation-changed flag tested by executeBindings.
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
        synchronized(this) {
            // Flags are read and reset under the lock, so an update arriving mid-pass schedules a
            // fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the conversation or any link below it is null: texts null,
        // count 0, level and VIP views GONE.
        java.util.List<java.lang.String> convTargetTags = null;
        java.lang.String convTargetDescription = null;
        java.lang.String convTargetName = null;
        unnamed.ContentInfo conversationConvTarget = null;
        int conversationConvTargetBadgeCount = 0;
        unnamed.DpMessage conversationLastMessage = null;
        unnamed.DpConversation conversation = this.conversation;
        unnamed.MessageContent msgContent = null;
        com.ralrelio.common_watch.model.level.LevelInfo convTargetCategory = null;
        java.lang.String stringValueOfConversationConvTargetBadgeCount = null;
        java.lang.String conversationLastMessageTime = null;
        java.lang.String convTargetUrl = null;
        java.lang.String msgContentLabel = null;
        boolean conversationConvTargetBadgeCountInt0 = false;
        boolean convTargetBadgeCategoryNull = false;
        boolean convTargetTagsJavaLangObjectNull = false;
        int convTargetBadgeCategoryNullViewGONEViewVISIBLE = 0;
        int conversationConvTargetBadgeCountInt0ViewVISIBLEViewINVISIBLE = 0;
        int convTargetTagsJavaLangObjectNullViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                if (conversation != null) {
                    // read conversation.convTarget
                    conversationConvTarget = conversation.getConvTarget();
                    // read conversation.unReadCount
                    conversationConvTargetBadgeCount = conversation.getUnReadCount();
                    // read conversation.lastMessageTime
                    conversationLastMessageTime = conversation.getLastMessageTime();
                    // read conversation.lastMessage
                    conversationLastMessage = conversation.getLastMessage();
                }


                // A null convTarget leaves url, name, description, category and tags all null.
                if (conversationConvTarget != null) {
                    // read conversation.convTarget.description
                    convTargetDescription = conversationConvTarget.getDescription();
                    // read conversation.convTarget.category
                    convTargetCategory = conversationConvTarget.getCategory();
                    // read conversation.convTarget.name
                    convTargetName = conversationConvTarget.getName();
                    // read conversation.convTarget.tags
                    convTargetTags = conversationConvTarget.getTags();
                    // read conversation.convTarget.url
                    convTargetUrl = conversationConvTarget.getUrl();
                }
                // read String.valueOf(conversation.unReadCount)
                stringValueOfConversationConvTargetBadgeCount = java.lang.String.valueOf(conversationConvTargetBadgeCount);
                // read (conversation.unReadCount) > (0x0)
                conversationConvTargetBadgeCountInt0 = (conversationConvTargetBadgeCount) > (0x0);
            // Later checks test only 0x3, so these branch bits do not change which setters run.
            if((dirtyFlags & 0x3L) != 0) {
                if(conversationConvTargetBadgeCountInt0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // A missing lastMessage or msgContent leaves titleText with null text.
                if (conversationLastMessage != null) {
                    // read conversation.lastMessage.msgContent
                    msgContent = conversationLastMessage.getMsgContent();
                }


                // read (convTargetCategory) == (null)
                convTargetBadgeCategoryNull = (convTargetCategory) == (null);


                // read (convTargetTags) == (null)
                convTargetTagsJavaLangObjectNull = (convTargetTags) == (null);
                // read (conversation.unReadCount) > (0x0) ? View.VISIBLE : View.INVISIBLE
                conversationConvTargetBadgeCountInt0ViewVISIBLEViewINVISIBLE = conversationConvTargetBadgeCountInt0 ? View.VISIBLE : View.INVISIBLE;
            if((dirtyFlags & 0x3L) != 0) {
                if(convTargetBadgeCategoryNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(convTargetTagsJavaLangObjectNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                if (msgContent != null) {
                    // read conversation.lastMessage.msgContent.label
                    msgContentLabel = msgContent.getLabel();
                }
                // read (convTargetCategory) == (null) ? View.GONE : View.VISIBLE
                convTargetBadgeCategoryNullViewGONEViewVISIBLE = convTargetBadgeCategoryNull ? View.GONE : View.VISIBLE;
                // read (convTargetTags) == (null) ? View.GONE : View.VISIBLE
                convTargetTagsJavaLangObjectNullViewGONEViewVISIBLE = convTargetTagsJavaLangObjectNull ? View.GONE : View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Avatar gets both url and name, so both are null when convTarget is missing.
            unnamed.ChatBindingAdapter.setAvatar(this.avatar, convTargetUrl, convTargetName);
            unnamed.ChatBindingAdapter.setLevelInfo(this.levelInfo, convTargetCategory);
            this.levelInfo.setVisibility(convTargetBadgeCategoryNullViewGONEViewVISIBLE);
            // nameText receives lastMessageTime; the target name is passed only to the avatar
            // adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, conversationLastMessageTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, msgContentLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, convTargetDescription);
            // The count text is set every pass; only its visibility depends on unReadCount > 0.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, stringValueOfConversationConvTargetBadgeCount);
            this.countText.setVisibility(conversationConvTargetBadgeCountInt0ViewVISIBLEViewINVISIBLE);
            unnamed.ChatBindingAdapter.setVipList(this.vipList, convTargetTags);
            this.vipList.setVisibility(convTargetTagsJavaLangObjectNullViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): conversation
        flag 1 (0x2L): null
        flag 2 (0x4L): conversation.unReadCount > 0 is false
        flag 3 (0x8L): conversation.unReadCount > 0 is true
        flag 4 (0x10L): conversation.convTarget.category != null
        flag 5 (0x20L): conversation.convTarget.category == null
        flag 6 (0x40L): conversation.convTarget.tags != null
        flag 7 (0x80L): conversation.convTarget.tags == null
    flag mapping end*/
}
