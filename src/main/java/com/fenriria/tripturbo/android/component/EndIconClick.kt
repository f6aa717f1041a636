/*
 * Wraps a lambda in a callable class; invoking it simply calls onclick.
 */
package com.fenriria.tripturbo.android.component

class EndIconClick( val onclick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onclick()
    }
}
