package unnamed

import com.ralrelio.zzfamily.model.designStudio.Material

/**
 * The design studio's history of chosen materials, one per wardrobe type: each choice the
 * material page submits ([apply]) is a step; [previous] and [next] walk the steps and [reset]
 * takes the given materials as a new step. Each move answers what it added and removed as a
 * [HistoryDiff] (materials are told apart as objects), null when there is nowhere to go.
 */
class MaterialRecorder {

    private val steps = mutableListOf<List<Material>>(emptyList())
    private var index = 0

    private val current: List<Material> get() = steps[index]

    /** Records the materials as the newest step; the steps undone before it are dropped. */
    fun apply(materials: List<Material>) {
        if (sameAs(current, materials)) {
            return
        }
        while (steps.size > index + 1) {
            steps.removeAt(steps.size - 1)
        }
        steps.add(materials.toList())
        index = steps.size - 1
    }

    fun reset(materials: List<Material>): HistoryDiff? {
        val before = current
        apply(materials)
        return diff(before, current)
    }

    fun previous(): HistoryDiff? {
        if (index == 0) {
            return null
        }
        return diff(steps[index], steps[--index])
    }

    fun next(): HistoryDiff? {
        if (index >= steps.size - 1) {
            return null
        }
        return diff(steps[index], steps[++index])
    }

    fun clear() {
        steps.clear()
        steps.add(emptyList())
        index = 0
    }

    private fun sameAs(a: List<Material>, b: List<Material>) =
        a.size == b.size && a.all { m -> b.any { it === m } }

    private fun diff(from: List<Material>, to: List<Material>) = HistoryDiff(
        to.filter { m -> from.none { it === m } }.toMutableList(),
        from.filter { m -> to.none { it === m } }.toMutableList()
    )
}
