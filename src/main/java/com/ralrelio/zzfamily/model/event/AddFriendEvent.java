/*
 * An empty final class; instances carry no fields, only their type.
 */
package com.ralrelio.zzfamily.model.event;

public final class AddFriendEvent {
}
