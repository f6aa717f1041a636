/*
 * Contract for a view model that loads service questions by id and handles the continue click.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.question.servicequestion

import android.content.Context

interface IServiceQuestionVM {
   fun onClickContinue(context: Context)
   fun getServiceQuestionList(serviceAndProviderId: Long)
}
