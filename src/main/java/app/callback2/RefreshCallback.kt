/*
 * Single-method listener for refresh signals; it is not declared a fun interface, so Kotlin
 * lambdas cannot implement it directly.
 */
package app.callback2

interface RefreshCallback {
    fun onRefresh()
}
