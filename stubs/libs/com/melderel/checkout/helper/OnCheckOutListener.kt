/*
 * Stand-in for the Melderel checkout SDK (com.melderel.checkout.helper), which no registry serves: the
 * checkout's result listener, with the two calls the app implements.
 */
package com.melderel.checkout.helper

interface OnCheckOutListener {
    fun onSuccess(data: Map<String, Any>)

    fun onError(action: String, errorMap: Map<String, String>)
}
