/*
 * An empty final class whose only information is its type.
 */
package com.ralrelio.zzfamily.model;

public final class FamilyPayDialogEvent {
}
