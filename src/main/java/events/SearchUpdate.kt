package events

/**
 * The search screen's term changed to [term].
 */
class SearchUpdate(val term: String)
