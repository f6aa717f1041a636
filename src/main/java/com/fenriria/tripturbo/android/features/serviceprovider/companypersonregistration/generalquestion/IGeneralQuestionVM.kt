/*
 * Declares view-model actions that load the general question list and continue using a Context.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.generalquestion

import android.content.Context

interface IGeneralQuestionVM {

    fun getGeneralQuestionList()

    fun onClickContinue(context: Context)
}
