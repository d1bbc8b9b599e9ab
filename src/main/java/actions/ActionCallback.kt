package actions

/** Implemented by DispatchingListener; none of its members is called in the app. */
interface ActionCallback
