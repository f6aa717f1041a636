/*
 * Declares a generic class whose persist method takes a Context.
 */
package com.fenriria.tripturbo.android.features.login

import android.content.Context

class Test<T> {
    fun persist(context: Context) {

    }
}
