/*
 * Event carrying a login code string, mutable after creation.
 */
package com.ralrelio.zzfamily.model

data class WXLoginEvent(var code: String)
