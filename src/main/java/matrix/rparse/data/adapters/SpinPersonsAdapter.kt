/*
 * Fills a spinner row for a person: the name goes into the text view, and the person's color is
 * applied to the logo through Misc.setViewDrawableColor.
 */
package matrix.rparse.data.adapters

import android.content.Context

import matrix.rparse.Misc
import matrix.rparse.data.entities.Person

class SpinPersonsAdapter(context: Context, list: List<Person>) : SpinLogoTextAdapter<Person>(context, list) {
    override fun setData(holder: ViewHolder, rowItem: Person) {
        if (holder.txtName != null) {
            holder.txtName!!.setText(rowItem.name)
        }
        if (holder.imgLogo != null)
            Misc.setViewDrawableColor(holder.imgLogo, rowItem.color)
    }
}
