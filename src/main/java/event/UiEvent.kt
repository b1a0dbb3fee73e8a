/*
 * Holds a one-off screen event as an effect and a second value.
 */
package event

data class UiEvent(val effect: Any?, val second: Any?)
