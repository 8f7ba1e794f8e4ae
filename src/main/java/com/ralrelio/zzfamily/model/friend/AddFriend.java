/*
 * An empty final class; instances hold no data or behaviour.
 */
package com.ralrelio.zzfamily.model.friend;

public final class AddFriend {
}
