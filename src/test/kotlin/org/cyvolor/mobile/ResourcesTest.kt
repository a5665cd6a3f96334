package org.cyvolor.mobile

import android.net.Uri
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import java.io.File
import org.cyvolor.mobile.ui.deeplink.IntentResolver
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
    fun linksTheResolverCannotReadGiveNull() {
        val books = Uri.parse("https://www.eventportal.example/books")
        assertNull(IntentResolver.resolve("android.intent.action.SEND", books))
        assertNull(IntentResolver.resolve("android.intent.action.VIEW", null))
        assertNull(IntentResolver.resolve("android.intent.action.VIEW", Uri.parse("https://www.eventportal.example/event/abc")))
        assertNull(IntentResolver.resolve("android.intent.action.VIEW", Uri.parse("https://www.eventportal.example/news/3")))
    }
}
