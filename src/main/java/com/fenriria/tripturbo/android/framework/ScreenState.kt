/*
 * Defines screen states as subclasses of an open base class, each carrying a run flag or a route,
 * plus an optional payload. It also holds observable flows for loading, error, cancel, enrollment,
 * logout and image-preview state. The flows are instance fields, so every instance, including
 * EMPTY and each nested data object, holds its own separate set.
 */
package com.fenriria.tripturbo.android.framework

import android.net.Uri
import kotlinx.coroutines.flow.MutableStateFlow

open class ScreenState {
    data class LOADING(val run: Boolean, val message: String = "Please wait...") : ScreenState()
    data class ERROR(val run: Boolean, val error: String? = null) : ScreenState()
    data class CANCELLED(val run: Boolean, val message: String = "") : ScreenState()
    data class SuccessEnrollment(val run: Boolean, val serviceName: String? = null) : ScreenState()
    data class ERRORENROLLMENT(val run: Boolean) : ScreenState()
    data class NAVIGATE(val route: String) : ScreenState()
    data class PREVIEWIMAGE(val run: Boolean, val uri: Uri?, val url: String?) : ScreenState()
    data class LOGOUTDIALOG(val run: Boolean) : ScreenState()
    /**
     * The type parameter lets any payload ride along; data defaults to null.
     */
    data class SUCCESS<T>(val run: Boolean, val data: T? = null) : ScreenState()
    data class SHOWCONFIRMDIALOG<T>(
        val run: Boolean, val message: String? = null,
        val positiveBtnTitle: String? = null,
        val negativeBtnTitle: String? = null,
        val enableNegativeButton: Boolean = false,
        val data: T? = null
    ) : ScreenState()

    /**
     * Each flow starts as null, meaning the state is inactive; onReFresh starts false.
     */
    val isLoading = MutableStateFlow<LOADING?>(null)
    val isError = MutableStateFlow<ERROR?>(null)
    val onReFresh: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isCancelled = MutableStateFlow<CANCELLED?>(null)
    val isEnrollmentError = MutableStateFlow<ERRORENROLLMENT?>(null)
    val isLogout = MutableStateFlow<LOGOUTDIALOG?>(null)
    val isPrevieImage: MutableStateFlow<PREVIEWIMAGE?> = MutableStateFlow(null)
    val isEnrollmentSuccess: MutableStateFlow<SuccessEnrollment?> = MutableStateFlow(null)


    object EMPTY : ScreenState()

}
