/*
 * Defines item type codes 1 to 3 for pop-up list entries, which are MultiItemEntity items. The
 * same values are repeated in a nested Companion class whose single instance is exposed as
 * COMPANION.
 */
package com.ralrelio.xiaodupi.model.pop;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface PopItem extends MultiItemEntity {

    int TYPE_IMAGE = 1;
    int TYPE_QR_CODE = 2;
    int TYPE_TITLE_INFO = 3;

    static final class Companion {
        public static final int TYPE_IMAGE = 1;

        public static final int TYPE_QR_CODE = 2;

        public static final int TYPE_TITLE_INFO = 3;

        /**
         * Companion's only instance, which COMPANION refers to.
         */
        public static final Companion $$INSTANCE = new Companion();
    }

    Companion COMPANION = Companion.$$INSTANCE;
}
