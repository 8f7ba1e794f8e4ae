/*
 * Drives the list of chat conversations, where each row is drawn by one of several item providers
 * chosen by the row's own type. The constructor registers a provider for chat items and another
 * for function entries. getItemType then asks each IChatConversation element for its type, so the
 * adapter can pick the provider whose type matches.
 */
package com.ralrelio.zzfamily.ui.chat;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.ralrelio.zzfamily.model.chat.IChatConversation;

import java.util.List;

import unnamed.ChatFunctionProvider;
import unnamed.ChatItemProvider;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatConversationAdapter extends BaseProviderMultiAdapter<IChatConversation> {
    static {
        new Companion(null);
    }

    public ChatConversationAdapter() {
        super();
        // Each provider must report a different item type, because getItemType routes rows purely
        // on the value the data reports.
        addItemProviders(new ChatItemProvider(), new ChatFunctionProvider());
    }

    /**
     * Registers the providers in array order. A null element fails the instanceof test and throws
     * a RuntimeException. Any providers before it stay registered.
     */
    public final void addItemProviders(BaseItemProvider<? extends IChatConversation>... providers) {
        Intrinsics.checkNotNullParameter(providers, "providers");
        int length = providers.length;
        int i = 0;
        while (i < length) {
            BaseItemProvider baseItemProvider = providers[i];
            if (baseItemProvider instanceof BaseItemProvider) {
                addItemProvider(baseItemProvider);
                i++;
            } else {
                throw new RuntimeException("provider data type must implementation IChatConversation");
            }
        }
    }

    @Override
    public int getItemType(List<? extends IChatConversation> list, int i) {
        Intrinsics.checkNotNullParameter(list, "data");
        // The row's type comes from the element at position i. An index outside the list throws
        // from List.get.
        return list.get(i).getItemType();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
