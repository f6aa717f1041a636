/*
 * Shows the screen for a user who has not signed in: a centered column with an illustration, a
 * prompt and a sign-in button. It keeps no state of its own, and its only behavior is passing a
 * button tap to the caller's onSignInClick callback.
 */
package com.fenriria.tripturbo.android.features.prelogin

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.BookNowTextCompo

@Composable
fun PreLoginView(
    onSignInClick : ()-> Unit
){
    // The column fills the width but not the height, so vertical centering only shows when the
    // parent gives it extra height.
    Column(modifier = Modifier.fillMaxWidth()
        ,verticalArrangement = Arrangement.Center
        ,horizontalAlignment = Alignment.CenterHorizontally){
        Spacer(Modifier.height(8.dp))
        // Padding comes after size, so it sits inside the 180dp box and leaves 164dp for the
        // picture.
        Image(painter = painterResource(R.drawable.nosignin), contentDescription = "not_signed_in_picture",
            modifier = Modifier
                .size(180.dp)
                .padding(8.dp)
        )
        Text("Not Signed up yet! -let's change that",
            fontSize=14.sp, fontWeight= FontWeight.Bold, fontStyle = FontStyle(R.font.roboto)
        )
        Spacer(Modifier.height(16.dp))
        // Each tap calls the caller's onSignInClick, and the fixed height keeps the button at
        // 40dp.
        BookNowTextCompo(modifier = Modifier.height(40.dp), label = "Sign-in Now", onClick = { onSignInClick() })
    }
}
