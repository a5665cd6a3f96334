/*
 * Feeds a PagerAdapter with one prebuilt RecyclerView page per EventCategory, taken from the
 * supplied map. Position n stands for the n-th EventCategory constant in declaration order. A
 * page's title comes from that constant's string resource.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import java.util.HashMap
import org.cyvolor.mobile.service.event.EventCategory

class ElementViewPagerAdapter(
    private val context: Context,
    private var categoryViews: HashMap<EventCategory, RecyclerView>
) : PagerAdapter() {

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return `object` as View == view
    }

    /**
     * Positions index EventCategory.values() but the count comes from the map. The map therefore
     * needs an entry for each of the first getCount() constants, or instantiateItem and
     * destroyItem throw.
     */
    override fun getCount(): Int {
        return categoryViews.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val key = EventCategory.values()[position]
        val view = categoryViews[key] ?: throw IllegalArgumentException("$position position not found")
        // Page views are kept and reused, so they are added only when not already attached.
        if (container.indexOfChild(view) == -1) {
            container.addView(view)
        }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val key = EventCategory.values()[position]
        val view = categoryViews[key] ?: throw IllegalArgumentException("$position position not found")
        container.removeView(view)
    }

    override fun getPageTitle(position: Int): CharSequence {
        val key = EventCategory.values()[position]
        return context.getString(key.resourceId)
    }

    override fun getItemPosition(`object`: Any): Int {
        // The pager treats every page as changed on notifyDataSetChanged and rebuilds it.
        return POSITION_NONE
    }
}
