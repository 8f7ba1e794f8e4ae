/*
 * An empty class; receivers can act only on its type.
 */
package com.ralrelio.xiaodupi.model.event.award;

public final class GetAwardWardrobeEvent {
}
