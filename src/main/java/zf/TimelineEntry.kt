package zf

/** The details screen's name for [timeline.model.TimelineState]. */
typealias TimelineEntry = timeline.model.TimelineState
