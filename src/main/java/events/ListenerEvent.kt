package events

/** Hands an event's [listener] what the event carries. */
interface ListenerEvent {
    fun dispatch(listener: Any?)
}
