package comments

/**
 * A callback that the comments' screens hand on, picked by [mode]. 5, the one the details body
 * takes, has nothing to do: the body holds no comments list of its own.
 */
class CommentsListAction(val mode: Int) : () -> Unit {
    override fun invoke() = Unit
}
