package org.cyvolor.mobile

import android.net.Uri
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import java.io.File
import org.cyvolor.mobile.ui.deeplink.IntentResolver
import org.cyvolor.mobile.ui.deeplink.IntentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val folder = File(javaClass.getResource("/org/cyvolor/mobile/databinding")!!.toURI())
        val names = folder.list()!!.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }
        assertEquals(51, names.size)
        for (name in names) {
            val type = Class.forName("org.cyvolor.mobile.databinding.$name")
            val binding = type.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
            assertTrue(name, binding.root != null)
        }
    }

    @Test
    fun deepLinksResolveToTheirScreens() {
        val event = IntentResolver.resolve(
            "android.intent.action.VIEW",
            Uri.parse("https://www.eventportal.example/event/7?dr_type=video&dr_id=3&dr_lang=es")
        )!!
        assertEquals(IntentType.DEEPLINK_EVENT_DETAIL, event.type)
        assertEquals(mapOf("event_id" to 7, "dr_id" to 3, "dr_type" to "video", "dr_lang" to "es"), event.params)
        val books = IntentResolver.resolve("android.intent.action.VIEW", Uri.parse("https://www.eventportal.example/books"))
        assertEquals(IntentType.DEEPLINK_BOOKS, books!!.type)
        val song = IntentResolver.resolve("android.intent.action.VIEW", Uri.parse("https://www.eventportal.example/song/12?st=Hymn"))
        assertEquals(mapOf("song_id" to 12, "st" to "Hymn"), song!!.params)
        assertNull(IntentResolver.resolve("android.intent.action.SEND", Uri.parse("https://www.eventportal.example/books")))
        assertNull(IntentResolver.resolve("android.intent.action.VIEW", Uri.parse("https://www.eventportal.example/event/abc")))
    }
}
