/*
 * Shows a history of purchase lines: the date, one label whose content depends on the hosting
 * screen, and the price, count and sum to two decimals. The list is read as given, with no
 * filtering and no data changes after construction.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import matrix.rparse.R;
import matrix.rparse.data.activities.details.CategorySuperDetailsActivity;
import matrix.rparse.data.activities.details.ProductDetailsActivity;
import matrix.rparse.data.activities.details.ProductGroupDetailsActivity;
import matrix.rparse.data.activities.details.ShopDetailsActivity;
import matrix.rparse.data.activities.details.SubcategoryDetailsActivity;
import matrix.rparse.data.entities.PurchasesWithRP;

public class PurchasesListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<PurchasesWithRP> listData;

    public PurchasesListAdapter(Context aContext, List<PurchasesWithRP> listData) {
        this.context = aContext;
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
    }

    @Override
    public int getCount() {
        // A null backing list reports zero rows, so the ListView asks for no views.
        return listData != null ? listData.size() : 0;
    }

    @Override
    public PurchasesWithRP getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View rowView = convertView;
        // Dates print as day.month.year followed by 24-hour time; both formatters are created
        // again on each bind.
        DateFormat df = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        DecimalFormat dfdec = new DecimalFormat("0.00");
        // Child views are looked up only for a newly inflated row and cached in its tag.
        if (convertView == null) {
            rowView = layoutInflater.inflate(R.layout.listrow_productpurchases, null);

            holder = new ViewHolder();
            holder.txtDate = rowView.findViewById(R.id.date);
            holder.txtShop = rowView.findViewById(R.id.shop);
            holder.txtPrice = rowView.findViewById(R.id.txtPrice);
            holder.txtCount = rowView.findViewById(R.id.txtCount);
            holder.txtSum = rowView.findViewById(R.id.txtSum);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder)rowView.getTag();
        }

        // A null receipt date shows an empty field, so a recycled row does not keep an earlier
        // date.
        if (listData.get(position).recDate == null) {
            holder.txtDate.setText("");
        } else {
            holder.txtDate.setText(df.format(listData.get(position).recDate));
        }
        // Price, count and sum are formatted to two decimals, e.g. 7 prints as 7.00.
        holder.txtPrice.setText(dfdec.format((listData.get(position).price)));
        holder.txtCount.setText(dfdec.format((listData.get(position).count)));
        holder.txtSum.setText(dfdec.format((listData.get(position).sum)));
        // The product and product-group details screens show the shop name in this field. The
        // checks have no else, so a context matching more than one type gets the text of the last
        // match.
        if (context instanceof ProductDetailsActivity){
            holder.txtShop.setText(listData.get(position).shopName);
        }
        if (context instanceof ProductGroupDetailsActivity){
            holder.txtShop.setText(listData.get(position).shopName);
        }
        // The shop, subcategory and super-category details screens show the product name in this
        // field instead; any other context leaves the field unchanged.
        if (context instanceof ShopDetailsActivity){
            holder.txtShop.setText(listData.get(position).prodName);
        }
        if (context instanceof SubcategoryDetailsActivity){
            holder.txtShop.setText(listData.get(position).prodName);
        }
        if (context instanceof CategorySuperDetailsActivity){
            holder.txtShop.setText(listData.get(position).prodName);
        }
        return rowView;
    }

    static class ViewHolder {
        TextView txtDate;
        TextView txtShop;
        TextView txtPrice;
        TextView txtCount;
        TextView txtSum;
    }

}
