package unnamed

import android.graphics.Rect

/**
 * The composed avatar's layout: the 320x360 frame the wardrobe's pictures are drawn into.
 */
object AvatarResources {

    /** A slot's place in the frame: left and top, width and height. */
    class LayerRect(val left: Int, val top: Int, val width: Int, val height: Int) {
        fun toRect(): Rect = Rect(left, top, left + width, top + height)
    }

    /**
     * The slots that have a place in the frame, by attachment name, with their rects (the same as
     * the watch skeleton view's). A slot missing here is not drawn.
     */
    enum class Layers(val resourceName: String, val rect: LayerRect) {
        HEADWEAR("atta_headwear_cloth", LayerRect(53, 0, 220, 195)),
        HEADWEAR_DOUBLE("atta_headwear_double_cloth", LayerRect(53, 0, 220, 195)),
        HAIR_FRONT("atta_hair_front", LayerRect(35, 25, 255, 239)),
        FRONT_BODY("atta_front_body_cloth", LayerRect(35, 136, 255, 194)),
        RIGHT_UPPER_ARM("atta_right_upper_arm_cloth", LayerRect(153, 162, 65, 87)),
        RIGHT_LOWER_ARM("atta_right_lower_arm_cloth", LayerRect(166, 184, 68, 86)),
        LEFT_UPPER_ARM("atta_left_upper_arm_cloth", LayerRect(102, 161, 65, 87)),
        LEFT_LOWER_ARM("atta_left_lower_arm_cloth", LayerRect(86, 183, 68, 86)),
        CROTCH("atta_crotch_cloth", LayerRect(125, 217, 64, 71)),
        RIGHT_CRUS("atta_right_crus_cloth", LayerRect(156, 262, 34, 62)),
        LEFT_CRUS("atta_left_crus_cloth", LayerRect(129, 262, 34, 62)),
        RIGHT_FOOT("atta_right_foot_cloth", LayerRect(151, 253, 50, 96)),
        LEFT_FOOT("atta_left_foot_cloth", LayerRect(111, 253, 51, 91)),
        BEHIND_BODY("atta_behind_body_cloth", LayerRect(0, 0, 320, 360)),
        HAIR_BACK("atta_hair_back", LayerRect(35, 104, 255, 226)),
        WING("atta_wing", LayerRect(0, 0, 320, 360)),
        BACKGROUND("atta_background", LayerRect(0, 0, 320, 360)),
        BODY("atta_body", LayerRect(0, 0, 320, 360)),
        BAG_FRONT("atta_bag_front", LayerRect(0, 0, 320, 360)),
        BAG_BACK("atta_bag_back", LayerRect(0, 0, 320, 360)),
        TAIL("atta_tail", LayerRect(0, 0, 320, 360)),
        LEFT_HAND("atta_left_hand", LayerRect(0, 0, 176, 360)),
        RIGHT_HAND("atta_right_hand", LayerRect(144, 0, 176, 360)),
        HEAD("atta_head", LayerRect(112, 74, 97, 104)),
        DECOR2("atta_decor2", LayerRect(0, 0, 320, 360)),
        DECOR3("atta_decor3", LayerRect(0, 0, 320, 360)),
        DECOR("atta_decor", LayerRect(0, 0, 320, 360)),
        BACK("atta_back", LayerRect(0, 0, 320, 360)),
        SKIRT("atta_skirt", LayerRect(0, 179, 320, 181))
    }
}
