/*
 * Single-method listener that receives the changed text as a non-null String.
 */
package app.callback2

interface TextCallback {
    fun onTextChanged(text: String)
}
