/*
 * Puts the draw type and an auto_show flag of 1 into a launch Bundle.
 */
package com.ralrelio.xiaodupi.main.shop

import android.os.Bundle

object DrawArgsBuilder:(Bundle) -> Unit{
    override fun invoke(it: Bundle) {
        it.putString("type", "draw")
        it.putInt("auto_show", 1)
    }
}
