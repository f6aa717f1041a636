/*
 * A private function object that does nothing when invoked, visible only within this file.
 */
package com.fenriria.tripturbo.android.component

private object EndIconTextCompoAction3 : () -> Unit {
    override fun invoke() {}
}
