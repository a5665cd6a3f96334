package org.cyvolor.mobile.ui.result

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when the last visible item comes within visibleThreshold items of the
 * end. One page is asked for at a time: the next request waits until the list has grown past the
 * loading row (or was replaced by a shorter one), until the loading row went away with nothing
 * added (a failed or empty page) and the list is scrolled again, or until reset().
 */
class InfiniteScrollListener(
    private val loadMore: () -> Unit,
    private val layoutManager: LinearLayoutManager,
    private val visibleThreshold: Int = 2
) : RecyclerView.OnScrollListener() {

    // Item count of the pending page's list, its loading row included once loadMore has run; -1
    // while none is pending.
    private var requestedAt = -1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val total = layoutManager.itemCount
        if (requestedAt >= 0 && (total > requestedAt || total < requestedAt - 1 ||
                    total == requestedAt - 1 && dy != 0)) requestedAt = -1
        if (requestedAt < 0 && total > 0 &&
            layoutManager.findLastVisibleItemPosition() + visibleThreshold >= total - 1) {
            requestedAt = total
            // Posted: the loading row it adds must not change the list inside a scroll callback.
            recyclerView.post {
                loadMore()
                requestedAt = layoutManager.itemCount
            }
        }
    }

    fun reset() {
        requestedAt = -1
    }
}
