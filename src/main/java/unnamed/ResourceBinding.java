package unnamed;

/**
 * Holds a reference to a heap and a position within it.
 */
public interface ResourceBinding {
    void setResource(PriorityHeap<?> resource);
    PriorityHeap<?> getResource();
    /**
     * The position only has meaning within the heap set by setResource.
     */
    void setPosition(int position);
    int getPosition();
}
