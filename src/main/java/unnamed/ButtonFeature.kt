package unnamed

/** The feature buttons of the study centre whose availability [ButtonStateStore] tracks. */
enum class ButtonFeature {
    ZZQ_BATTLE, FAMILY_STORE, DESIGN_CONTEST, OCCUPATION, DESIGN_STUDIO, MESSAGE_CENTER, CONTRIBUTION, MONOPOLY_MAP
}
