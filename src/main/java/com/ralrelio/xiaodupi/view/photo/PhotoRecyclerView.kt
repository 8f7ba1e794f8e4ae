/*
 * A RecyclerView that lets outside code take part in touch interception and, when it sits two
 * levels inside a ZZNestedScrollView, scrolls that outer view before jumping to an item.
 */
package com.ralrelio.xiaodupi.view.photo

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import com.ralrelio.xiaodupi.view.ZZNestedScrollView

class PhotoRecyclerView @JvmOverloads constructor(context: Context, set: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, set, defStyle) {

    /**
     * Returning true makes this view intercept the gesture; leaving it null leaves interception to
     * RecyclerView alone.
     */
    var touchInterceptor : ((MotionEvent) -> Boolean)? = null

override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
    val intercepted = touchInterceptor?.invoke(e) ?: false
    // the parent implementation always runs, even when the interceptor already claimed the event
    val superIntercepted = super.onInterceptTouchEvent(e)
    return intercepted || superIntercepted
}

    override fun scrollToPosition(position: Int) {
        if (parent.parent is ZZNestedScrollView){
            val nestedScrollView = parent.parent as ZZNestedScrollView
            // Scrolls the outer view to this list's top offset within its direct parent.
            nestedScrollView.scrollTo(0,top)
        }
        super.scrollToPosition(position)
    }
}
