/*
 * Holds a slot's attachment name, the suit and cloth it belongs to, its show type and a local
 * image path, together with a libGDX TextureRegion that the constructor leaves null for callers to
 * set.
 */
package com.ralrelio.xiaodupi.model;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class OriginTextureInfo {
    public String slotName;
    public String attachmentName;
    public String suitId;
    public String clothId;
    public String imageLocalPath;
    public String showType;
    public TextureRegion originTextureRegion;

    public OriginTextureInfo(String slotName, String attachmentName, String suitId, String clothId, String showType, String originImageLocalPath) {
        this.slotName = slotName;
        this.attachmentName = attachmentName;
        this.suitId = suitId;
        this.clothId = clothId;
        this.imageLocalPath = originImageLocalPath;
        this.showType = showType;
    }

}
