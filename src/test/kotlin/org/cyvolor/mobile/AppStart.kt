package org.cyvolor.mobile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The host part of the local start (start.sh), not a test: launches the activity that the
 * manifest declares as launcher, the way Android does, follows the screens it opens until one
 * stays, reports that screen and saves a picture of it as target/start-screen.png. The backend is
 * the stand-in process that start.sh runs (backend.url).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var intent: Intent? = launcher
        var activity: Activity? = null
        while (intent != null) {
            val name = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
            println("start: launching $name")
            @Suppress("UNCHECKED_CAST")
            activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
            var next: Intent? = null
            runCatching { waitUntil(5_000) { shadowOf(activity).nextStartedActivity?.also { next = it } != null } }
            intent = next
        }
        val root = activity!!.window.decorView
        println("start: landed on ${activity.javaClass.name}, showing: " + texts(root).joinToString(" | "))
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        File("target/start-screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("start: picture saved as target/start-screen.png")
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.ifBlank { null } ?: view.hint?.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
