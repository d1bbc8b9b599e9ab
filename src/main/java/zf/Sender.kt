package zf

/** The details screen's name for [entity.Sender]. */
typealias Sender = entity.Sender
