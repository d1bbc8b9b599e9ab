package timeline.details

/** What the details screen's reaction state last heard: nothing yet, or that the item was marked finished. */
enum class ReactionState { NONE, FINISH }
