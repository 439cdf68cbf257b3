/*
 * A dialog fragment that lets the user pick one icon resource id from a list. newInstance stores
 * the list and the current icon in the fragment arguments, and onCreateDialog reads them back. It
 * then inflates a themed layout and connects an IconDialogAdapter and an IconLayoutManager to a
 * RecyclerView. The window size and content view are set in a show listener. Icon clicks and
 * button clicks report a result to the host activity through ItemChooseDialogListener and then
 * dismiss the dialog. The layout manager's state is saved and restored under the "listLayoutState"
 * key.
 */
package matrix.rparse.data.dialogs.icondialog

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import matrix.rparse.R
import matrix.rparse.data.adapters.IconDialogAdapter

class IconChooseDialog : DialogFragment() {

    private lateinit var dialogView: View
    private lateinit var titleTxv: TextView
    private lateinit var headerDiv: View
    private lateinit var noResultTxv: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var listRcv: RecyclerView
    private lateinit var adapter: IconDialogAdapter
    private lateinit var listLayout: IconLayoutManager
    private lateinit var footerDiv: View
    private lateinit var selectBtn: Button
    private lateinit var cancelBtn: Button

    /**
     * Holds the icon resource ids taken from the arguments; the adapter receives this same list.
     */
    private lateinit var listIcons: ArrayList<Int>
    /**
     * These three sizes are in pixels, read from the dialog theme in onCreateDialog, and stay -1
     * when the theme does not set the attribute.
     */
    private var maxDialogWidth: Int = 0
    private var maxDialogHeight: Int = 0
    private var iconSize: Int = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        ////////////////////////// PRE-LOADING CONFIGURATIONS /////////////////////////////
        // Configuration arguments
        val arg = arguments!!
        // The !! throws if the fragment was built without ARG_LIST, so it should be created
        // through newInstance.
        listIcons = arg.getIntegerArrayList(ARG_LIST)!!
        val currentLogo: Int = arg.getInt(ARG_CURRENT_LOGO)

        // Layout Inflater
        val dialcontext = requireContext()
        // Looks up the icdStyle attribute in the caller's theme so the host app can supply its own
        // dialog style.
        val dialogTA = with(dialcontext) {
            obtainStyledAttributes(intArrayOf(R.attr.icdStyle))
        }
        // Falls back to R.style.IcdStyle when the theme defines no icdStyle.
        val dialogStyle = dialogTA.getResourceId(0, R.style.IcdStyle)
        dialogTA.recycle()

        // Views inflated through this wrapper, and the attributes read below, resolve against the
        // chosen dialog style rather than the bare context theme.
        val contextThemeWrapper = ContextThemeWrapper(dialcontext, dialogStyle)
        val layoutInflater = LayoutInflater.from(contextThemeWrapper)

        // Style props (indices into R.styleable.IconDialog: max width, max height, icon size)
        val styleTA = contextThemeWrapper.obtainStyledAttributes(R.styleable.IconDialog)
        maxDialogWidth = styleTA.getDimensionPixelSize(11, -1)
        maxDialogHeight = styleTA.getDimensionPixelSize(10, -1)
        iconSize = styleTA.getDimensionPixelSize(6, -1)
        styleTA.recycle()

        ////////////////////////// INFLATING VIEWS /////////////////////////////
        // Finding views and config:
        dialogView = layoutInflater.inflate(R.layout.dialog_icon_choose, null, false)

        // Header
        with(dialogView) {
            titleTxv = findViewById(R.id.icd_txv_title)
            headerDiv = findViewById(R.id.icd_div_header)
            noResultTxv = findViewById(R.id.icd_txv_no_result)
            progressBar = findViewById(R.id.icd_progress_bar)
        }

        // - RecyclerView:
        listRcv = dialogView.findViewById(R.id.icd_rcv_icon_list)

        // currentLogo is passed so the adapter knows the icon that is currently selected.
        adapter = IconDialogAdapter(dialcontext, this.listIcons, currentLogo)
        adapter.apply {
            setOnItemClickListener(okListener)
        }

        // The layout manager receives the icon size read from the style.
        listLayout = IconLayoutManager(dialcontext, iconSize)

        with(listRcv) {
            adapter = this@IconChooseDialog.adapter
            layoutManager = listLayout
        }

        // Footer:
        with(dialogView) {
            footerDiv = findViewById(R.id.icd_div_footer)
            selectBtn = findViewById(R.id.icd_btn_select)
            cancelBtn = findViewById(R.id.icd_btn_cancel)
        }
        // Actions:
        selectBtn.setOnClickListener(cancelListener)
        cancelBtn.setOnClickListener(cancelListener)

        ////////////////////////// BUILDING & STYLING DIALOG /////////////////////////////
        val dialog : Dialog = Dialog(contextThemeWrapper)
        dialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The window layout and the content view are applied only when the dialog is shown,
            // inside this listener.
            setOnShowListener {
                val parentRect = Rect()
                with(window!!) {
                    decorView.background.getPadding(parentRect)
                    with(dialcontext.resources.displayMetrics) {
                        // Available space is the screen minus the decor background padding; for
                        // example, a width of 1080 with 24 px padding on each side gives 1032, and
                        // a maximum width of 800 then caps it at 800.
                        var dialogHeight = heightPixels - parentRect.top - parentRect.bottom
                        var dialogWidth = widthPixels - parentRect.left - parentRect.right
                        // Limit dialog size
                        if (dialogWidth > maxDialogWidth) dialogWidth = maxDialogWidth
                        if (dialogHeight > maxDialogHeight) dialogHeight = maxDialogHeight
                        // The same size goes to the window and to the root view, so the content
                        // fills the capped area.
                        setLayout(dialogWidth, dialogHeight)
                        dialogView.layoutParams = ViewGroup.LayoutParams(dialogWidth, dialogHeight)
                    }

                }

                setContentView(dialogView)
            }

        }
        if (savedInstanceState != null) {
            // Restores the scroll state written by onSaveInstanceState under the same key.
            listLayout.onRestoreInstanceState(savedInstanceState.getParcelable("listLayoutState"))
        }

        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The check is needed because onCreateDialog may not have run, which would leave
        // listLayout unset and make access throw.
        if (::listLayout.isInitialized) {
            outState.putParcelable("listLayoutState", listLayout.onSaveInstanceState())
        }
    }

    private val okListener = View.OnClickListener {
        // Expects the adapter to have set each clicked view's tag to its IconViewHolder; any other
        // tag makes this cast throw.
        val viewHolder = it.tag as IconDialogAdapter.IconViewHolder
        val position = viewHolder.adapterPosition

        // A holder that no longer has a position reports -1, the same result as cancelling.
        if (position == RecyclerView.NO_POSITION) {
            val activity: ItemChooseDialogListener? = activity as ItemChooseDialogListener?
            activity?.onDialogResult(-1, tag)
        } else {
            val iconRes = adapter.getItem(position) as Int
            // The tag passed on is the fragment's tag, so the host can tell which dialog answered.
            val activity: ItemChooseDialogListener? = activity as ItemChooseDialogListener?
            activity?.onDialogResult(iconRes, tag)
        }
        dismiss()
    }

    private val cancelListener = View.OnClickListener {
        // The host activity must implement ItemChooseDialogListener or the cast throws; a null
        // activity just skips the callback.
        val activity: ItemChooseDialogListener? = activity as ItemChooseDialogListener?
        activity?.onDialogResult(-1, tag)
        dismiss()
    }

    /**
     * Receives the chosen icon id, or -1 when there is no selection, together with the fragment
     * tag.
     */
    interface ItemChooseDialogListener {
        fun onDialogResult(result: Int?, tag: String?)
    }

    companion object {
        private const val ARG_LIST = "icon_list"
        private const val ARG_CURRENT_LOGO = "icon_current_logo"

        /**
         * A public tag that callers can use when showing the dialog and when matching results.
         */
        const val ICON_DIALOG_TAG = "icon_dialog"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param listIcons icon resources to choose from
         * @param currentLogo currently selected icon
         * @return A new instance of fragment IconChooseDialog.
         */
        @JvmStatic
        fun newInstance(listIcons: ArrayList<Int>, currentLogo: Int) =
            IconChooseDialog().apply {
                arguments = Bundle().apply {
                    putIntegerArrayList(ARG_LIST, listIcons)
                    putInt(ARG_CURRENT_LOGO, currentLogo)
                }
            }
    }
}
