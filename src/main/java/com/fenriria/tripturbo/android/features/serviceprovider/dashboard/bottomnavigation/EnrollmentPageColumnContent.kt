/*
 * Builds the collapsible company part of the enrollment list: a title row with a completion note,
 * then one card per company enrollment page while the part is expanded. Expansion is stored in the
 * shared state's hasCompanySection flag. The title row's click flips that flag, and this
 * composable reads it, so toggling redraws the list. Tapping a card opens the matching
 * registration screen only for positions 1 to 3, and only when that page is the current one.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.businessinfo.BusinessActivity
import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.generalquestion.GeneralQuestionActivity
import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment.PaymentActivity
import com.fenriria.tripturbo.shared.dto.serviceprovider.EnrollmentPage

@Composable
internal fun EnrollmentPageColumnContent(
    uiState: () -> BottomNavigationState,
    companyRegistration: List<EnrollmentPage>?,
    context: Context
) {
    Column(modifier = Modifier.padding(vertical = 8.dp)) {
        // currentPageNo is collected as Compose state, so the note changes when the page number
        // changes. For example, page 3 gives " (Incomplete)" and page 4 gives " (Completed)".
        val note = if (uiState().currentPageNo.collectAsState().value <= 3) {
            " (Incomplete)"
        } else {
            " (Completed)"
        }
        EnrollmentTitlePage(
            title = "Company Section",
            status = note,
            onclick = { uiState().hasCompanySection.value = !uiState().hasCompanySection.value },
            icon = if (uiState().hasCompanySection.collectAsState().value) Icons.Outlined.ExpandLess else Icons.Outlined.ExpandMore
        )
        // Cards appear only while the section is expanded and the list is non-null. A null or
        // empty list leaves just the title row.
        if (uiState().hasCompanySection.collectAsState().value && companyRegistration != null) {
            companyRegistration.forEach {
                EnrolmentCard(
                    position = it.position,
                    title = it.title,
                    description = it.description,
                    isComplete = it.isComplete,
                    isCurrentPosition = it.isCurrentPosition
                ) {
                    // A page that is not current, or any position outside 1 to 3, gives null. The
                    // elvis return then ends the click without starting an activity.
                    val intent = when (it.position) {
                        1 -> if (it.isCurrentPosition) Intent(
                            context,
                            BusinessActivity::class.java
                        ) else null

                        2 -> if (it.isCurrentPosition) Intent(
                            context,
                            PaymentActivity::class.java
                        ) else null

                        3 -> if (it.isCurrentPosition) Intent(
                            context,
                            GeneralQuestionActivity::class.java
                        ) else null

                        else -> null
                    } ?: return@EnrolmentCard
                    context.startActivity(intent)
                }
            }
        }
    }
}
