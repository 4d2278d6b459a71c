/*
 * Calls the timeout callback once, timeMillis after first composition; rememberUpdatedState makes
 * it call the newest lambda passed.
 */
package com.sellarel.jlimomapprototype.activity.jetpackcompose.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import kotlinx.coroutines.delay

@Composable
fun CloseActivityGraceFully(timeMillis:Long,onTimeOut: () -> Unit) {
    val currentOnTimeout by rememberUpdatedState(onTimeOut)
    // With a constant key, recomposition never restarts the wait; leaving composition cancels it
    // and skips the callback.
    LaunchedEffect(key1 = true) {
        delay(timeMillis)
        currentOnTimeout()
    }
}
