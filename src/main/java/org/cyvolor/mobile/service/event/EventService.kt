/*
 * Wraps the remote event API as a single object. Each public method adds "Bearer " to the given
 * token, queues an asynchronous call and hands the result to a listener in one of three ways: the
 * unwrapped data on success, the error body on a non-successful response, or the throwable on
 * failure. getHome, getDetail and the two searches hold their listener through a WeakReference, so
 * a result that arrives after the listener is collected is dropped. findRandom holds its listener
 * strongly and passes the category back with every callback. Both search methods share
 * pendingSearch, so starting either one cancels the search already running.
 */
package org.cyvolor.mobile.service.event

import android.util.Log
import java.lang.ref.WeakReference
import java.util.Calendar
import okhttp3.ResponseBody
import org.cyvolor.mobile.service.common.ApiDataResponse
import org.cyvolor.mobile.service.common.RetrofitApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * As a Kotlin object it has one instance, created on first access, and that is when init logs and
 * api is built.
 */
object EventService {

    private val TAG = "nv"

    init {
        Log.i(TAG, "Initializing EventService")
    }

    /**
     * Used by getHome, getDetail and both searches. T is the unwrapped payload: HomeEvents, Event
     * or List<Event>.
     */
    interface OnEventCalled<T> {
        fun onSuccess(events: T)
        fun onNotSuccess(errorBody: ResponseBody)
        fun onFailure(t: Throwable)
    }

    /**
     * Used only by findRandom. Every callback repeats the category that was asked for, so one
     * listener can tell which request answered.
     */
    interface OnRandomEventCalled {
        fun onRandomSuccess(events: List<Event>, eventCategory: EventCategory)
        fun onRandomNotSuccess(errorBody: ResponseBody, eventCategory: EventCategory)
        fun onRandomFailure(t: Throwable, eventCategory: EventCategory)
    }

    /**
     * Built once when the object starts up, and shared by every method below.
     */
    private val api = RetrofitApi.createClient(
        "https://proxy.events-app.example/v1/api/events/",
        EventApi::class.java
    )

    /**
     * The defaults are read from the device calendar at each call. Calendar.MONTH counts from
     * zero, so March gives 2 and is sent as 3. The API call takes the month before the day.
     */
    fun getHome(
        listener: WeakReference<OnEventCalled<HomeEvents>>,
        authorization: String,
        day: Int = Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
        month: Int = Calendar.getInstance().get(Calendar.MONTH) + 1,
        limit: Int = 16,
        offset: Int = 0,
    ) {
        api.getHome("Bearer $authorization", month, day, limit, offset)
            .enqueue(object : Callback<ApiDataResponse<HomeEvents>> {
                override fun onResponse(
                    call: Call<ApiDataResponse<HomeEvents>>,
                    response: Response<ApiDataResponse<HomeEvents>>,
                ) {
                    if (response.isSuccessful) {
                        // Unwraps both the body and its data with !!. If the WeakReference has
                        // been cleared, nothing is delivered.
                        listener.get()?.onSuccess(response.body()!!.data!!)
                    } else {
                        listener.get()?.onNotSuccess(response.errorBody()!!)
                    }
                }

                override fun onFailure(call: Call<ApiDataResponse<HomeEvents>>, t: Throwable) {
                    listener.get()?.onFailure(t)
                }
            })
    }

    /**
     * The listener is held strongly here, unlike in the other methods. offset comes before day and
     * month in this signature, unlike getHome, so positional callers differ.
     */
    fun findRandom(
        listener: OnRandomEventCalled,
        authorization: String,
        eventCategory: EventCategory,
        offset: Int = 0,
        day: Int = Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
        month: Int = Calendar.getInstance().get(Calendar.MONTH) + 1,
        limit: Int = 16,
    ) {
        // One callback object serves whichever endpoint the apply block calls. Inside apply, this
        // refers to that callback.
        object : Callback<ApiDataResponse<EventResults>> {
            override fun onFailure(call: Call<ApiDataResponse<EventResults>>, t: Throwable) {
                listener.onRandomFailure(t, eventCategory)
            }

            override fun onResponse(
                call: Call<ApiDataResponse<EventResults>>,
                response: Response<ApiDataResponse<EventResults>>,
            ) {
                if (response.isSuccessful) {
                    listener.onRandomSuccess(response.body()!!.data!!.items, eventCategory)
                } else {
                    listener.onRandomNotSuccess(response.errorBody()!!, eventCategory)
                }
            }
        }.apply {
            // SPONTANEOUS sends only the authorization and ignores offset, day, month and limit.
            // The other three categories send month, day, limit and offset in that order.
            when (eventCategory) {
                EventCategory.SPONTANEOUS -> {
                    api.findRandomSpontaneous("Bearer $authorization")
                        .enqueue(this)
                }
                EventCategory.PUJAS -> {
                    api.findPujas(
                        "Bearer $authorization", month, day, limit, offset
                    ).enqueue(this)
                }
                EventCategory.TODAY -> {
                    api.findHistoricalEvents(
                        "Bearer $authorization", month, day, limit, offset
                    ).enqueue(this)
                }
                EventCategory.PUBLIC_PROGRAM -> {
                    api.findPublicPrograms(
                        "Bearer $authorization", month, day, limit, offset
                    ).enqueue(this)
                }
            }
        }
    }

    /**
     * The API call takes eventId ahead of the authorization. defaultResourceType and
     * defaultResourceId are passed through as given, including null.
     */
    fun getDetail(
        listener: WeakReference<OnEventCalled<Event>>,
        authorization: String,
        eventId: Int,
        defaultResourceType: String?,
        defaultResourceId: Int?,
        lang: String,
    ) {

        object : Callback<ApiDataResponse<Event>> {
            override fun onFailure(call: Call<ApiDataResponse<Event>>, t: Throwable) {
                listener.get()?.onFailure(t)
            }

            override fun onResponse(
                call: Call<ApiDataResponse<Event>>,
                response: Response<ApiDataResponse<Event>>,
            ) {
                if (response.isSuccessful) {
                    listener.get()?.onSuccess(response.body()!!.data!!)
                } else {
                    listener.get()?.onNotSuccess(response.errorBody()!!)
                }
            }

        }.apply {
            api.getDetail(
                eventId, "Bearer $authorization", defaultResourceType, defaultResourceId, lang
            ).enqueue(this)
        }
    }

    // The running search call, cancelled when a new search starts; a call that ends clears it only
    // while it is still the running one
    private var pendingSearch: Call<ApiDataResponse<EventResults>>? = null

    /**
     * Only one search, from this method or searchWithFilters, is tracked at a time.
     */
    fun search(
        listener: WeakReference<OnEventCalled<List<Event>>>,
        authorization: String,
        query: String,
        mediaType: String,
        limit: Int,
        offset: Int,
    ) {

        // Cancels a running search from either search method. The cancelled call's failure is then
        // caught by the isCanceled check below.
        pendingSearch?.cancel()

        val callback = object : Callback<ApiDataResponse<EventResults>> {
            override fun onResponse(
                call: Call<ApiDataResponse<EventResults>>,
                response: Response<ApiDataResponse<EventResults>>,
            ) {
                if (pendingSearch === call) pendingSearch = null
                if (response.isSuccessful) {
                    listener.get()?.onSuccess(response.body()!!.data!!.items)
                } else {
                    listener.get()?.onNotSuccess(response.errorBody()!!)
                }
            }

            // Here call is declared nullable. A null call counts as not cancelled, so its error is
            // reported.
            override fun onFailure(call: Call<ApiDataResponse<EventResults>>?, t: Throwable) {
                // Keeps errors from superseded, cancelled searches away from the listener. Real
                // network errors still get through.
                if (call == null || !call.isCanceled) {
                    listener.get()?.onFailure(t)
                }
                if (pendingSearch === call) pendingSearch = null
            }
        }

        // "all" in any case, such as "All", becomes all three types. Any other value, for example
        // "AUDIO", is sent unchanged.
        val type = if (mediaType.uppercase() == "ALL") "VIDEO,TRANSCRIPT,AUDIO" else mediaType
        val call = api.search("Bearer $authorization", limit, offset, query, type)
        call.enqueue(callback)

        // Stored after the call is queued, so the next search can cancel it.
        pendingSearch = call
    }

    /**
     * Writes into the caller's filters map, so its type, limit, offset and query entries are left
     * changed after the call.
     */
    fun searchWithFilters(
        listener: WeakReference<OnEventCalled<List<Event>>>,
        authorization: String,
        query: String,
        filters: MutableMap<String, String>,
        limit: Int,
        offset: Int,
    ) {

        pendingSearch?.cancel()

        val callback = object : Callback<ApiDataResponse<EventResults>> {
            override fun onResponse(
                call: Call<ApiDataResponse<EventResults>>,
                response: Response<ApiDataResponse<EventResults>>,
            ) {
                if (pendingSearch === call) pendingSearch = null
                if (response.isSuccessful) {
                    listener.get()?.onSuccess(response.body()!!.data!!.items)
                } else {
                    listener.get()?.onNotSuccess(response.errorBody()!!)
                }
            }

            override fun onFailure(call: Call<ApiDataResponse<EventResults>>?, t: Throwable) {
                if (call == null || !call.isCanceled) {
                    listener.get()?.onFailure(t)
                }
                if (pendingSearch === call) pendingSearch = null
            }
        }

        // A missing type and "all" in any case both become all three types. Any other type value
        // is kept as given.
        if (filters["type"] != null) {
            if (filters["type"]?.lowercase() == "all") {
                filters["type"] = "VIDEO,TRANSCRIPT,AUDIO"
            }
        } else {
            filters["type"] = "VIDEO,TRANSCRIPT,AUDIO"
        }
        // These entries overwrite any limit, offset or query keys the caller put in filters. For
        // example, limit 20 becomes the string "20".
        filters["limit"] = limit.toString()
        filters["offset"] = offset.toString()
        filters["query"] = query

        // toMap sends a read-only copy of the map as it stands once the type and paging entries
        // are set.
        val call = api.searchWithFilters("Bearer $authorization", filters.toMap())
        call.enqueue(callback)

        pendingSearch = call
    }

}
