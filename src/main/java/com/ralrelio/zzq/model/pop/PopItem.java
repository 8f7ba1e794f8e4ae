/*
 * Item type codes for a multi-type list entity: image is 1, QR code 2, title with info 3, and the
 * nested Companion repeats the same values.
 */
package com.ralrelio.zzq.model.pop;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface PopItem extends MultiItemEntity {
    /**
     * 图片
     */
    int TYPE_IMAGE = 1;

    /**
     * 二维码
     */
    int TYPE_QR_CODE = 2;

    /**
     * 标题和提示信息
     */
    int TYPE_TITLE_INFO = 3;

    final class Companion {
        public static final int TYPE_IMAGE = 1;
        public static final int TYPE_QR_CODE = 2;
        public static final int TYPE_TITLE_INFO = 3;
    }
}
