@file:JvmName("RouterStrings")

package com.ralrelio.common_watch.utils.zzrouter

/** This text without the last occurrence of [toRemove] (unchanged when there is none). */
fun String.removeLast(toRemove: String): String = RouterHelperKt.removeLast(this, toRemove)
