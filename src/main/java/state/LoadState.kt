package state

/** A screen's loaded value: [content] is null until it has loaded. */
class LoadState<T>(val content: T?)
