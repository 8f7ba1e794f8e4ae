/*
 * Declares six factory methods, each building one item type from an ItemContainer and a name.
 * createBone and createSlot also take a key.
 */
package unnamed;

public interface RequestFactory {
    ColorItem createColorItem(ItemContainer container, String name);

    Bone createBone(ItemContainer container, String name, String key);

    Slot createSlot(ItemContainer container, String name, String key);

    NamedColorItem createNamedColorItem(ItemContainer container, String name);

    NamedItem createNamedItem(ItemContainer container, String name);

    SimpleItem createSimpleItem(ItemContainer container, String name);
}
