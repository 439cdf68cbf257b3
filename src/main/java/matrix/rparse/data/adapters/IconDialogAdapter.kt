/*
 * Shows drawable resource ids as icons in a RecyclerView and highlights the one equal to
 * currentImage. Each bind resolves the style named by the icdStyle theme attribute, falling back
 * to IcdStyle, and reads two colors from the IconDialog styleable, using the one at index 15 for
 * the highlight. Each item view's click listener is onItemClickListener, and the view's tag holds
 * its holder.
 */
package matrix.rparse.data.adapters

import android.content.Context
import android.content.res.TypedArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView

import matrix.rparse.R

class IconDialogAdapter(
    aContext: Context, listData: MutableList<Int>, val currentImage: Int) : FilterableRecyclerAdapter<Int>(aContext, listData) {
    /**
     * Every icon matches any query, so filtering never hides one.
     */
    override fun isListItemMatchFilter(input: Int?, cs: CharSequence?): Boolean {
        return true
    }

    override fun getItemCount(): Int {
        // A null listFiltered counts as zero items.
        return listFiltered?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Holders of any other type are left unbound.
        if (holder !is IconViewHolder) return

        @ColorInt
        val colorDefault: Int
        @ColorInt
        val colorCurrent: Int


        holder.iconImv.setImageResource(listFiltered[position])

        // The style lookup repeats on every bind. recycle() returns each TypedArray once its value
        // has been read, and getResourceId is called before recycle so the id is captured first.
        val styleId = context
            .obtainStyledAttributes(intArrayOf(R.attr.icdStyle))
            .run {
                getResourceId(0, R.style.IcdStyle)
                .also { recycle() }
            }

        // attribute indices within R.styleable.IconDialog
        ContextThemeWrapper(context, styleId)
            .obtainStyledAttributes(R.styleable.IconDialog)
            .run {
                colorDefault = getColorCompat(this, 5)
                colorCurrent = getColorCompat(this, 15)
                recycle()
            }
        // The highlight background is set when the id equals currentImage, otherwise cleared.
        if (listFiltered[position] == currentImage) {

                holder.iconImv.setBackgroundColor(colorCurrent)

        } else {
            holder.iconImv.background = null
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = layoutInflater.inflate(R.layout.icd_item_icon, parent, false)
        return IconViewHolder(view)
    }

    /**
     * Resolves a color attribute two ways. If the attribute is a resource reference (non-zero id),
     * that resource is read as a ColorStateList and its default color is used. Otherwise the raw
     * color value is read, and 0 is returned when the attribute is absent.
     */
    private fun getColorCompat(typedArray: TypedArray, index: Int): Int {
        return typedArray.getResourceId(index, 0)
            .takeIf { it != 0 }
            ?.let { AppCompatResources.getColorStateList(context, it).defaultColor }
            ?: typedArray.getColor(index, 0)
    }

    inner class IconViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The inflated root must itself be an ImageView, or this cast throws.
         */
        val iconImv: ImageView = view as ImageView

        init {
            // The tag points back to this holder, so a listener that receives the view can reach
            // the holder.
            view.tag = this
            iconImv.setOnClickListener(onItemClickListener)
        }
    }
}
