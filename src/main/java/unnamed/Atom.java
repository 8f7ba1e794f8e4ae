package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An MP4 atom.
 */
public abstract class Atom {

    /** The type (or four-character code) of the atom. */
    public final int type;

    /**
     * Constructor for subclasses.
     * @param type The type (or four-character code) of the atom.
     */
    public Atom(int type) {
        this.type = type;
    }

    /**
     * Parses an integer atom type as a string.
     *
     * @param type The integer representation of an atom type.
     * @return The string representation.
     */
    public static String typeToString(int type) {
        // Each of the four bytes becomes one char, most significant byte first. For example,
        // 0x6D6F6F76 becomes "moov".
        return "" + (char) (type >> 24 & 255) + (char) (type >> 16 & 255) + (char) (type >> 8 & 255)
                + (char) (type & 255);
    }

    @Override
    public String toString() {
        return typeToString(type);
    }

    /**
     * An MP4 container atom.
     */
    public static final class ContainerAtom extends Atom {

        /** Leaf atoms contained by the container. */
        public final List<LeafAtom> leafChildren;
        /** Container atoms contained by the container. */
        public final List<ContainerAtom> containerChildren;
        /** The end byte offset of the atom. */
        public final long endPosition;

        /**
         * Both child lists start empty and are filled only through addLeaf and addContainer.
         */
        public ContainerAtom(int type, long endPosition) {
            super(type);
            this.endPosition = endPosition;
            leafChildren = new ArrayList<>();
            containerChildren = new ArrayList<>();
        }

        public void addLeaf(LeafAtom leaf) {
            leafChildren.add(leaf);
        }

        public void addContainer(ContainerAtom container) {
            containerChildren.add(container);
        }

        /**
         * This is a linear scan that returns the first leaf of the given type, so later duplicates
         * are never returned. It returns null when no leaf matches.
         */
        public @Nullable LeafAtom getLeaf(int type) {
            int childrenSize = leafChildren.size();
            LeafAtom element;
            for (int i = 0; i < childrenSize; i++) {
                element = leafChildren.get(i);
                if (element.type == type) {
                    return element;
                }
            }
            return null;
        }

        /**
         * Like getLeaf, this returns the first matching container or null, and ignores any later
         * duplicates.
         */
        public @Nullable ContainerAtom getContainer(int type) {
            int childrenSize = containerChildren.size();
            ContainerAtom element;
            for (int i = 0; i < childrenSize; i++) {
                element = containerChildren.get(i);
                if (element.type == type) {
                    return element;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return typeToString(type)
                    + " leaves: " + Arrays.toString(leafChildren.toArray())
                    + " containers: " + Arrays.toString(containerChildren.toArray());
        }

    }

    /**
     * An MP4 leaf atom.
     */
    public static final class LeafAtom extends Atom {

        /** The atom data. */
        public final BitSource data;

        public LeafAtom(int type, BitSource data) {
            super(type);
            this.data = data;
        }

    }


    /** Returns the upper 8 bits of a full atom header int. */
    public static int getVersion(int fullAtomInt) {
        // The mask drops the sign bits copied in by the shift. For example, 0x80000005 gives
        // version 0x80 rather than a negative number.
        return (fullAtomInt >> 24) & 0xff;
    }

    /** Returns the lower 24 bits of a full atom header int. */
    public static int getSize(int fullAtomInt) {
        // For example, 0x01000005 gives 5 here and version 1 from getVersion.
        return fullAtomInt & 0xffffff;
    }

}
