/*
 * Lists each dress-up layer of the avatar as an enum constant, pairing a resource name with a
 * LayerRect of four ints. Every resource name is "atta_" followed by the constant's name in lower
 * case, for example EFFECT_1 gives "atta_effect_1". Many layers share the same rect, such as (0,
 * 0, 320, 360) or (-140, -50, 600, 460). Constants are declared in a fixed sequence, and that
 * sequence is what values() and ordinal() report.
 */
package unnamed;

/**
 * 换装图层类型
 */
public enum AvatarLayer {
    /**
     * Moving, adding or removing a constant changes the ordinal() and values() position of every
     * constant after it, so any code that iterates or stores ordinals sees a different order.
     */
    FLOATS2("atta_floats2", new LayerRect(0, 0, 320, 360)),
    BACKGROUND("atta_background", new LayerRect(0, 0, 320, 360)),
    BACK("atta_back", new LayerRect(-140, -50, 600, 460)),
    WING2("atta_wing2", new LayerRect(-140, -50, 600, 460)),
    WING("atta_wing", new LayerRect(0, 0, 320, 360)),
    HAIR_BACK("atta_hair_back", new LayerRect(35, 104, 255, 226)),
    BAG_BACK("atta_bag_back", new LayerRect(0, 0, 320, 360)),
    COAT_BACK("atta_coat_back", new LayerRect(-140, -50, 600, 460)),
    BEHIND_BODY_CLOTH("atta_behind_body_cloth", new LayerRect(0, 0, 320, 360)),
    BODY("atta_body", new LayerRect(0, 0, 320, 360)),
    LEFT_CRUS_CLOTH("atta_left_crus_cloth", new LayerRect(129, 262, 34, 62)),
    RIGHT_CRUS_CLOTH("atta_right_crus_cloth", new LayerRect(156, 262, 34, 62)),
    LEFT_FOOT_CLOTH("atta_left_foot_cloth", new LayerRect(111, 253, 51, 91)),
    RIGHT_FOOT_CLOTH("atta_right_foot_cloth", new LayerRect(151, 253, 50, 96)),
    CROTCH_CLOTH("atta_crotch_cloth", new LayerRect(125, 217, 64, 71)),
    LEFT_LOWER_ARM_CLOTH("atta_left_lower_arm_cloth", new LayerRect(86, 183, 68, 86)),
    LEFT_UPPER_ARM_CLOTH("atta_left_upper_arm_cloth", new LayerRect(102, 161, 65, 87)),
    RIGHT_LOWER_ARM_CLOTH("atta_right_lower_arm_cloth", new LayerRect(166, 184, 68, 86)),
    RIGHT_UPPER_ARM_CLOTH("atta_right_upper_arm_cloth", new LayerRect(153, 162, 65, 87)),
    FRONT_BODY_CLOTH("atta_front_body_cloth", new LayerRect(35, 136, 255, 194)),
    SKIRT("atta_skirt", new LayerRect(0, 179, 320, 181)),
    HEAD("atta_head", new LayerRect(112, 74, 97, 104)),
    BAG_FRONT("atta_bag_front", new LayerRect(0, 0, 320, 360)),
    BAG_FRONT2("atta_bag_front2", new LayerRect(-50, -50, 420, 460)),
    RIGHT_HAND("atta_right_hand", new LayerRect(144, 0, 176, 360)),
    LEFT_HAND("atta_left_hand", new LayerRect(0, 0, 176, 360)),
    HAIR_FRONT("atta_hair_front", new LayerRect(35, 25, 255, 239)),
    HEADWEAR_DOUBLE_CLOTH("atta_headwear_double_cloth", new LayerRect(53, 0, 220, 195)),
    HEADWEAR_CLOTH("atta_headwear_cloth", new LayerRect(53, 0, 220, 195)),
    DECOR2("atta_decor2", new LayerRect(-140, -50, 600, 460)),
    DECOR("atta_decor", new LayerRect(0, 0, 320, 360)),
    FLOATS1("atta_floats1", new LayerRect(0, 0, 320, 360)),
    COAT_FRONT("atta_coat_front", new LayerRect(-140, -50, 600, 460)),
    RIGHT_UPPER_ARM_COAT("atta_right_upper_arm_coat", new LayerRect(140, 121, 200, 193)),
    RIGHT_LOWER_ARM_COAT("atta_right_lower_arm_coat", new LayerRect(155, 170, 200, 191)),
    LEFT_UPPER_ARM_COAT("atta_left_upper_arm_coat", new LayerRect(140, 121, 200, 193)),
    LEFT_LOWER_ARM_COAT("atta_left_lower_arm_coat", new LayerRect(155, 170, 200, 191)),
    EFFECT_1("atta_effect_1", new LayerRect(-140, -50, 600, 460)),
    DECOR3("atta_decor3", new LayerRect(-140, -50, 600, 460)),
    BAG_FRONT3_LEG("atta_bag_front3_leg", new LayerRect(-140, -50, 600, 460)),
    /**
     * FLY starts at the same -140, -50 as the wide layers, but its third value is 300 rather than
     * 600.
     */
    FLY("atta_fly", new LayerRect(-140, -50, 300, 460)),
    TAIL("atta_tail", new LayerRect(0, 0, 320, 360));

    /**
     * Public and final, so it can be read directly as well as through getResourceName.
     */
    public final String resourceName;
    public final LayerRect rect;

    AvatarLayer(String resourceName, LayerRect rect) {
        this.resourceName = resourceName;
        this.rect = rect;
    }

    public final String getResourceName() {
        return resourceName;
    }

    public final LayerRect getRect() {
        return rect;
    }
}
