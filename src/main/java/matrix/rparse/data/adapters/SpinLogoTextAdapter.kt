/*
 * Supplies spinner rows that show a logo image next to a text label, and leaves how one item fills
 * them to a subclass's setData. getView and getDropDownView both delegate to rowView. For a new
 * row, rowView inflates a layout, looks up the two child views once and stores them in a
 * ViewHolder set as the view's tag. For a recycled row, it reads that holder back, then passes it
 * with the item to setData.
 */
package matrix.rparse.data.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import matrix.rparse.R

abstract class SpinLogoTextAdapter<T>(context: Context, list: List<T>) : ArrayAdapter<T>(context, R.layout.dropdown_logo_text, list) {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * isDropdown picks the layout only when a new view is inflated, so a recycled convertView
     * keeps the layout it was first built with.
     */
    private fun rowView(convertView: View?, position: Int, isDropdown: Boolean): View {
        var convertView: View? = convertView
        val rowItem: T? = getItem(position)
        var viewHolder = ViewHolder()
        if (convertView == null) {
            // the dropdown list and the collapsed spinner use different row layouts
            if (isDropdown)
                convertView = inflater.inflate(R.layout.dropdown_logo_text, null, false)
            else
                convertView = inflater.inflate(R.layout.dropdown_logo_text_parent, null, false)
            viewHolder.txtName = convertView!!.findViewById<TextView>(R.id.txtName)
            viewHolder.imgLogo = convertView.findViewById<ImageView>(R.id.imgLogo)
            // Keeping the holder in the tag lets recycled rows skip findViewById on later calls.
            convertView.tag = viewHolder
        } else viewHolder = convertView.tag as ViewHolder
        // setData is skipped for a null item, so the row keeps what it last showed or the layout's
        // defaults.
        if (rowItem != null) setData(viewHolder, rowItem)
        return convertView
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return rowView(convertView, position, true)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return rowView(convertView, position, false)
    }

    protected abstract fun setData(holder: ViewHolder, rowItem: T)

    class ViewHolder {
        var txtName: TextView? = null
        var imgLogo: ImageView? = null
    }
}
