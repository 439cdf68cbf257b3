/*
 * Binds EntityHistory entries to rows of the listrow_transactions layout, using listFiltered,
 * context and layoutInflater from FilterableAdapter. getView either reuses a recycled row through
 * the ViewHolder stored in its tag or inflates a new row and caches its child views. It then sets
 * every visibility and text the row uses for the current item, so nothing from the item the row
 * showed before stays visible. The filter check accepts every item.
 */
package matrix.rparse.data.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import java.math.BigDecimal
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.SimpleDateFormat

import matrix.rparse.R
import matrix.rparse.data.entities.BudgetCenter
import matrix.rparse.data.entities.EntityHistory
import matrix.rparse.data.entities.Purses

class BudgetCenterHistoryListAdapter(context: Context, listData: List<EntityHistory>) : FilterableAdapter<EntityHistory>(context, listData) {

    /**
     * Every item matches, whatever the query, including a null one, so filtering never removes a
     * row.
     */
    override fun isListItemMatchFilter(item: EntityHistory, cs: CharSequence?): Boolean {
        return true
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var row = convertView
        val holder: ViewHolder
        val tmpItem: EntityHistory = listFiltered[position]
        // The formatters and colors are rebuilt on each call. A date prints as day.month.year
        // hour:minute, for example 05.03.2021 14:07. A sum always prints with two decimals, so 3.5
        // gives "3.50" and -12 gives "-12.00".
        val dateFormat: DateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm")
        val f = DecimalFormat("0.00")
        val GreenSum = ContextCompat.getColor(context, android.R.color.holo_green_dark)
        val RedSum = ContextCompat.getColor(context, android.R.color.holo_red_dark)
        // A null convertView means there is no row to recycle. The new row is inflated unattached,
        // and its lookups are cached in the holder so later binds skip findViewById. The tag is
        // the only link between row and holder, so a convertView without a ViewHolder tag fails
        // the cast in the else branch.
        if (row == null) {
            val inflater: LayoutInflater = layoutInflater
            row = inflater.inflate(R.layout.listrow_transactions, null, false)
            holder = ViewHolder()
            holder.txtDate = row.findViewById(R.id.date) as TextView
            holder.txtName = row.findViewById(R.id.txtName) as TextView
            holder.txtCategory = row.findViewById(R.id.txtCategory) as TextView
            holder.txtComment = row.findViewById(R.id.txtComment) as TextView
            holder.txtSum = row.findViewById(R.id.txtSum) as TextView
            holder.txtRemainder = row.findViewById(R.id.txtRemainder) as TextView
            holder.layoutImg = row.findViewById(R.id.layoutImg) as LinearLayout
            holder.imgBudgetCenter = row.findViewById(R.id.imgBudgetCenter) as ImageView
            holder.imgPurse = row.findViewById(R.id.imgPurse) as ImageView
            row.setTag(holder)
        } else {
            holder = row.getTag() as ViewHolder
        }
        // A recycled row keeps the visibility the previous item left, so each view's visibility is
        // set again here. The remainder and category are always hidden, and the comment is hidden
        // only when it equals the empty string.
        holder.txtRemainder?.visibility = View.GONE
        if (tmpItem.comment.equals("")) {
            holder.txtComment?.visibility = View.GONE
        } else {
            holder.txtComment?.visibility = View.VISIBLE
        }
        holder.txtName?.visibility = View.VISIBLE
        holder.txtCategory?.visibility = View.GONE
        // Only RECEIPT and INCOME write a name. Other types clear txtName's text.
        when (tmpItem.type) {
            EntityHistory.Type.RECEIPT, EntityHistory.Type.INCOME -> holder.txtName?.text = tmpItem.name
            else -> {
                holder.txtName?.text = ""
            }
        }
        holder.txtDate?.isSingleLine = false
        holder.txtDate?.text = dateFormat.format(tmpItem.date)
        holder.txtComment?.text = tmpItem.comment
        holder.txtSum?.text = f.format(tmpItem.sum)
        // Only a strictly positive sum is green. Zero is not greater than zero, so 0.00 is shown
        // in red, as is -5.00.
        if (tmpItem.sum.compareTo(BigDecimal.ZERO) > 0) {
            holder.txtSum?.setTextColor(GreenSum)
        } else
            holder.txtSum?.setTextColor(RedSum)
        holder.layoutImg?.visibility = View.VISIBLE
        // A null purse type clears the image.
        val tmpType: Purses.Type? = tmpItem.purse_type
        if (tmpType != null) {
            val imageResource: Int = tmpType.img
            holder.imgPurse?.setImageResource(imageResource)
        } else {
            holder.imgPurse?.setImageResource(android.R.color.transparent)
        }
        // UNKNOWN clears and hides the budget-center icon. A non-null type shows its img resource,
        // and a null type sets no image but still makes the view visible.
        if (tmpItem.budgetCenter_type == BudgetCenter.Type.UNKNOWN) {
            holder.imgBudgetCenter?.setImageResource(android.R.color.transparent)
            holder.imgBudgetCenter?.visibility = View.GONE
        } else {
            val budgetCenterType = tmpItem.budgetCenter_type
            if (budgetCenterType != null) {
                val imageResource: Int = budgetCenterType.img
                holder.imgBudgetCenter?.setImageResource(imageResource)
            }
            holder.imgBudgetCenter?.visibility = View.VISIBLE
        }
        return row
    }

    /**
     * Caches the row's child views so that they are looked up once per inflated row. All fields
     * start null and are filled only in the inflation branch of getView.
     */
    class ViewHolder {
        var txtDate: TextView? = null
        var txtName: TextView? = null
        var txtCategory: TextView? = null
        var txtComment: TextView? = null
        var txtSum: TextView? = null
        var txtRemainder: TextView? = null
        var imgPurse: ImageView? = null
        var imgBudgetCenter: ImageView? = null
        var layoutImg: LinearLayout? = null
    }


}
