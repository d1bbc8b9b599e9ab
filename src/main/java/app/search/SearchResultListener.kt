package app.search

/**
 * A search screen's host activity that hears of its results.
 */
interface SearchResultListener
