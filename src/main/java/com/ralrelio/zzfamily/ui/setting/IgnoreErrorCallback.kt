/*
 * Error callback that takes a Throwable and does nothing.
 */
package com.ralrelio.zzfamily.ui.setting

internal val IgnoreErrorCallback = { _: Throwable -> }
