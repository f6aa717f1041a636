package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.shared.domain.User

// Card with the user's picture, name, mobile number and email.
@Composable
fun UserVendorCard(user: User?) {
    CommonCard {
        Box(
            modifier = Modifier
                .fillMaxWidth(), contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .fillMaxWidth()
                    .padding(
                        horizontal = 0.dp,
                        vertical = 14.dp
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // This is the only weighted child in the Row, so it takes all leftover width
                // whatever the 0.8 value is.
                Row(
                    modifier = Modifier
                        .weight(
                            0.8f
                        )
                        .padding(start = 8.dp),
                    verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start
                ) {
                    // Aligning this column with CenterVertically overrides the Row's Top alignment
                    // for the picture only, so the text column stays top-aligned.
                    Column(
                        modifier = Modifier.align(Alignment.CenterVertically),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The fixed 60dp square with Crop scales the drawable to fill the whole
                        // square, trimming edges if its aspect ratio differs.
                        Image(
                            modifier = Modifier.size(60.dp),
                            painter = painterResource(id = com.fenriria.tripturbo.android.R.drawable.ic_profile),
                            contentDescription = "profile",
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Crop
                        )
                    }
                    Column(
                        modifier = Modifier.padding(start = 8.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(1.0f),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A null user or null fields fall back to empty strings, so the card
                            // still renders and the name is then a single space. The name takes
                            // 68% of the row's width, leaving the rest of the row empty.
                            Text(
                                modifier = Modifier.fillMaxWidth(0.68f),
                                text =
                                "${user?.userDetail?.firstName ?: ""} " +
                                        "${user?.userDetail?.lastName ?: ""}",
                                fontSize = 20.sp, fontWeight = FontWeight.Bold,
                            )
                        }
                        Text(
                            text = user?.userDetail?.mobileNumber ?: "",
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                        )
                        // Only the email has end padding, which keeps a long address from touching
                        // the card edge.
                        Text(
                            modifier = Modifier.padding(end = 8.dp),
                            text = user?.userDetail?.email ?: "",
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
        }
    }
}
