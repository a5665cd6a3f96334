/*
 * Flattens an Event into the download options for one event: video and audio links, plus
 * transcript and subtitle ids with their languages. It is Serializable, so it can be passed
 * between screens.
 */
package org.cyvolor.mobile.ui.detail.download

import org.cyvolor.mobile.service.event.Event
import org.cyvolor.mobile.service.event.TypeEventResource
import java.io.Serializable

class DownloadableEvent(

  val id: Int,
  val title: String,
  val video: String?,
  val audio: String?,
  val transcriptId: Int?,
  val transcriptLanguages: List<String>?,
  val subtitleId: Int?,
  val subtitleLanguages: List<String>?,
) : Serializable {

  companion object {

    fun create(event: Event): DownloadableEvent {

      val resources = event.resources
      // Only the first resource of each type is used. A missing resource map, type entry or list
      // leaves the matching values null.
      val videoResource = resources?.get(TypeEventResource.VIDEO)?.firstOrNull()?.copy()
      val transcriptResource = resources?.get(TypeEventResource.TRANSCRIPT)?.firstOrNull()?.copy()
      val audioResource = resources?.get(TypeEventResource.AUDIO)?.firstOrNull()?.copy()

      val audio = audioResource?.download?.link
      val video = videoResource?.download?.link

      val transcriptId = transcriptResource?.id
      // Empty language lists become null, so isAvailable treats them the same as missing ones.
      val transcriptLanguages = transcriptResource?.languages?.takeIf { it.isNotEmpty() }
      // Subtitle id and languages are read from the video resource, not from a separate resource
      // type.
      val subtitleId = videoResource?.id
      val subtitleLanguages = videoResource?.languages?.takeIf { it.isNotEmpty() }

      return DownloadableEvent(event.eventId, event.title, video, audio, transcriptId, transcriptLanguages, subtitleId, subtitleLanguages)
    }
  }

  fun isAvailable(): Boolean {
    // Ids are not checked here. An event whose transcript has an id but an empty language list
    // still counts as unavailable.
    return video != null || this.audio != null || transcriptLanguages != null || subtitleLanguages != null
  }
}
