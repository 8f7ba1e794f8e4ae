/*
 * Declares an empty final type with no fields or methods.
 */
package com.ralrelio.common_watch.model.event;

public final class OnShareSuccess {
}
