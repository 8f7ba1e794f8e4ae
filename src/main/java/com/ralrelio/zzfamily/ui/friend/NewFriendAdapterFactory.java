/*
 * Creates a new NewFriendAdapter each time it is invoked. The single shared INSTANCE is the
 * factory behind NewFriendsActivity's lazily created adapter.
 */
package com.ralrelio.zzfamily.ui.friend;

import com.ralrelio.zzfamily.view.friend.NewFriendAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NewFriendAdapterFactory extends Lambda<NewFriendAdapter> implements Function0<NewFriendAdapter> {
    public static final NewFriendAdapterFactory INSTANCE = new NewFriendAdapterFactory();

    public NewFriendAdapterFactory() {
        super(0);
    }

    @Override
    public final NewFriendAdapter invoke() {
        return new NewFriendAdapter();
    }
}
