/*
 * Named tree node that is given its old and new child lists to update itself.
 */
package unnamed;

import java.util.List;

public interface TreeNode {

    void updateChildren(List<TreeNode> oldChildren, List<TreeNode> newChildren);

    String getName();
}
