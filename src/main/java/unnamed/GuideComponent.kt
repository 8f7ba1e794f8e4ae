package unnamed

/** A piece of a highlight guide, known by its [id]; the guide's overlay is described by its pieces. */
class GuideComponent(val id: Int)
