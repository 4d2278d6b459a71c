/*
 * Starts a JLimoServer, then builds ProfileActivity and ThankYouActivity in turn under
 * Robolectric, and for each one prints the visible texts and saves a PNG of its window. show
 * settles the main looper first. It then walks the decor view with texts, which hands any Compose
 * host to semanticsTexts, and finally draws that same view into a bitmap. The server is stopped in
 * a finally block, so it is shut down even when building a screen throws.
 */
package com.sellarel.jlimomapprototype

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sellarel.jlimomapprototype.activity.jetpackcompose.activities.ThankYouActivity
import com.sellarel.jlimomapprototype.activity.profile.v1.ProfileActivity
import com.sellarel.stubs.server.JLimoServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** The start command (README): the stand-in server, then each screen as a user sees it, printed and drawn. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        val server = JLimoServer()
        // Prints whatever start returns, so the run's output shows how the server came up.
        println("stand-in server: " + server.start())
        try {
            show("ProfileActivity", Robolectric.buildActivity(ProfileActivity::class.java).setup().get())
            show("ThankYouActivity", Robolectric.buildActivity(ThankYouActivity::class.java).setup().get())
        } finally {
            server.stop()
        }
    }

    private fun show(name: String, activity: android.app.Activity) {
        // Runs one second of queued main-looper work, including delayed posts, so layout and
        // composition have settled before texts are read and the view is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        val root = activity.window.decorView
        println("== $name ==")
        texts(root).forEach { println("  $it") }
        // The bitmap takes the decor view's laid-out size. At the configured w360dp-h640dp-xhdpi
        // (a 2x density) a full-screen decor is 720 by 1280 pixels. A zero width or height would
        // make createBitmap throw. The native graphics mode is what makes draw put real pixels
        // into it.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the screen name becomes the file
        // name.
        val file = File("target/screens/$name.png")
        file.parentFile!!.mkdirs()
        // PNG ignores the quality value. use closes the stream even if compress throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  -> ${file.path}")
    }

    private fun texts(view: View): List<String> = when {
        // Any view that is not VISIBLE, whether INVISIBLE or GONE, drops its whole subtree.
        view.visibility != View.VISIBLE -> emptyList()
        // This case must come before the ViewGroup case, because a Compose host is itself a view
        // group whose texts live in its semantics tree rather than in child views.
        view is ViewRootForTest -> semanticsTexts(view.semanticsOwner.unmergedRootSemanticsNode)
        // Null and blank TextView texts are skipped, so empty labels add no lines.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        // Children are visited in index order, so texts come out depth-first in layout order.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Collects texts pre-order: first a node's own Text entries, then each child's in turn. The
     * unmerged tree keeps every node's texts separate instead of folding them into parents.
     */
    private fun semanticsTexts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            node.children.flatMap { semanticsTexts(it) }
}
