/*
 * Subclass that shows all three fields, purses, budget centers and persons, in the bulk change
 * dialog.
 */
package matrix.rparse.bulk

import kotlin.jvm.JvmStatic

class CommonBulkChangeDialog : BulkChangeDialog() {
    override fun initLayers() {
        initPurses()
        initBudgetCenters()
        initPersons()
    }

    companion object {
        @JvmStatic
        fun newInstance(): CommonBulkChangeDialog {
            return CommonBulkChangeDialog()
        }
    }
}
