package ke

/** Where composing an item stands: being written, being sent, or sent. */
enum class EditingState { EDITING, SUBMITTING, DONE }
