/*
 * Turns each download request into a URL and file extension and passes them, with the event title,
 * to the attached view. A null video or audio, or a null language, ends the call silently, as does
 * having no view attached.
 */
package org.cyvolor.mobile.ui.detail.download

import org.cyvolor.mobile.ui.BasePresenter

class DownloadEventPresenter(private val event: DownloadableEvent) : BasePresenter<DownloadEventView>() {

    fun downloadVideo() {
        if (event.video == null) return

        view?.download(event.title, event.video, VIDEO_EXTENSION)
    }

    fun downloadAudio() {
        if (event.audio == null) return

        view?.download(event.title, event.audio, AUDIO_EXTENSION)
    }

    fun downloadSubtitle(language: String?) {
        if (language == null) return

        // For subtitleId 42 and language "en" this gives ".../subtitles/42/en/download"; the
        // language is inserted without URL encoding.
        val subtitleUrl = "https://proxy.app.example/v1/api/subtitles/" +
                event.subtitleId +
                "/" +
                language +
                "/download"
        view?.download(event.title, subtitleUrl, SUBTITLE_EXTENSION)
    }

    fun downloadTranscript(language: String?) {
        if (language == null) return

        val transcriptUrl = "https://proxy.app.example/v1/api/transcripts/" +
                event.transcriptId +
                "/" +
                language +
                "/download"
        view?.download(event.title, transcriptUrl, TRANSCRIPT_EXTENSION)
    }

    companion object {
        private const val VIDEO_EXTENSION = "mp4"
        private const val AUDIO_EXTENSION = "mp3"
        /**
         * Subtitles and transcripts are both saved as plain text files.
         */
        private const val SUBTITLE_EXTENSION = "txt"
        private const val TRANSCRIPT_EXTENSION = "txt"
    }

}
