/*
 * Shows purchase lines in a plain ListView adapter with no filtering. getView fills a new or
 * recycled row with the product name, price, count and sum, each number formatted to two decimals.
 * addData appends further lines to the backing list.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import matrix.rparse.R;
import matrix.rparse.data.entities.PurchasesWithRP;

public class ProductsInReceiptAdapter extends BaseAdapter {


    private Context context;
    private LayoutInflater layoutInflater;
    private List<PurchasesWithRP> listData;

    public ProductsInReceiptAdapter(Context aContext, List<PurchasesWithRP> listData) {
        this.context = aContext;
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
    }

    /**
     * If the current list is empty, the given list object itself becomes the backing list, so
     * later appends modify the caller's list. Otherwise the lines are appended without merging
     * duplicates, and no change notification is sent.
     */
    public void addData(List<PurchasesWithRP> aListData){
        if (listData.isEmpty()){
            listData = aListData;
        }else {
            listData.addAll(aListData);
        }
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View rowView = convertView;
        DecimalFormat df = new DecimalFormat("0.00");
        // Child views are looked up only for a newly inflated row and cached in the tag; a
        // recycled row reuses its holder.
        if (convertView == null) {
            rowView = layoutInflater.inflate(R.layout.listrow_products_in_receipt, null);

            holder = new ViewHolder();
            holder.txtProduct = rowView.findViewById(R.id.txtProductInR);
            holder.txtPrice = rowView.findViewById(R.id.txtPrice);
            holder.txtCount = rowView.findViewById(R.id.txtCount);
            holder.txtSum = rowView.findViewById(R.id.txtSum);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder)rowView.getTag();
        }

        // A null name, or one that is blank after trimming, shows the unknown-product hint.
        if ((listData.get(position).prodName != null) && (listData.get(position).prodName.trim().length() != 0)) {
            holder.txtProduct.setText(listData.get(position).prodName);
        }else {
            holder.txtProduct.setText(R.string.hint_unknown_product);
        }
        // Each number is formatted to two decimals, e.g. a count of 2 prints as 2.00 and a price
        // of 49.9 as 49.90.
        holder.txtPrice.setText(df.format(listData.get(position).price));
        holder.txtCount.setText(df.format(listData.get(position).count));
        holder.txtSum.setText(df.format(listData.get(position).sum));
        return rowView;
    }

    static class ViewHolder {
        TextView txtProduct;
        TextView txtPrice;
        TextView txtCount;
        TextView txtSum;
}
}
