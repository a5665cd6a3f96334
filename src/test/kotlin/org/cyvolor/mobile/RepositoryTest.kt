package org.cyvolor.mobile

import kotlinx.coroutines.runBlocking
import org.cyvolor.mobile.repository.AuthRepository
import org.cyvolor.mobile.service.Session
import org.cyvolor.mobile.utils.PreferenceHelper
import org.cyvolor.mobile.utils.objectMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ConfigRepository
import unnamed.DonationMessageRepository

@RunWith(RobolectricTestRunner::class)
class RepositoryTest {

    @Test
    fun transcriptFontSizeIsSavedAndReadBack() {
        val config = ConfigRepository(app)
        fun stored(): Float? {
            var size: Float? = 0f
            config.getTranscriptFontSize(object : ConfigRepository.GetTranscriptFontSize {
                override fun onGetTranscriptFontSizeSuccess(transcriptFontSize: Float?) { size = transcriptFontSize }
                override fun onGetTranscriptFontSizeFailure() { size = null }
            })
            waitUntil { size != 0f }
            return size
        }
        assertEquals(-1f, stored())
        config.saveTranscriptFontSize(22f)
        waitUntil { stored() == 22f }
    }

    @Test
    fun donationMessageIsAlreadyShownAtItsThreshold() {
        val donation = DonationMessageRepository(app)
        fun shown(): Boolean? {
            var result: Boolean? = null
            donation.verifyIfIsAlreadyShown(object : DonationMessageRepository.GetDonationMessageListener {
                override fun onGetDonationMessageSuccess(isAlreadyShown: Boolean) { result = isAlreadyShown }
                override fun onGetDonationMessageFailure() {}
            }, 3)
            waitUntil { result != null }
            return result
        }
        fun markAsShown() {
            var done = false
            donation.markAsShown(object : DonationMessageRepository.SaveDonationMessageListener {
                override fun onSuccess() { done = true }
                override fun onFailure() {}
            })
            waitUntil { done }
        }
        assertFalse(shown()!!)
        repeat(2) { markAsShown() }
        assertFalse(shown()!!)
        markAsShown()
        assertTrue(shown()!!)
    }

    @Test
    fun sessionIsSavedReadBackAndDeleted() {
        val auth = AuthRepository(PreferenceHelper.defaultPrefs(app), objectMapper)
        fun read(): Session? {
            var session: Session? = null
            runBlocking {
                auth.getSession(object : AuthRepository.GetSessionCallback {
                    override fun onSuccess(session1: Session) { session = session1 }
                    override fun onFailure() {}
                })
            }
            return session
        }
        val session = Session("token-1", 2)
        storeSession(session)
        assertEquals(session, read())
        var deleted = false
        auth.deleteCredentials(object : AuthRepository.DeleteCredentialsCallback {
            override fun onSuccess() { deleted = true }
            override fun onFailure() {}
        })
        waitUntil { deleted }
        assertNull(read())
    }
}
