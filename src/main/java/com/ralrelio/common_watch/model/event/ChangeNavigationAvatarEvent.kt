package com.ralrelio.common_watch.model.event

/**
 *@Description 更改导航头像的自定义事件
 **/
data class ChangeNavigationAvatarEvent(val avatar: String)
