package subscription

/**
 * Whether the user follows a page, and how.
 */
enum class SubscriptionState { AUTOSUBSCRIBED, SUBSCRIBED, UNSUBSCRIBED }
