/*
 * Declares an empty final class with no fields or methods, so its instances carry no data.
 */
package com.ralrelio.zzfamily.model;

public final class FamilyCheckDateCompleteEvent {
}
