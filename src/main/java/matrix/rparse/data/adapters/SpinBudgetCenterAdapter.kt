/*
 * Fills each SpinLogoTextAdapter row with a BudgetCenter's name and lets the entity draw its own
 * logo into imgLogo, skipping the logo call when imgLogo is null.
 */
package matrix.rparse.data.adapters

import android.content.Context

import matrix.rparse.data.entities.BudgetCenter

class SpinBudgetCenterAdapter(context: Context, list: List<BudgetCenter>) : SpinLogoTextAdapter<BudgetCenter>(context, list){

	override fun setData(holder: ViewHolder, rowItem: BudgetCenter) {
		holder.txtName?.text = rowItem.name
		holder.imgLogo?.let { rowItem.setImageLogo(it) }
	}
}
