/*
 * Callback that edits a list of TreeNode items through its iterator.
 */
package unnamed;

import java.util.ListIterator;

public interface ListModifier {
  void modify(ListIterator<TreeNode> iter);
}
