/*
 * Records the texture region each region and mesh attachment of a loaded Spine skin had at load
 * time, and later puts those regions back. loadSkin fills the map and must run first. The restore
 * methods compare each attachment's current region with the recorded one, set it back where they
 * differ and refresh the attachment. Every pass hands Attachments.dispatch one callback for
 * RegionAttachment and one for MeshAttachment.
 */
package unnamed;

import android.util.ArrayMap;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.esotericsoftware.spine.Skin;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.MeshAttachment;
import com.esotericsoftware.spine.attachments.RegionAttachment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SkinRegionMap {

    public final ArrayMap<Attachment, TextureRegion> mInitialTextureRegionMap = new ArrayMap<>();

    /**
     * Bit 0 of mask set means the white list was omitted; the empty list then excludes no name, so
     * every recorded attachment is restored.
     */
    public static List getRegionsExcluding$default(SkinRegionMap skinRegionMap, List whiteList, int mask, Object marker) {
        if ((mask & 1) != 0) {
            whiteList = new ArrayList();
        }

        return skinRegionMap.getRegionsExcluding(whiteList);
    }

    // Puts the initial region back on every attachment that is not white-listed and returns the regions it replaced.
    public final List<TextureRegion> getRegionsExcluding(List<String> attachmentNameWhiteList) {
        // The first pass keeps the entries whose attachment name is not in the white list;
        // LinkedHashMap keeps the map's iteration order for the second pass.
        Map<Attachment, TextureRegion> filtered = new LinkedHashMap<>();
        Iterator<Map.Entry<Attachment, TextureRegion>> entryIterator = mInitialTextureRegionMap.entrySet().iterator();

        while (entryIterator.hasNext()) {
            Map.Entry<Attachment, TextureRegion> entry = entryIterator.next();
            Attachment it = entry.getKey();
            if (!attachmentNameWhiteList.contains(it.getName())) {
                filtered.put(entry.getKey(), entry.getValue());
            }
        }

        final List<TextureRegion> regions = new ArrayList<>();
        Iterator<Map.Entry<Attachment, TextureRegion>> filteredIterator = filtered.entrySet().iterator();

        while (filteredIterator.hasNext()) {
            Map.Entry<Attachment, TextureRegion> entry = filteredIterator.next();
            final TextureRegion region = entry.getValue();
            Attachment attachment = entry.getKey();
            Attachments.dispatch(attachment, (Function1) (new Function1() {
                @Override
                public Object invoke(Object it) {
                    this.collect((RegionAttachment) it);
                    return Unit.INSTANCE;
                }

                public final void collect(RegionAttachment it) {
                    // Only an attachment whose region differs from the recorded one adds to the
                    // result, so the list holds one region per restored attachment and is empty
                    // when nothing had changed. updateOffset refreshes the attachment for its new
                    // region.
                    if (!Intrinsics.areEqual(it.getRegion(), region)) {
                        regions.add(it.getRegion());
                        it.setRegion(region);
                        it.updateOffset();
                    }

                }
            }), (Function1) (new Function1() {
                @Override
                public Object invoke(Object it) {
                    this.collect((MeshAttachment) it);
                    return Unit.INSTANCE;
                }

                public final void collect(MeshAttachment it) {
                    // Meshes use updateUVs instead, so their texture coordinates follow the
                    // restored region.
                    if (!Intrinsics.areEqual(it.getRegion(), region)) {
                        regions.add(it.getRegion());
                        it.setRegion(region);
                        it.updateUVs();
                    }

                }
            }));
        }

        return regions;
    }

    /**
     * Returns the first key, in the map's iteration order, whose name equals attachmentName,
     * compared null-safely. It returns null when none matches or loadSkin has not run. With
     * duplicate names, which one is returned depends on that order.
     */
    public final Attachment findAttachment(String attachmentName) {
        Iterable<Attachment> keys = mInitialTextureRegionMap.keySet();
        Iterator<Attachment> iterator = keys.iterator();

        Attachment found;
        do {
            if (iterator.hasNext()) {
                Attachment it = iterator.next();
                if (!Intrinsics.areEqual(it.getName(), attachmentName)) {
                    continue;
                }

                found = it;
                break;
            }

            found = null;
            break;
        } while (true);

        return found;
    }

    /**
     * Clearing first makes each load replace the previous skin's records rather than merge with
     * them. Each skin entry is looked up by its slot index and name, and the region the attachment
     * holds right now becomes its initial region. An attachment reached through several entries is
     * one map key, so it is recorded once.
     */
    public final void loadSkin(Skin skin) {
        mInitialTextureRegionMap.clear();
        Iterable entries = skin.getAttachments();
        // Initial capacity is the entry count, or 10 when collectionSizeOrDefault cannot give one.
        List attachments = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
        Iterator entryIterator = entries.iterator();

        while (entryIterator.hasNext()) {
            Skin.SkinEntry it = (Skin.SkinEntry) entryIterator.next();
            attachments.add(skin.getAttachment(it.getSlotIndex(), it.getName()));
        }

        Iterator attachmentIterator = attachments.iterator();

        while (attachmentIterator.hasNext()) {
            Attachment attachment = (Attachment) attachmentIterator.next();
            Attachments.dispatch(attachment, (Function1) (new Function1() {
                @Override
                public Object invoke(Object it) {
                    this.collect((RegionAttachment) it);
                    return Unit.INSTANCE;
                }

                public final void collect(RegionAttachment it) {
                    mInitialTextureRegionMap.put(it, it.getRegion());
                }
            }), (Function1) (new Function1() {
                @Override
                public Object invoke(Object it) {
                    this.collect((MeshAttachment) it);
                    return Unit.INSTANCE;
                }

                public final void collect(MeshAttachment it) {
                    mInitialTextureRegionMap.put(it, it.getRegion());
                }
            }));
        }

    }

    /**
     * True when the region equals one of the recorded initial regions; the map's values are
     * checked one by one.
     */
    public final boolean containsRegion(TextureRegion textureRegion) {
        return mInitialTextureRegionMap.containsValue(textureRegion);
    }

    // Puts the initial region back on every attachment whose name is listed.
    public final void resetRegionsFor(List<String> attachmentNames) {
        final List<TextureRegion> regions = new ArrayList<>();
        Iterator<Map.Entry<Attachment, TextureRegion>> entryIterator = mInitialTextureRegionMap.entrySet().iterator();

        while (entryIterator.hasNext()) {
            Map.Entry<Attachment, TextureRegion> entry = entryIterator.next();
            final TextureRegion region = entry.getValue();
            Attachment attachment = entry.getKey();
            // Names are matched with List.contains, and the same compare, restore and refresh
            // steps as in getRegionsExcluding follow.
            if (attachmentNames.contains(attachment.getName())) {
                Attachments.dispatch(attachment, (Function1) (new Function1() {
                    @Override
                    public Object invoke(Object it) {
                        this.collect((RegionAttachment) it);
                        return Unit.INSTANCE;
                    }

                    public final void collect(RegionAttachment it) {
                        if (!Intrinsics.areEqual(it.getRegion(), region)) {
                            regions.add(it.getRegion());
                            it.setRegion(region);
                            it.updateOffset();
                        }

                    }
                }), (Function1) (new Function1() {
                    @Override
                    public Object invoke(Object it) {
                        this.collect((MeshAttachment) it);
                        return Unit.INSTANCE;
                    }

                    public final void collect(MeshAttachment it) {
                        if (!Intrinsics.areEqual(it.getRegion(), region)) {
                            regions.add(it.getRegion());
                            it.setRegion(region);
                            it.updateUVs();
                        }

                    }
                }));
            }
        }
    }
}
