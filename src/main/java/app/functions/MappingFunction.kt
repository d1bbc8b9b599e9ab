/*
 * A single function object turns an untyped value into a result. The `caseIndex` fixed at
 * construction picks the conversion. It can pick the first list entry or a default, build
 * `ConversationDetails` from a relation, make a five-second timer or map a stream of items onto
 * such timers. It can also run a `Task`, read a community id, pass a Boolean through, test text
 * for emptiness, format a map entry or cut a string at its first semicolon. Empty branches and
 * unmatched indices return `Unit`. The caller must pass the type the chosen case casts to, or the
 * cast throws `ClassCastException`.
 */
package app.functions

import com.quaranix.messenger.android.io.model.receive.CommunityItemResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.internal.operators.observable.ObservableTimer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.math.max

import x8.Task

import xf.ConversationDetails

import zf.ConversationRelation
import zf.ListEntry

/**
 * `caseIndex` is the only state, so an instance applies the same conversion on every call.
 */
@Suppress("KotlinConstantConditions", "CanBePrimaryConstructorProperty", "UNCHECKED_CAST")
class MappingFunction(private val caseIndex: Int) : Function1<Any, Any?> {

    /**
     * Any path that does not return inside the `when` reaches the final `return Unit`. This
     * includes case 9 and every index not listed, such as 26.
     */
    override fun invoke(value: Any): Any? {
        when (caseIndex) {
            0 -> {}
            1 -> {}
            2 -> {}
            3 -> {}
            4 -> {}
            5 -> {
                // The unchecked cast only checks that the value is a `List`, not the type of its
                // elements.
                val it = value as List<ListEntry>
                // For example, `[a, b]` yields `a`, and `[]` yields `ListEntry.DEFAULT`, never
                // null.
                return if (it.isEmpty()) ListEntry.DEFAULT else it.first()
            }
            6 -> {
                val it = value as ConversationRelation
                // The conversation object inside the relation is changed in place, so anything
                // holding that relation sees the new members and permissions.
                it.conversation.members = it.members
                // The arguments are positional, so their order must match `PermissionsResponse`'s
                // constructor parameters.
                it.conversation.permissions = PermissionsResponse(
                    it.permissions.canManage,
                    it.permissions.canWrite,
                    it.permissions.canDelete,
                    it.permissions.canLeave,
                    it.permissions.canInvite,
                    it.permissions.canEdit,
                    it.permissions.canPin
                )
                return ConversationDetails(it.conversation, emptyList())
            }
            7 -> {
                // Retry delay: a five second timer on the computation scheduler
                val unit = TimeUnit.SECONDS
                val scheduler = Schedulers.computation()
                if (unit == null) {
                    throw NullPointerException("unit is null")
                }
                if (scheduler == null) {
                    throw NullPointerException("scheduler is null")
                }
                // `max(5L, 0L)` is 5, so the timer emits once five seconds after subscription, on
                // the computation scheduler.
                return ObservableTimer(max(5L, 0L), unit, scheduler)
            }
            8 -> {
                // The incoming value is ignored by case 7, so each item of this stream just
                // becomes its own five-second timer.
                val errors = value as Observable<Any>
                // Case 7 is passed to flatMap with Int.MAX_VALUE, so the five-second timer comes from
                // that mapper.
                return errors.flatMap(Function<Any, ObservableSource<Any>> { MappingFunction(caseIndex = 7).invoke(it) as ObservableSource<Any> }, Int.MAX_VALUE)
            }
            9 -> {
                (value as Task).run()
            }
            10 -> {}
            11 -> {
                val it = value as CommunityItemResponse
                return it.id
            }
            12 -> {
                // Cases 12 to 15 are identical pass-throughs; a non-Boolean value throws at the
                // cast.
                return value as Boolean
            }
            13 -> {
                return value as Boolean
            }
            14 -> {
                return value as Boolean
            }
            15 -> {
                return value as Boolean
            }
            16 -> {
                // `""` gives true and `"a"` gives false; case 19 is the exact inverse.
                return (value as CharSequence).isEmpty()
            }
            17 -> {}
            18 -> {}
            19 -> {
                return (value as CharSequence).length > 0
            }
            20 -> {
                // The entry's value may be null and is then printed as "null".
                val (key, entryValue) = value as Map.Entry<String, *>
                // For example, key "a" with value 1 gives `"a -$- 1"`.
                return "$key -$- $entryValue"
            }
            21 -> {
                val it = value as String
                // For example, `"text/plain; charset=x"` gives `"text/plain"`, and a string
                // without `;` comes back whole.
                return it.substringBefore(";")
            }
            22 -> {}
            23 -> {}
            24 -> {}
            25 -> {}
            27 -> {}
            else -> {}
        }
        return Unit
    }
}
