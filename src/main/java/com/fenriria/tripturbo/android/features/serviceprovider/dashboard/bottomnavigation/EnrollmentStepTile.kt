/*
 * Groups the enrolment pages into sections and draws them. mapProgressStatus wraps the whole list
 * in a single section, chosen by step number. For example, positions 1, 2, 3 give COMPANY_SECTION,
 * while 2, 5 give SERVICE_SECTION. An empty list counts as company, because all over no items is
 * true. The section keeps uiState as a lambda, so its content reads the current state when drawn.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.shared.dto.serviceprovider.EnrollmentPage

/** The parts of the enrolment page: the company steps (1-3), the bank account note and the service steps (4-9). */
enum class EnrollmentPageEnum(val title: String) {
    COMPANY_SECTION("Company Section"),
    BANK_ACCOUNT("Bank Account"),
    SERVICE_SECTION("Service Section")
}

/** One section of the enrolment page with its pages and what their cards need to open a step. */
class EnrollmentSection(
    val section: EnrollmentPageEnum,
    val pages: List<EnrollmentPage>,
    val uiState: () -> BottomNavigationState,
    val context: Context
)

/** Maps a slice of the enrolment pages to its section: a slice of steps 1-3 is the company section, else the services. */
fun List<EnrollmentPage>.mapProgressStatus(uiState: BottomNavigationState, context: Context): List<EnrollmentSection> =
    listOf(
        EnrollmentSection(
            if (all { it.position <= 3 }) EnrollmentPageEnum.COMPANY_SECTION else EnrollmentPageEnum.SERVICE_SECTION,
            this, { uiState }, context
        )
    )

/** A section's title and cards; a card opens its step only when it is the current one. */
@Composable
fun EnrollmentStepTile(section: EnrollmentSection) {
    // Only the company section gets the column layout; BANK_ACCOUNT and SERVICE_SECTION both fall
    // to the else branch.
    if (section.section == EnrollmentPageEnum.COMPANY_SECTION) {
        EnrollmentPageColumnContent(section.uiState, section.pages, section.context)
    } else {
        // The trailing () invokes the object EnrollmentSectionContent builds, which is what draws
        // it.
        EnrollmentSectionContent(section.uiState, section.pages, section.context)()
    }
}

/**
 * Draws just a part's title text, with no cards.
 */
@Composable
fun EnrollmentStepTile(part: EnrollmentPageEnum) {
    Text(text = part.title, modifier = Modifier.padding(8.dp), fontSize = 14.sp, fontWeight = FontWeight.Medium)
}

/** "Preview Agreement": shows the terms the provider signs. */
fun BottomNavigationState.trySubmittingAgreementToSign() {
    // Assigns a new state object rather than changing a field, so anything watching
    // isShowTAndCDialog sees a new value.
    isShowTAndCDialog.value = BottomNavigationScreenState.ShowTAndCDialog(true)
}
