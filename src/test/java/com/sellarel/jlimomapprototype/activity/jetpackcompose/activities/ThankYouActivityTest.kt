/*
 * Checks that ThankYouActivity shows exactly the text "Thank you!" and finishes itself inside a
 * fixed time window. It does this by advancing Robolectric's main-looper clock and reading texts
 * from the Compose semantics tree.
 */
package com.sellarel.jlimomapprototype.activity.jetpackcompose.activities

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ThankYouActivityTest {

    @Test
    fun showsThankYouAndFinishesAfterFiveSeconds() {
        // The time is taken before the activity is built, so setup time counts toward the finish
        // delay.
        val started = SystemClock.uptimeMillis()
        val activity = Robolectric.buildActivity(ThankYouActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        // Idles until 4990 ms after started, however long setup took. For example, if setup used
        // 300 ms, it idles 4690 ms.
        looper.idleFor(Duration.ofMillis(started + 4990 - SystemClock.uptimeMillis()))

        assertEquals(listOf("Thank you!"), texts(activity.window.decorView))
        assertFalse(activity.isFinishing)
        // Moving the clock on to about 5190 ms must trigger the finish, which places it between
        // 4990 and 5190 ms after start.
        looper.idleFor(Duration.ofMillis(200))
        assertTrue(activity.isFinishing)
    }

    /**
     * Unlike AppStart's texts, this walk neither skips invisible views nor reads TextViews, so
     * only Compose semantics text is returned.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> collect(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pre-order collection: each node's Text entries come first, then those of its children.
     */
    private fun collect(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            node.children.flatMap { collect(it) }
}
