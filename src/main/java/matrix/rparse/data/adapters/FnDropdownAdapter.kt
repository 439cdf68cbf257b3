/*
 * Supplies a dropdown with ShopsWithFn entries. getList queries shopsDao by the typed fn text, and
 * setText puts the fn on the primary line and common_name on the secondary line, falling back to
 * name when common_name is null or empty.
 */
package matrix.rparse.data.adapters

import android.content.Context
import android.widget.TextView

import matrix.rparse.data.entities.ShopsWithFn

class FnDropdownAdapter(context: Context, resource: Int, dataList: List<ShopsWithFn>)
    : DropdownAdapter<ShopsWithFn>(context, resource, dataList){

    override fun getList(query: String): List<ShopsWithFn> {
        return db.shopsDao.getShopsWithFnByFn(query)
    }

    override fun setText(txtPrimary: TextView, txtSecondary: TextView, position: Int) {
        if (dataList.get(position).common_name!= null && dataList.get(position).common_name!="") {
            txtSecondary.setText(dataList.get(position).common_name)
        }
        else txtSecondary.setText(dataList.get(position).name)
        txtPrimary.setText(dataList.get(position)!!.fn)
    }
}
