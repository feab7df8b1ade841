/*
 * Listener contract with a start and a stop notification, both of which implementers must
 * override.
 */
package app.callback2

interface ActionCallback {
    fun onStart()
    fun onStop()
}
