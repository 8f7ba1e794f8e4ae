package com.ralrelio.xiaodupi.main.friend

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralrelio.xiaodupi.R

/**
 * Header of the friends list: its title, the friend-type tabs (R.id.tabView, shown with
 * R.id.group) and the friend search entry.
 */
class FamilyListHeaderView(context: Context) : ConstraintLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.header_family, this, true)
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.tvTitle).text = title
    }

    fun setSearchFriendVisible(visible: Boolean) {
        findViewById<View>(R.id.tvSearchFriend).visibility = if (visible) View.VISIBLE else View.GONE
    }
}
