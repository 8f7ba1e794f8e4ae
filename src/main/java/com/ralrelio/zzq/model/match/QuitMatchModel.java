/*
 * Has no fields, so Gson discards every JSON key mapped into it.
 */
package com.ralrelio.zzq.model.match;

public final class QuitMatchModel {
}
