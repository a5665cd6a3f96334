/*
 * A text view styled as a chip: on construction it takes a chip background, white text, a small
 * text size, inner padding and small equal margins, and setChipColor later tints that background
 * with a color resource.
 */
package org.cyvolor.mobile.ui.detail

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout

import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import org.cyvolor.mobile.R

class ChipTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        initLayoutParams()
    }

    private fun initLayoutParams() {
        background = ContextCompat.getDrawable(context, R.drawable.shp_chip)
        setTextColor(ContextCompat.getColor(context, R.color.white))
        // getDimension already returns pixels converted from the sp resource, so the unit must be
        // PX; passing SP here would scale the size twice.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.v10sp))

        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        val vMargin = resources.getDimensionPixelSize(R.dimen.v2dp)
        val vPadding = resources.getDimensionPixelSize(R.dimen.v4dp)
        val hPadding = resources.getDimensionPixelSize(R.dimen.v8dp)

        lp.setMargins(vMargin, vMargin, vMargin, vMargin)
        setPadding(hPadding, vPadding, hPadding, vPadding)
        // The params are LinearLayout params, so a chip added by code without its own params gets
        // wrap-content size and the small margins in a LinearLayout parent.
        layoutParams = lp
    }

    fun setChipColor(@ColorRes colorResId: Int) {
        val color = ContextCompat.getColor(context, colorResId)
        // Tinting keeps the chip shape drawable and only recolors it, where setting a plain color
        // background would replace the shape.
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color))
    }
}
