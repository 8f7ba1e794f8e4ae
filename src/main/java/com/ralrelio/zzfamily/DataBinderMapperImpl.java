/*
 * Maps this module's data-binding layouts to their generated binding classes.
 * INTERNAL_LAYOUT_ID_LOOKUP turns a layout resource id into an index from 1 to 9. getDataBinder
 * then checks that index against the root view's tag string before it builds the matching
 * BindingImpl. getLayoutId goes the other way, from a tag string to a layout id through
 * InnerLayoutIdLookup, and convertBrIdToString names binding variable ids through InnerBrLookup.
 * collectDependencies adds the library's base-adapters mapper as a dependency.
 */
package com.ralrelio.zzfamily;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrelio.zzfamily.databinding.FragmentConversationBindingImpl;
import com.ralrelio.zzfamily.databinding.ItemChatConversationFuncBindingImpl;
import com.ralrelio.zzfamily.databinding.ItemChatConversationUserBindingImpl;
import com.ralrelio.zzfamily.databinding.ProviderChatLeftImageBindingImpl;
import com.ralrelio.zzfamily.databinding.ProviderChatLeftTextBindingImpl;
import com.ralrelio.zzfamily.databinding.ProviderChatRightImageBindingImpl;
import com.ralrelio.zzfamily.databinding.ProviderChatRightTextBindingImpl;
import com.ralrelio.zzfamily.databinding.ProviderChatTimeBindingImpl;
import com.ralrelio.zzfamily.databinding.ProviderChatUploadImageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to the index used in getDataBinder
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

    static {
        // Layouts absent from this table read back as 0 from SparseIntArray.get, and getDataBinder
        // treats 0 as a layout that does not belong to this mapper.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_conversation, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_conversation_func, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_conversation_user, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.provider_chat_left_image, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.provider_chat_left_text, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.provider_chat_right_image, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.provider_chat_right_text, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.provider_chat_time, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.provider_chat_upload_image, 9);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A new list is built on each call and holds one mapper.
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // For a layout id that is not in the table, the lookup gives 0, so the whole branch is
        // skipped and the method returns null.
        int layoutIndex = INTERNAL_LAYOUT_ID_LOOKUP.get(i);
        if (layoutIndex > 0) {
            Object tag = view.getTag();
            // A null tag throws before the index is used. A non-null tag must equal the exact
            // "layout/<name>_0" string, or an IllegalArgumentException names the layout and the
            // tag it received.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else if (layoutIndex != 1) {
                // Indexes 2 to 9 each either return a binding or throw, so no case drops out of
                // the switch; index 1 is handled by the else-if after it.
                switch (layoutIndex) {
                    case 2:
                        // Example: R.layout.item_chat_conversation_func looks up to 2, and a view
                        // tagged "layout/item_chat_conversation_func_0" gets an
                        // ItemChatConversationFuncBindingImpl.
                        if ("layout/item_chat_conversation_func_0".equals(tag)) {
                            return new ItemChatConversationFuncBindingImpl(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for item_chat_conversation_func is invalid. Received: " + tag);
                    case 3:
                        if ("layout/item_chat_conversation_user_0".equals(tag)) {
                            return new ItemChatConversationUserBindingImpl(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for item_chat_conversation_user is invalid. Received: " + tag);
                    case 4:
                        if ("layout/provider_chat_left_image_0".equals(tag)) {
                            return new ProviderChatLeftImageBindingImpl(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for provider_chat_left_image is invalid. Received: " + tag);
                    case 5:
                        if ("layout/provider_chat_left_text_0".equals(tag)) {
                            return new ProviderChatLeftTextBindingImpl(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for provider_chat_left_text is invalid. Received: " + tag);
                    case 6:
                        if ("layout/provider_chat_right_image_0".equals(tag)) {
                            return new ProviderChatRightImageBindingImpl(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for provider_chat_right_image is invalid. Received: " + tag);
                    case 7:
                        if ("layout/provider_chat_right_text_0".equals(tag)) {
                            return new ProviderChatRightTextBindingImpl(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for provider_chat_right_text is invalid. Received: " + tag);
                    case 8:
                        if ("layout/provider_chat_time_0".equals(tag)) {
                            return new ProviderChatTimeBindingImpl(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for provider_chat_time is invalid. Received: " + tag);
                    case 9:
                        if ("layout/provider_chat_upload_image_0".equals(tag)) {
                            return new ProviderChatUploadImageBindingImpl(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for provider_chat_upload_image is invalid. Received: " + tag);
                }
            } else if ("layout/fragment_conversation_0".equals(tag)) {
                return new FragmentConversationBindingImpl(dataBindingComponent, view);
            } else {
                throw new IllegalArgumentException("The tag for fragment_conversation is invalid. Received: " + tag);
            }
        }
        // This line is reached only when the lookup gave 0, because every index from 1 to 9 above
        // returns or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // The view-array variant only validates. For a known layout and a non-empty array whose
        // first view has no tag, it throws; in every other case it returns null, so no layout here
        // gets a binding from a view array.
        if (!(viewArr == null || viewArr.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(i) <= 0 || viewArr[0].getTag() != null)) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    public static class InnerBrLookup {
        /**
         * These are binding variable ids 0 to 4 and their names; because SparseArray.get defaults
         * to null, convertBrIdToString returns null for any other id.
         */
        public static final SparseArray<String> sKeys = new SparseArray<>(5);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "chatTimeMessage");
            sKeys.put(2, "chatUploadImageMessage");
            sKeys.put(3, "conversation");
            sKeys.put(4, "dpMessage");
        }
    }

    public static class InnerLayoutIdLookup {
        /**
         * The keys are the same tag strings that getDataBinder checks, each paired with its layout
         * resource id.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<>(9);

        static {
            sKeys.put("layout/fragment_conversation_0", Integer.valueOf(R.layout.fragment_conversation));
            sKeys.put("layout/item_chat_conversation_func_0", Integer.valueOf(R.layout.item_chat_conversation_func));
            sKeys.put("layout/item_chat_conversation_user_0", Integer.valueOf(R.layout.item_chat_conversation_user));
            sKeys.put("layout/provider_chat_left_image_0", Integer.valueOf(R.layout.provider_chat_left_image));
            sKeys.put("layout/provider_chat_left_text_0", Integer.valueOf(R.layout.provider_chat_left_text));
            sKeys.put("layout/provider_chat_right_image_0", Integer.valueOf(R.layout.provider_chat_right_image));
            sKeys.put("layout/provider_chat_right_text_0", Integer.valueOf(R.layout.provider_chat_right_text));
            sKeys.put("layout/provider_chat_time_0", Integer.valueOf(R.layout.provider_chat_time));
            sKeys.put("layout/provider_chat_upload_image_0", Integer.valueOf(R.layout.provider_chat_upload_image));
        }
    }

    @Override
    public int getLayoutId(String str) {
        Integer num;
        // A null tag or an unknown tag gives 0 instead of throwing.
        if (str == null || (num = InnerLayoutIdLookup.sKeys.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }

    @Override
    public String convertBrIdToString(int i) {
        return InnerBrLookup.sKeys.get(i);
    }
}
