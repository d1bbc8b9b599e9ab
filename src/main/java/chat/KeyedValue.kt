package chat

/**
 * A value stored under a key.
 */
class KeyedValue(@JvmField val key: String, @JvmField val value: Any?)
