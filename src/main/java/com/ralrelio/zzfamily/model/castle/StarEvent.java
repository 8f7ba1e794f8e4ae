/*
 * An empty final class; an instance carries no data, only its type.
 */
package com.ralrelio.zzfamily.model.castle;

public final class StarEvent {
}
