/*
 * Renders a mixed list of chat messages with one item provider per message kind, picking each
 * row's provider from the view type the message itself reports. The constructor registers seven
 * providers, from ChatLeftTextProvider to ChatUnknownProvider.
 */
package com.ralrelio.zzfamily.view.chat;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.module.UpFetchModule;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.ralrelio.zzfamily.model.chat.IChatMessage;

import java.util.List;

import unnamed.ChatLeftImageProvider;
import unnamed.ChatLeftTextProvider;
import unnamed.ChatRightImageProvider;
import unnamed.ChatRightTextProvider;
import unnamed.ChatTimeProvider;
import unnamed.ChatUnknownProvider;
import unnamed.ChatUploadImageProvider;
import kotlin.jvm.internal.Intrinsics;

public final class ChatAdapter extends BaseProviderMultiAdapter<IChatMessage> implements UpFetchModule {

    public ChatAdapter() {
        addProviders(
                new ChatLeftTextProvider(),
                new ChatRightTextProvider(),
                new ChatLeftImageProvider(),
                new ChatRightImageProvider(),
                new ChatUploadImageProvider(),
                new ChatTimeProvider(),
                new ChatUnknownProvider()
        );
    }

    /**
     * Every element must be non-null. A null element leaves p null and ends the loop with a
     * RuntimeException, so providers before it stay registered.
     */
    public final void addProviders(BaseItemProvider<? extends IChatMessage>... providers) {
        Intrinsics.checkNotNullParameter(providers, "providers");

        for (BaseItemProvider provider : providers) {
            BaseItemProvider<IChatMessage> p = provider instanceof BaseItemProvider ? provider : null;
            if (p == null)
                throw new RuntimeException("provider data type must implementation IChatMessage");
            addItemProvider(p);
        }
    }

    @Override
    public int getItemType(List<? extends IChatMessage> data, int position) {
        Intrinsics.checkNotNullParameter(data, "data");
        // The type comes from the message, so each message's getItemViewType must match the type
        // of some registered provider.
        return data.get(position).getItemViewType();
    }

}
