/*
 * Part of the stand-in for the app's HTTPS backend (see StubBackend.kt), not the real service: the
 * events and news of /events.json, the JSON shapes sent to the app, and the lookups, searches,
 * filters and suggestions that the stand-in answers from. Written from the app's models.
 */
package stubs

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import java.time.Instant
import java.time.LocalDate
import kotlin.math.abs
import kotlin.math.min

// ---- /events.json as stored ----

class Data(val languages: Map<String, String>, val events: List<StoredEvent>, val news: List<StoredNews>)

/** category is "puja", "public-program" or "talk"; added (yyyy-MM-dd) orders "recently added". */
class StoredEvent(
    val eventId: Int,
    val title: String,
    val category: String,
    val date: String,
    val added: String,
    val country: String?,
    val image: String?,
    val topics: List<String>,
    val video: List<StoredMedia> = emptyList(),
    val audio: List<StoredMedia> = emptyList(),
    val transcript: List<StoredTranscript> = emptyList(),
)

/**
 * One recording of an event. Its video, audio and transcript share the id; a video's languages are
 * its subtitle languages.
 */
class StoredMedia(
    val id: Int, val source: String?, val hostId: String?, val url: String, val duration: Int?,
    val languages: List<String>?, val download: Download?,
)

/** text: language -> paragraphs; the first language is the fallback. */
class StoredTranscript(val id: Int, val text: Map<String, List<String>>)

class StoredNews(val id: String, val title: String, val body: String, val date: String, val type: String?, val test: Boolean)

// ---- JSON sent to the app, in the shapes of its models ----

data class DateJson(val year: Int, val month: Int, val day: Int, val raw: String)
data class Download(val quality: String?, val type: String?, val size: Long?, val link: String)
data class ResourceJson(
    val url: String?, val hostId: String?, val source: String?, val duration: Int?, val id: Int,
    val languages: List<String>?, val download: Download?, val content: String?,
)
data class EventJson(
    val eventId: Int, val defaultResourceId: Int, val defaultResourceType: String, val title: String,
    val country: String?, val date: DateJson, val text: String?, val image: String?, val tiles: List<EventJson>?,
    val resources: Map<String, List<ResourceJson>>?, val topics: List<String>, val subtitles: List<String>,
)
data class EventResults(val items: List<EventJson>)
data class NewsJson(val id: String, val title: String, val body: String, val date: Long, val type: String?, val test: Boolean)
data class FilterJson(val id: String, val name: String)

/** What a search asks for; null filters do not restrict. types are "video", "audio", "transcript". */
class Search(
    val words: List<String>, val types: List<String>, val country: String?, val duration: String?,
    val subtitleLanguage: String?, val transcriptLanguage: String?,
)

class Bucket(val id: String, val name: String, val from: Int, val until: Int)

val TYPES = listOf("video", "audio", "transcript")
val DURATIONS = listOf(
    Bucket("short", "Under 30 minutes", 0, 1800),
    Bucket("medium", "30 to 60 minutes", 1800, 3600),
    Bucket("long", "Over an hour", 3600, Int.MAX_VALUE),
)

private fun wordsOf(text: String) = text.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }

class Catalog(data: Data) {
    private val languages = data.languages
    /** Newest first. */
    private val events = data.events.sortedWith(compareByDescending<StoredEvent> { it.date }.thenBy { it.eventId })
    private val news = data.news.sortedByDescending { it.date }

    companion object {
        fun load(): Catalog {
            val stream = Catalog::class.java.getResourceAsStream("/events.json") ?: error("/events.json is not on the class path")
            return Catalog(stream.use { jacksonObjectMapper().readValue<Data>(it) })
        }
    }

    // ---- home ----

    /** Events whose date has this month and day, any year. */
    fun onDay(month: Int, day: Int) = events.filter { LocalDate.parse(it.date).let { d -> d.monthValue == month && d.dayOfMonth == day } }

    /** Events of one category, the nearest to this month and day in the calendar first. */
    fun around(category: String, month: Int, day: Int): List<StoredEvent> {
        val target = LocalDate.of(2000, month, day).dayOfYear
        return events.filter { it.category == category }.sortedBy {
            val d = LocalDate.parse(it.date).withYear(2000).dayOfYear
            min(abs(d - target), 366 - abs(d - target))
        }
    }

    fun recentlyAdded() = events.sortedByDescending { it.added }

    fun random(count: Int = 8) = events.shuffled().take(count).map { summary(it) }

    fun byId(eventId: Int) = events.firstOrNull { it.eventId == eventId }

    // ---- shapes ----

    private fun ids(e: StoredEvent, type: String) = when (type) {
        "video" -> e.video.map { it.id }
        "audio" -> e.audio.map { it.id }
        else -> e.transcript.map { it.id }
    }

    private fun defaultType(e: StoredEvent) = TYPES.first { ids(e, it).isNotEmpty() }

    private fun subtitles(e: StoredEvent) = e.video.flatMap { it.languages.orEmpty() }.distinct().map { languages[it] ?: it }

    private fun date(e: StoredEvent) = LocalDate.parse(e.date).let { DateJson(it.year, it.monthValue, it.dayOfMonth, e.date) }

    /** An event as lists show it: no resources and no tiles; text only for a transcript hit. */
    fun summary(e: StoredEvent, type: String = defaultType(e), resourceId: Int = ids(e, type).first(), text: String? = null) =
        EventJson(e.eventId, resourceId, type, e.title, e.country, date(e), text, e.image, null, null, e.topics, subtitles(e))

    /**
     * The whole event. The requested resource (type and id) becomes the default when the event has
     * it and is put first in its lists; transcripts carry their text in lang, else in their first
     * language.
     */
    fun detail(e: StoredEvent, type: String?, resourceId: Int?, lang: String?): EventJson {
        val wantedType = type?.lowercase()?.takeIf { ids(e, it).isNotEmpty() }
        val id = resourceId?.takeIf { r -> TYPES.any { r in ids(e, it) } } ?: ids(e, wantedType ?: defaultType(e)).first()
        val chosenType = wantedType?.takeIf { id in ids(e, it) } ?: TYPES.first { id in ids(e, it) }
        fun media(list: List<StoredMedia>) = list.sortedBy { it.id != id }
            .map { ResourceJson(it.url, it.hostId, it.source, it.duration, it.id, it.languages, it.download, null) }
        val resources = linkedMapOf<String, List<ResourceJson>>()
        if (e.video.isNotEmpty()) resources["VIDEO"] = media(e.video)
        if (e.audio.isNotEmpty()) resources["AUDIO"] = media(e.audio)
        if (e.transcript.isNotEmpty()) resources["TRANSCRIPT"] = e.transcript.sortedBy { it.id != id }.map {
            val language = lang?.lowercase()?.takeIf { l -> l in it.text } ?: it.text.keys.first()
            ResourceJson(null, null, null, null, it.id, it.text.keys.toList(), null, it.text.getValue(language).joinToString("\n\n"))
        }
        return summary(e, chosenType, id).copy(tiles = related(e), resources = resources)
    }

    /** Up to four other events sharing topics or the category, the closest first. */
    private fun related(e: StoredEvent) = events.filter { it !== e }
        .map { it to it.topics.count { t -> t in e.topics } + (if (it.category == e.category) 1 else 0) }
        .filter { it.second > 0 }.sortedByDescending { it.second }.take(4).map { summary(it.first) }

    // ---- search ----

    /** One hit per event: the first requested type whose resource matches every word. */
    fun search(s: Search): List<EventJson> = events.filter { passes(it, s) }.mapNotNull { e ->
        val about = (listOf(e.title) + e.topics).joinToString(" ").lowercase()
        s.types.firstNotNullOfOrNull { type ->
            when {
                ids(e, type).isEmpty() -> null
                type != "transcript" -> if (s.words.all { it in about }) summary(e, type) else null
                else -> transcriptHit(e, s, about)
            }
        }
    }

    /** The hit shows the paragraph holding most query words (the first one if none is in the text). */
    private fun transcriptHit(e: StoredEvent, s: Search, about: String): EventJson? {
        for (t in e.transcript) {
            val langs = if (s.transcriptLanguage != null) listOf(s.transcriptLanguage) else t.text.keys
            for (lang in langs) {
                val paragraphs = t.text[lang] ?: continue
                val all = (listOf(about) + paragraphs).joinToString(" ").lowercase()
                if (s.words.all { it in all }) {
                    val best = paragraphs.maxBy { p -> s.words.count { it in p.lowercase() } }
                    return summary(e, "transcript", t.id, best)
                }
            }
        }
        return null
    }

    private fun passes(e: StoredEvent, s: Search): Boolean {
        val media = e.video + e.audio
        return (s.country == null || e.country.equals(s.country, ignoreCase = true)) &&
            (s.duration == null || DURATIONS.any { b -> b.id == s.duration && media.any { inBucket(it, b) } }) &&
            (s.subtitleLanguage == null || e.video.any { s.subtitleLanguage in it.languages.orEmpty() }) &&
            (s.transcriptLanguage == null || e.transcript.any { s.transcriptLanguage in it.text })
    }

    private fun inBucket(m: StoredMedia, b: Bucket) = m.duration != null && m.duration >= b.from && m.duration < b.until

    // ---- filters, suggestions, news ----

    /** Only values present in the data. The app splits "languages" into subtitle and transcript languages. */
    fun filters(): Map<String, List<FilterJson>> {
        val used = events.flatMap { e -> e.video.flatMap { it.languages.orEmpty() } + e.transcript.flatMap { it.text.keys } }.toSet()
        val media = events.flatMap { it.video + it.audio }
        return linkedMapOf(
            "languages" to languages.filterKeys { it in used }.map { FilterJson(it.key, it.value) },
            "countries" to events.mapNotNull { it.country }.distinct().sorted().map { FilterJson(it, it) },
            "durations" to DURATIONS.filter { b -> media.any { inBucket(it, b) } }.map { FilterJson(it.id, it.name) },
        )
    }

    /**
     * Titles in which every typed word starts a word (those starting with the typed text first),
     * and for one typed word also the title and topic words that start with it.
     */
    fun suggestions(q: String, max: Int = 10): List<String> {
        val typed = wordsOf(q)
        if (typed.isEmpty()) return emptyList()
        val titles = events.map { it.title }.distinct().filter { t -> typed.all { w -> wordsOf(t).any { it.startsWith(w) } } }
        val (first, other) = titles.partition { it.startsWith(q.trim(), ignoreCase = true) }
        val words = if (typed.size > 1) emptyList() else events.flatMap { wordsOf(it.title) + it.topics.flatMap(::wordsOf) }
            .filter { it.startsWith(typed[0]) && it.length > 2 }.distinct().sorted()
        return (first + words + other).distinct().take(max)
    }

    fun news() = news.map { NewsJson(it.id, it.title, it.body, Instant.parse(it.date).toEpochMilli(), it.type, it.test) }
}
