package unnamed

/**
 * Whether the child meets what a goods item asks before it can be had (the item's condition: a
 * value a key, e.g. {"level": 3}): the level ("level") or the amount of a currency held ("gold"...)
 * must reach each value.
 */
object ConditionHelper {

    fun checkCondition(condition: Map<String, Int>): Boolean = condition.all { (key, needed) ->
        val held = if (key == "level") {
            GlobalUtils.instance.getUserPage()?.levelInfo?.currentLevel ?: 0
        } else {
            WalletManager.getInstance().getAmount(key).toInt()
        }
        held >= needed
    }
}
