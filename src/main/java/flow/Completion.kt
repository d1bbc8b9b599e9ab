/*
 * A single-value marker that some work finished, carrying no payload.
 */
package flow

enum class Completion { COMPLETE }
