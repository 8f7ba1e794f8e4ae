/*
 * Immutable value holder pairing the avatarBorder string with the needReplace flag, compared field
 * by field.
 */
package com.ralrelio.xiaodupi.model.event.award

data class GetAwardAvatarBorderEvent(val avatarBorder: String, val needReplace: Boolean)
