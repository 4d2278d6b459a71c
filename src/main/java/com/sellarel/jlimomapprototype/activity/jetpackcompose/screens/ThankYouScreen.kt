/*
 * Composable screen that shows a single thank-you string resource in the h5 style, centred in a
 * box that fills the available space.
 */
package com.sellarel.jlimomapprototype.activity.jetpackcompose.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.sellarel.jlimomapprototype.R

@Composable
fun ThankYouScreen() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Read through stringResource, so the text follows the app's current resource
        // configuration, such as the locale.
        Text(text = stringResource(R.string.thank_you_message), style = MaterialTheme.typography.h5)
    }
}
