package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.common.CommonCard

// Enrollment screen: a scaffold with the scrolling enrollment steps and the agreement buttons at the bottom.
@Composable
fun EnrollmentPage(
    context: Context,
    uiState: () -> BottomNavigationState
) {
    val session = uiState().session.collectAsState().value
    // The session can be null before it loads, so the top bar must accept a null user.
    val user = session?.user

    Scaffold(
        topBar = {
            EnrollmentTopBar(user)
        },
        content = { innerPadding ->
            val enrollment = uiState().enrollmentPages.collectAsState().value
            val enrollmentSorted = enrollment?.sortedBy { it.ordinal }
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(innerPadding)
            ) {
                Column(
                    modifier = Modifier.padding(8.dp)
                ) {
                    Text(
                        text = "Welcome aboard to TripTurbo! ",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = "Welcome aboard to TripTurbo! We are delighted to have you here as a member of our crew. Kindly Provide us with some essential details of about your company for registration.",
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 12.sp
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = "To onboard your services, please complete the following steps:",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )

                }
                // The first three steps go in the first card, the remaining ones in the last card.
                val enrollmentFirst = enrollmentSorted?.subList(0, 3)
                // Both subList calls throw IndexOutOfBoundsException when fewer than three pages
                // are present. A null list leaves both cards empty. The split index counts
                // positions after sorting by ordinal, not in the collected order.
                val enrollmentRest = enrollmentSorted?.subList(3, enrollmentSorted.size)
                CommonCard {
                    // Progress status is mapped per card, so each card receives only its own slice
                    // of pages.
                    enrollmentFirst?.mapProgressStatus(uiState(), context)?.forEach { page ->
                        EnrollmentStepTile(page)
                    }
                }
                CommonCard {
                    // This tile always renders between the two cards, whether or not the list is
                    // null. It does not go through mapProgressStatus.
                    EnrollmentStepTile(EnrollmentPageEnum.BANK_ACCOUNT)
                }
                CommonCard {
                    enrollmentRest?.mapProgressStatus(uiState(), context)?.forEach { page ->
                        EnrollmentStepTile(page)
                    }
                }
                // The Box lets the two buttons share one row, pinned to the start and end edges.
                Box(modifier = Modifier.fillMaxWidth().padding(top = 4.dp)) {
                    // Tapping this delegates to trySubmittingAgreementToSign on the current state.
                    Button(
                        onClick = {
                            uiState().trySubmittingAgreementToSign()
                        },
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp).align(Alignment.CenterStart)
                    ) {
                        Text(
                            fontSize = 10.sp,
                            text = "Preview Agreement"
                        )
                    }
                    // This button only shows a toast. It does not call into the state.
                    Button(
                        onClick = {
                            Toast.makeText(
                                context,
                                "Our Agreement is Visible in Government/Invoices section after your account is Activated ",
                                Toast.LENGTH_SHORT
                            ).show()
                        },
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp).align(Alignment.CenterEnd)
                    ) {
                        Text(
                            fontSize = 10.sp,
                            text = "Agreement Signing"
                        )
                    }
                }
            }
        }
    )
}
