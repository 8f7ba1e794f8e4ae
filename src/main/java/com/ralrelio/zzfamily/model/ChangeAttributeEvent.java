/*
 * Holds no fields; an instance is distinguishable only by its class.
 */
package com.ralrelio.zzfamily.model;

public final class ChangeAttributeEvent {
}
