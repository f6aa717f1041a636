package com.fenriria.tripturbo.android.customtab

/**
 * The Nabil card payment page: the same web view, whose "data" result is the page's NabilResponse JSON.
 */
class WebViewActivityNabil : WebviewActivity()
