/*
 * Binds PursesHistoryWithType entries to listrow_transactions rows, using listFiltered and
 * layoutInflater from FilterableAdapter. Rows are recycled through a ViewHolder kept in the view
 * tag, and each bind sets visibility and content for the item's comment, name, date, sum, purse
 * icon and budget-center icon. Colors and the transfer label come from the application context
 * returned by App.getAppContext(). The filter check accepts every item.
 */
package matrix.rparse.data.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import java.math.BigDecimal
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.SimpleDateFormat

import matrix.rparse.App
import matrix.rparse.R
import matrix.rparse.data.entities.BudgetCenter
import matrix.rparse.data.entities.Purses
import matrix.rparse.data.entities.PursesHistoryWithType

class PurseHistoryListAdapter(context: Context, listData: List<PursesHistoryWithType>)
    : FilterableAdapter<PursesHistoryWithType>(context, listData) {

    /**
     * No item is ever rejected, so filtering never removes a row.
     */
    override fun isListItemMatchFilter(item: PursesHistoryWithType, cs: CharSequence?): Boolean {
        return true

    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var row = convertView
        val holder: ViewHolder
        val tmpItem: PursesHistoryWithType = listFiltered[position]
        // A date is formatted as day.month.year hour:minute, for example 05.03.2021 14:07. A sum
        // always gets two decimals, so 3.5 gives "3.50".
        val dateFormat: DateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm")
        val f = DecimalFormat("0.00")
        val GreenSum = App.getAppContext().getResources().getColor(android.R.color.holo_green_dark)
        val RedSum = App.getAppContext().getResources().getColor(android.R.color.holo_red_dark)
        // Inflation and the view lookups happen only when no row is recycled. Later binds take the
        // cached holder from the tag, and the tag must hold a ViewHolder or the cast fails.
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
        // The remainder is always hidden. The comment is hidden when it is null or empty, so a
        // blank comment line does not take up space.
        holder.txtRemainder?.visibility = View.GONE
        if (tmpItem.comment == null || tmpItem.comment.equals("")) {
            holder.txtComment?.visibility = View.GONE
        } else {
            holder.txtComment?.visibility = View.VISIBLE
        }
        holder.txtName?.visibility = View.VISIBLE
        holder.txtCategory?.visibility = View.GONE
        // RECEIPT and INCOME show the entry's name, and HISTORY shows the purse-transfer string
        // resource. Other types write nothing to txtName.
        when (tmpItem.type) {
            PursesHistoryWithType.Type.RECEIPT, PursesHistoryWithType.Type.INCOME ->
                holder.txtName?.text = tmpItem.name
            PursesHistoryWithType.Type.HISTORY -> holder.txtName?.text =
            App.getAppContext().getResources().getString(R.string.text_purse_transfer)
            else -> {
            }
        }
        holder.txtDate?.isSingleLine = false
        holder.txtDate?.text = dateFormat.format(tmpItem.date)
        holder.txtComment?.text = tmpItem.comment
        holder.txtSum?.text = f.format(tmpItem.sum)
        // sum is non-null-asserted here, so a null sum throws a NullPointerException. Only a value
        // above zero is green, which means 0.00 and -5.00 are both red.
        if (tmpItem.sum!!.compareTo(BigDecimal.ZERO) > 0) {
            holder.txtSum?.setTextColor(GreenSum)
        } else
            holder.txtSum?.setTextColor(RedSum)
        holder.layoutImg?.visibility = View.VISIBLE
        // A null purse type sets the purse image to a transparent color instead of an icon.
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
     * Caches the row's child views. Every field is filled only when the row is first inflated.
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
