/*
 * Returns true to block a selection on a non-style page while no style item is selected, and then
 * sends the user to the first page with a prompt. For example, with only non-style items selected,
 * choosing another non-style item is blocked.
 */
package com.ralrelio.zzfamily.ui.designStudio

import com.ralrelio.zzfamily.model.designStudio.MaterialType

/**
 * 款式是否被选中的检查器，如果没有选中款式，却选中了需要搭配款式的物品，
 * 会拦截选中事件，并且弹出提示
 */
class StyleSelectionCheck(
    private val type: MaterialType,
    private val fragment: MaterialFragment
) : () -> Boolean {

    override fun invoke(): Boolean {
        val hasSelectedStyle = fragment.selectedMaterials.any { it.isMaterialStyle }
        val intercept = !hasSelectedStyle && !type.isMaterialStyle
        if (intercept) {
            fragment.ensureMaterialSelected(false)
        }
        return intercept
    }

}
