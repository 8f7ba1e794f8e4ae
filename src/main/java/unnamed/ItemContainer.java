/*
 * Holder of ContainerItem objects that can be added one at a time or as an array, counted and
 * cleared.
 */
package unnamed;

public interface ItemContainer {
    ContainerItem getItem();

    int size();

    void addItem(ContainerItem itemData);

    void addItems(ContainerItem[] itemDataList);

    void clear();
}
