package app.preview

/**
 * A screen that shows previews of what its items open.
 */
interface PreviewHost
