/*
 * Holds the editable list of purchase lines shown in a RecyclerView and merges new lines into it.
 * addData treats two lines as the same when product_id matches and the prices compare equal as
 * BigDecimals. A matching incoming line adds its count to the existing line and recomputes that
 * line's sum; other incoming lines are appended. getList and getTotalSum expose the merged result,
 * and removeAt deletes a line with item-level notifications.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import matrix.rparse.R;
import matrix.rparse.data.entities.PurchasesWithRP;

public class ProductsInReceiptRecyclerAdapter extends RecyclerView.Adapter<ProductsInReceiptRecyclerAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<PurchasesWithRP> listData;

    public ProductsInReceiptRecyclerAdapter(Context aContext, List<PurchasesWithRP> listData) {
        this.context = aContext;
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
    }

    /**
     * Returns a copy of listNew without every line whose product_id and price match a line in
     * listCommon; neither input list is modified. removeAll drops every element equal to a
     * collected one.
     */
    private List<PurchasesWithRP> removeCommon(List<PurchasesWithRP> listNew, List<PurchasesWithRP> listCommon){
        List<PurchasesWithRP> listNewLocal = new ArrayList<>(listNew);
        List<PurchasesWithRP> listCommonLocal = new ArrayList<PurchasesWithRP>();

        for (PurchasesWithRP elNew : listNewLocal) {
            for (PurchasesWithRP elCom : listCommon) {
                // compareTo rather than equals makes prices such as 10.0 and 10.00 count as the
                // same.
                if ((elNew.product_id == elCom.product_id) &&
                        (elNew.price.compareTo(elCom.price) == 0)
                ){
                    listCommonLocal.add(elNew);
                    break;
                }
            }
        }
        listNewLocal.removeAll(listCommonLocal);

        return listNewLocal;
    }

    /**
     * The opposite filter: returns a copy of listNew that keeps only the lines whose product_id
     * and price match some line in listCommon.
     */
    private List<PurchasesWithRP> retainCommon(List<PurchasesWithRP> listNew, List<PurchasesWithRP> listCommon){
        List<PurchasesWithRP> listNewLocal = new ArrayList<>(listNew);
        List<PurchasesWithRP> listNotCommonLocal = new ArrayList<PurchasesWithRP>();

        boolean alreadyContains;
        for (PurchasesWithRP elNew : listNewLocal) {
            alreadyContains = false;
            for (PurchasesWithRP elCom : listCommon) {
                if ((elNew.product_id == elCom.product_id) &&
                        (elNew.price.compareTo(elCom.price) == 0)
                ){
                    alreadyContains = true;
                    break;
                }
            }
            if (!alreadyContains) {
                listNotCommonLocal.add(elNew);
            }
        }
        listNewLocal.removeAll(listNotCommonLocal);

        return listNewLocal;
    }

    public void addData(List<PurchasesWithRP> aListData){
        List<PurchasesWithRP> listNewLocal;
            // On an empty list the incoming list object itself becomes the backing list, with no
            // merging.
            if (listData.isEmpty()) {
                listData = aListData;
            } else {
                listNewLocal = new ArrayList<>(aListData);
                List<PurchasesWithRP> listCommon = retainCommon(listNewLocal, listData);
                listNewLocal = removeCommon(aListData, listCommon);
                listData.addAll(listNewLocal);
                // Every listData line with the key gets the increment. The newly appended lines
                // cannot match, because removeCommon dropped all lines with those keys.
                if (!listCommon.isEmpty()) {
                    for (PurchasesWithRP elCom : listCommon) {
                        for (PurchasesWithRP elNew : listData) {
                            if ((elNew.product_id == elCom.product_id) &&
                                    (elNew.price.compareTo(elCom.price) == 0)
                                    ) {
                                elNew.count += elCom.count;
                                // The sum is rebuilt as price times the new count instead of being
                                // added, which keeps it consistent with the count.
                                elNew.sum = elNew.price.multiply(new BigDecimal(elNew.count));
                            }
                        }
                    }
                }
            }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it change the adapter's
     * data.
     */
    public List<PurchasesWithRP> getList(){
        return listData;
    }

    /**
     * The total starts at zero, so an empty list totals 0; every line's sum must be non-null for
     * add to succeed.
     */
    public BigDecimal getTotalSum(){
        BigDecimal sum = new BigDecimal(0);
        for (PurchasesWithRP prod : listData) {
            sum = sum.add(prod.sum);
        }
        return sum;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        DecimalFormat df = new DecimalFormat("0.00");
        PurchasesWithRP pwRP = listData.get(position);

        // Tagging the row with its purchase lets code that holds only the view reach the bound
        // line.
        holder.itemView.setTag(pwRP);

        if ((pwRP.prodName != null) && (pwRP.prodName.trim().length() != 0)) {
            holder.txtProduct.setText(pwRP.prodName);
        }else {
            holder.txtProduct.setText(R.string.hint_unknown_product);
        }
        holder.txtPrice.setText(df.format(pwRP.price));
        holder.txtCount.setText(df.format(pwRP.count));
        holder.txtSum.setText(df.format(pwRP.sum));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false takes the RecyclerView's layout params without attaching
        // the row, because RecyclerView attaches rows itself.
        View v = layoutInflater.inflate(R.layout.listrow_products_in_receipt, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtProduct;
        TextView txtPrice;
        TextView txtCount;
        TextView txtSum;

        public ViewHolder(View rowView) {
            super(rowView);

            txtProduct = rowView.findViewById(R.id.txtProductInR);
            txtPrice = rowView.findViewById(R.id.txtPrice);
            txtCount = rowView.findViewById(R.id.txtCount);
            txtSum = rowView.findViewById(R.id.txtSum);
        }

    }

    /**
     * After the removal, the rows from position onward are rebound so that each shows its shifted
     * position correctly.
     */
    public void removeAt(int position) {
        listData.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, listData.size());
    }
}
