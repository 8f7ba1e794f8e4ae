package com.ralrelio.xiaodupi.model.welfareCenter

data class WelfareListText(val text: String?) : WelfareListItem {
    override val type: Int
        get() = 3
}
