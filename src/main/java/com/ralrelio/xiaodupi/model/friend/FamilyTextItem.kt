/*
 * A ZZFriend row that carries only a message and reports its type as 4.
 */
package com.ralrelio.xiaodupi.model.friend

data class FamilyTextItem(val message:String): ZZFriend(message, 0, null, 0, 0, 0, false){
    override fun getType(): Int {
        return 4
    }
}
