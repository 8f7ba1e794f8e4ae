/*
 * Event carrying a share request code and its result code.
 */
package com.ralrelio.zzfamily.model

data class WxShareResultEvent(val requestCode: Int, val resultCode: Int)
