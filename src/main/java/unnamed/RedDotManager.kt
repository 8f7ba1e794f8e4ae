package unnamed

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.ralrelio.common_watch.view.RedDotView

/**
 * The red-dot tree. Each key is a [RedDotNode] under a parent ("root" unless given); a node is red
 * when it was set red itself or, for a parent, when any child is red. Screens observe a key's
 * [RedDotNode.redLiveData]. Keys also carry a count (e.g. unread items) observed the same way.
 */
object RedDotManager {

    const val ROOT = "root"

    @JvmField
    val instance: RedDotManager = this

    private val main = Handler(Looper.getMainLooper())
    private val nodes = HashMap<String, RedDotNode>()
    private val ownRed = HashMap<String, Boolean>()
    private val counts = HashMap<String, MutableLiveData<Int>>()
    private val types = HashMap<String, Any>()

    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else main.post(block)
    }

    private fun rootNode(): RedDotNode = nodes.getOrPut(ROOT) { RedDotNode(ROOT, null) }

    /** The node of [key], made under the root when missing. */
    private fun node(key: String): RedDotNode = nodes[key] ?: addNode(key, ROOT)

    /** Puts [key] under [parent] (made under the root when missing) and returns its node. */
    @JvmStatic
    fun addNode(key: String, parent: String): RedDotNode {
        nodes[key]?.let { if (it.parent?.type == parent) return it }
        val parentNode = if (parent == ROOT) rootNode() else node(parent)
        val old = nodes[key]
        val oldParent = old?.parent
        oldParent?.children?.remove(old)
        // A known key's node moves, keeping its observers and children; hashes follow the parent.
        val created = old?.also { it.parent = parentNode; rehash(it) } ?: RedDotNode(key, parentNode)
        parentNode.children.add(created)
        nodes[key] = created
        refresh(created)
        oldParent?.let { refresh(it) }
        return created
    }

    /** Re-files the children of [node] and theirs, whose hashes changed with an ancestor's parent. */
    private fun rehash(node: RedDotNode) {
        val children = node.children.toList()
        node.children.clear()
        children.forEach { node.children.add(it); rehash(it) }
    }

    @JvmStatic
    fun bindParent(key: String, parent: String) {
        addNode(key, parent)
    }

    @JvmStatic
    fun hasNode(key: String): Boolean = nodes.containsKey(key)

    @JvmStatic
    fun contains(key: String): Boolean = hasNode(key)

    @JvmStatic
    fun containsKey(key: String): Boolean = hasNode(key)

    @JvmStatic
    fun isRegistered(key: String): Boolean = hasNode(key)

    @JvmStatic
    fun getNode(key: String): RedDotNode? = nodes[key]

    @JvmStatic
    fun findNode(key: String): RedDotNode? = nodes[key]

    @JvmStatic
    fun find(key: String): RedDotNode? = nodes[key]

    @JvmStatic
    fun getDot(key: String): RedDotNode? = nodes[key]

    /** Sets the key's own red state; its parents follow. */
    @JvmStatic
    fun setRedDot(key: String, red: Boolean) {
        onMain {
            ownRed[key] = red
            refresh(node(key))
        }
    }

    @JvmStatic fun setRed(key: String, red: Boolean) = setRedDot(key, red)
    @JvmStatic fun put(key: String, red: Boolean) = setRedDot(key, red)
    @JvmStatic fun post(key: String, red: Boolean) = setRedDot(key, red)
    @JvmStatic fun postEvent(key: String, red: Boolean) = setRedDot(key, red)
    @JvmStatic fun send(key: String, red: Boolean) = setRedDot(key, red)
    @JvmStatic fun setFlag(key: String, red: Boolean) = setRedDot(key, red)
    @JvmStatic fun putFlag(key: String, red: Boolean) = setRedDot(key, red)
    @JvmStatic fun observeFlag(key: String, red: Boolean) = setRedDot(key, red)
    @JvmStatic fun setState(key: String, red: Boolean) = setRedDot(key, red)
    @JvmStatic fun setSwitchState(key: String, red: Boolean) = setRedDot(key, red)
    @JvmStatic fun setEnabled(key: String, red: Boolean) = setRedDot(key, red)
    @JvmStatic fun setShowRedDot(key: String, red: Boolean) = setRedDot(key, red)
    @JvmStatic fun setRedDotShown(key: String, red: Boolean) = setRedDot(key, red)
    @JvmStatic fun setVisible(key: String, red: Boolean) = setRedDot(key, red)
    @JvmStatic fun updateRedDot(key: String, red: Boolean) = setRedDot(key, red)
    @JvmStatic fun markEvent(key: String, red: Boolean) = setRedDot(key, red)
    @JvmStatic fun setRedPoint(key: String, red: Boolean) = setRedDot(key, red)
    @JvmStatic fun putNew(key: String, red: Boolean) = setRedDot(key, red)
    @JvmStatic fun play(key: String, red: Boolean) = setRedDot(key, red)
    @JvmStatic fun playSound(key: String, red: Boolean) = setRedDot(key, red)

    @JvmStatic
    fun clearRedDot(key: String) = setRedDot(key, false)

    operator fun set(key: String, red: Boolean) = setRedDot(key, red)

    operator fun get(key: String): Boolean = isRed(key)

    /** Recomputes the key from its children. */
    @JvmStatic
    fun refreshGroup(key: String) {
        onMain { refresh(node(key)) }
    }

    /** Puts [key] under [parent], sets it and shows or hides [view] with it. */
    @JvmStatic
    fun addRedDot(key: String, red: Boolean, parent: String, view: RedDotView?) {
        addNode(key, parent)
        setRedDot(key, red)
        view?.visibility = if (red) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun bindRedDot(key: String, red: Boolean, parent: String, view: RedDotView?) = addRedDot(key, red, parent, view)

    @JvmStatic
    fun showRedDot(key: String, red: Boolean, parent: String, view: RedDotView?) = addRedDot(key, red, parent, view)

    @JvmStatic
    fun isRed(key: String): Boolean = nodes[key]?.redLiveData?.value == true

    @JvmStatic fun getFlag(key: String): Boolean = isRed(key)
    @JvmStatic fun hasRedDot(key: String): Boolean = isRed(key)

    @JvmStatic
    fun observe(key: String, owner: LifecycleOwner, observer: Observer<Boolean>) {
        node(key).redLiveData.observe(owner, observer)
    }

    @JvmStatic fun register(key: String, owner: LifecycleOwner, observer: Observer<Boolean>) = observe(key, owner, observer)
    @JvmStatic fun observeRed(key: String, owner: LifecycleOwner, observer: Observer<Boolean>) = observe(key, owner, observer)
    @JvmStatic fun observeShow(key: String, owner: LifecycleOwner, observer: Observer<Boolean>) = observe(key, owner, observer)

    @JvmStatic
    fun observeForever(key: String, observer: Observer<Boolean>) {
        node(key).redLiveData.observeForever(observer)
    }

    @JvmStatic
    fun removeObserver(key: String, observer: Observer<Boolean>) {
        nodes[key]?.redLiveData?.removeObserver(observer)
    }

    @JvmStatic fun unobserve(key: String, observer: Observer<Boolean>) = removeObserver(key, observer)
    @JvmStatic fun unregister(key: String, observer: Observer<Boolean>) = removeObserver(key, observer)

    private fun countData(key: String) = counts.getOrPut(key) { MutableLiveData(0) }

    /** Number shown on the key's badge (0 when never set). */
    @JvmStatic
    fun getCount(key: String): Int = counts[key]?.value ?: 0

    @JvmStatic
    fun setCount(key: String, count: Int) {
        onMain { countData(key).value = count }
    }

    @JvmStatic
    fun observeCount(key: String, owner: LifecycleOwner, observer: Observer<Int>) {
        countData(key).observe(owner, observer)
    }

    /** Remembers what kind of entry a key stands for (e.g. a collection type). */
    @JvmStatic
    fun putType(key: String, type: Any) {
        types[key] = type
    }

    @JvmStatic
    fun hasType(key: String): Boolean = types.containsKey(key)

    /** The tree as indented lines, red keys marked. */
    @JvmStatic
    fun printTree(): String {
        val out = StringBuilder()
        fun walk(node: RedDotNode, depth: Int) {
            out.append("  ".repeat(depth)).append(node.type).append(if (node.redLiveData.value == true) " *" else "").append('\n')
            node.children.sortedBy { it.type }.forEach { walk(it, depth + 1) }
        }
        walk(rootNode(), 0)
        Logger.log("RedDot", out.toString())
        return out.toString()
    }

    @JvmStatic
    fun printRedDot(): String = printTree()

    /** The debug panel's red-dot tool: logs the tree and shows how many keys are red. */
    @JvmStatic
    fun onRedDotToolClick() {
        printTree()
        ToastHelper.show("红点: " + nodes.values.count { it.redLiveData.value == true } + "/" + nodes.size)
    }

    private fun refresh(start: RedDotNode) {
        var node: RedDotNode? = start
        while (node != null) {
            val red = ownRed[node.type] == true || node.children.any { it.redLiveData.value == true }
            if (node.redLiveData.value != red) {
                node.redLiveData.value = red
            }
            node = node.parent
        }
    }
}
