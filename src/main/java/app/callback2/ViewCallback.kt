/*
 * Single-method listener that is passed the clicked Android View, typed as non-null.
 */
package app.callback2

import android.view.View

interface ViewCallback {
    fun onViewClicked(view: View)
}
