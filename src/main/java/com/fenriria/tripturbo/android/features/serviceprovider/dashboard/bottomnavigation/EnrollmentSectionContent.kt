/*
 * Draws the enrollment Service Section: a title row with a completion label and an expand or
 * collapse icon, then, while expanded, one card per enrollment page. The page number and the
 * expansion flag are flows read through the uiState provider and collected as state, so a change
 * in either redraws the section. Tapping the title goes to EnrollmentServiceToggle, and tapping a
 * card goes to EnrollmentServiceItemClick, both with the same provider.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.shared.dto.serviceprovider.EnrollmentPage

/**
 * The page list is fixed at construction, so showing a changed list takes a new instance; context
 * is only passed on to card clicks.
 */
internal class EnrollmentSectionContent(
    private val uiState: () -> BottomNavigationState,
    private val serviceRegistration: List<EnrollmentPage>?,
    private val context: Context
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier.padding(vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // uiState() is called again on each recomposition, and the flows it returns at that
            // moment are the ones collected.
            val currentPageNo by uiState().currentPageNo.collectAsState()
            val hasServiceSection by uiState().hasServiceSection.collectAsState()

            // The service section holds pages 4 to 9, so it counts as incomplete until the current
            // page is past 9.
            val subTitle = if (currentPageNo <= 9) " (Incomplete)" else " (Completed)"

            // The icon mirrors the flag: ExpandLess while expanded, ExpandMore while collapsed;
            // the remembered click lambda is kept across recompositions unless uiState changes.
            EnrollmentTitlePage(
                title = "Service Section",
                status = subTitle,
                onclick = remember(uiState) { { EnrollmentServiceToggle(uiState) } },
                icon = if (hasServiceSection) Icons.Outlined.ExpandLess
                else Icons.Outlined.ExpandMore
            )
            if (hasServiceSection) {
                // Expanded with a null or empty list, only the title row is shown, as when
                // collapsed.
                if (!serviceRegistration.isNullOrEmpty()) {
                    for (register in serviceRegistration) {
                        // Cards keep the list's own order; each click lambda captures its own
                        // page, so tapping the third card passes the third page.
                        EnrolmentCard(
                            position = register.position,
                            title = register.title,
                            description = register.description,
                            isComplete = register.isComplete,
                            isCurrentPosition = register.isCurrentPosition,
                            onClickItem = { EnrollmentServiceItemClick(register, context, uiState) }
                        )
                    }
                }
            }
        }
    }
}
