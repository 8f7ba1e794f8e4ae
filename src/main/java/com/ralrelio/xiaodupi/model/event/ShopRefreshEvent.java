/*
 * Carries nothing; receivers can act only on its type.
 */
package com.ralrelio.xiaodupi.model.event;

public final class ShopRefreshEvent {
}
