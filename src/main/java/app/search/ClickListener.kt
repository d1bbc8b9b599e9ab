package app.search

/**
 * A screen whose search rows are tapped.
 */
interface ClickListener
