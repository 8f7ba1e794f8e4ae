/*
 * An empty final class with no fields; only its type is meaningful.
 */
package com.ralrelio.zzfamily.model.event;

public final class CheckGenderFinishEvent {
}
