/*
 * Fills a spinner row for a purse: the name goes into the text view, and the purse sets its own
 * logo on the image view, each only when that view exists.
 */
package matrix.rparse.data.adapters

import android.content.Context

import matrix.rparse.data.entities.Purses

class SpinPursesAdapter(context: Context, list: List<Purses>) : SpinLogoTextAdapter<Purses>(context, list) {
    protected override fun setData(holder: ViewHolder, rowItem: Purses) {
        if (holder.txtName != null) {
            holder.txtName!!.setText(rowItem.name)
        }
        if (holder.imgLogo != null)
            rowItem.setImageLogo(holder.imgLogo!!)
    }
}
