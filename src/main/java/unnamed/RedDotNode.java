package unnamed;

import androidx.lifecycle.MutableLiveData;

import java.util.HashSet;

import kotlin.jvm.internal.Intrinsics;

/**
 * 单个节点信息，具体数据通过[redLiveData]返回
 */
public final class RedDotNode {
    /**
     * 节点类型
     */
    public final String type;

    /**
     * 当前节点对应的父节点
     */
    public RedDotNode parent;

    /**
     * 所有的子节点，不可添加重复的子节点(当前使用hashset保存)
     */
    public final HashSet<RedDotNode> children = new HashSet<>();

    /**
     * 当当前节点变化的时候可以通过[getRedLiveData]监听数据的变化
     */
    public final MutableLiveData<Boolean> redLiveData = new MutableLiveData<Boolean>();

    /**
     * @param type 节点类型
     * @param parent 父节点
     */
    public RedDotNode(String type, RedDotNode parent) {
        super();
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.parent = parent;
        // LiveData setValue must run on the main thread, so nodes are constructed there; every
        // node starts not red.
        redLiveData.setValue(false);
    }

    public final HashSet<RedDotNode> getChildren() {
        return children;
    }

    public final RedDotNode getParent() {
        return parent;
    }

    public final String getType() {
        return type;
    }

    /** The node's key: its type. */
    public final String getKey() {
        return type;
    }


    public final MutableLiveData<Boolean> getRedLiveData() {
        return redLiveData;
    }

    /**
     * Equal when type and parent match, compared up the whole parent chain. Red state and children
     * are ignored, so a node's hash stays stable inside its parent's children set; a node that
     * moves is filed anew with its children by RedDotManager.addNode.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (other instanceof RedDotNode) {
            RedDotNode desDot = (RedDotNode) other;
            return (Intrinsics.areEqual( this.type, desDot.type)) && Intrinsics.areEqual(this.parent, desDot.parent);
        }
        return false;
    }

    @Override
    public int hashCode() {
        String type = this.type;
        // Uses the same fields as equals; a root's null parent adds 0.
        int result = (type != null ? type.hashCode() : 0) * 31;
        RedDotNode parent = this.parent;
        result += parent != null ? parent.hashCode() : 0;
        return result;
    }

    @Override
    public String toString() {
       return "RedDotNode(type="+type+",isRed="+ redLiveData.getValue()+")";
    }
}
