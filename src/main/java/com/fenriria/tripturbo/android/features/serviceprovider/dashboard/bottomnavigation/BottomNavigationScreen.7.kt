package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.shared.domain.User

// Top bar that shows the logo and the signed-in user's name and email.
@Composable
fun EnrollmentTopBar(user: User?) {
    Column(
        modifier = Modifier .background(Color(R.color.colorPrimary)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        androidx.compose.material.TopAppBar(title = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp, vertical = 0.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The clip's 20.dp corners exceed half of the 35.dp size (17.5.dp), so they clamp
                // and the logo is clipped to a circle. RoundedCornerShape(100) is 100 percent, so
                // the white border traces the same circle.
                Image(
                    painter = painterResource(R.drawable.tt_vector),
                    contentDescription = "logo",
                    modifier = Modifier
                        .size(35.dp, 35.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .background(Color.White)
                        .border(1.dp, colorResource(id = R.color.white), RoundedCornerShape(100)),
                    contentScale = ContentScale.Fit
                )
                Column(
                    modifier = Modifier.padding(bottom = 2.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Every step is a safe call, so a missing user or userDetail gives null here
                    // rather than throwing. The template below then prints each null as the text
                    // "null", for example "null null".
                    val firstName = user?.userDetail?.firstName
                    val lastName = user?.userDetail?.lastName
                    Text(text = "$firstName $lastName", modifier = Modifier.padding(start = 8.dp), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                    val email = user?.userDetail?.email
                    // Wrapping email in a template turns a null address into the text "null"
                    // instead of failing.
                    Text(text = "$email", modifier = Modifier.padding(start = 8.dp), fontSize = 12.sp)
                }
            }
        },
            modifier = Modifier.height(60.dp)
        )
    }
}
