/*
 * Builds each row of a filterable product list and lets the user rate a product from that row.
 * getView fills a new or recycled row from listFiltered, hides empty common-name and shop fields,
 * and paints the like and dislike icons from the stored score. A tap on either icon flips the
 * score and saves it on a thread-pool task; that task's callback redraws the list when it reports
 * a non-zero code. When a Firebase user is signed in and uploads are enabled, the tap also pushes
 * the product and its category to Firestore. Filtering keeps items whose name or common name
 * contains the constraint.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.firebase.auth.FirebaseUser;

import java.util.List;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.activities.details.ProductGroupDetailsActivity;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.database.asynctask.UpdateProductsTask;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.ProductsWithCategory;
import matrix.rparse.data.entities.ProductsWithStatEnhanced;
import matrix.rparse.data.firebase.Auth;
import matrix.rparse.data.firebase.FirestoreEngine;

public class ProductListAdapter extends FilterableAdapter<ProductsWithStatEnhanced> {

    public ProductListAdapter(Context aContext, List<ProductsWithStatEnhanced> listData) {
        super(aContext, listData);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // Auth, the signed-in user and the Firestore engine are fetched on every bind, and the
        // click listeners below capture them, so a row acts on the user state seen at its latest
        // bind.
        Auth auth = new Auth(context);
        final FirebaseUser user = auth.checkIsAuthFireBase();
        final FirestoreEngine firestore = ((App)App.getAppContext()).firestore;
        final ViewHolder holder;
        // A row is inflated only when no recycled view is given; its child views are looked up
        // once and cached in a ViewHolder stored as the view tag, which the else branch reads
        // back.
        if (convertView == null) {
            rowView = layoutInflater.inflate(R.layout.listrow_products, null);

            holder = new ViewHolder();
            holder.nameView = rowView.findViewById(R.id.txtShop);
            holder.cnView = rowView.findViewById(R.id.txtDate);
            holder.shopView = rowView.findViewById(R.id.shop);
            holder.imgLike = rowView.findViewById(R.id.imgLike);
            holder.imgDislike = rowView.findViewById(R.id.imgDislike);
            holder.txtMinMax = rowView.findViewById(R.id.txtMinMax);
            holder.txtProdCategory = rowView.findViewById(R.id.txtProdCategory);
            holder.txtLastPrice = rowView.findViewById(R.id.txtLastPrice);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder)rowView.getTag();
        }
        // Both rating icons carry the bound item as their tag, so code holding only the icon view
        // can reach the product.
        holder.imgLike.setTag(listFiltered.get(position));
        holder.imgDislike.setTag(listFiltered.get(position));

        final ProductsWithStatEnhanced productsWithStatEnhanced = listFiltered.get(position);
        // A null name, or one that is blank after trimming, shows the unknown-product hint instead
        // of an empty label.
        if ((productsWithStatEnhanced.name != null) && (productsWithStatEnhanced.name.trim().length() != 0)) {
            holder.nameView.setText(productsWithStatEnhanced.name);
        }else {
            holder.nameView.setText(R.string.hint_unknown_product);
        }
        // The background is reset because a recycled row may come from a selected position;
        // isSelected is indexed by the same position as listFiltered.
        rowView.setBackgroundColor(Color.TRANSPARENT);
        if (isSelected[position]) {
            rowView.setBackgroundColor(context.getResources().getColor(R.color.material_green100));
        } else {
            rowView.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.cnView.setText(productsWithStatEnhanced.common_name);
        holder.shopView.setText(productsWithStatEnhanced.shopName);

        String textPriceTmp = context.getResources().getString(R.string.text_product_price_delta);
        String textPrice =""; //min and max price

        // With more than one purchase both min and max fill the template, e.g. three purchases
        // with min 40 and max 55 fill both slots; with one purchase or none only maxPrice is
        // shown.
        if (productsWithStatEnhanced.countPurchases > 1){
            textPrice = String.format(textPriceTmp, String.valueOf(productsWithStatEnhanced.minPrice), String.valueOf(productsWithStatEnhanced.maxPrice));
        }else{
            textPrice = String.valueOf(productsWithStatEnhanced.maxPrice);
        }

        holder.txtMinMax.setText(textPrice);
        holder.txtLastPrice.setText(String.valueOf(productsWithStatEnhanced.lastPrice));

        // Without a category name the label is cleared and its drawable gets the fixed color value
        // below instead of category_color.
        if (productsWithStatEnhanced.category_name != null){
            holder.txtProdCategory.setText(productsWithStatEnhanced.category_name);
            Misc.setViewDrawableColor(holder.txtProdCategory, productsWithStatEnhanced.category_color);
        }else{
            holder.txtProdCategory.setText("");
            Misc.setViewDrawableColor(holder.txtProdCategory, 117440512);

        }

        // A null or empty common name collapses the view with GONE; the VISIBLE branch restores it
        // on recycled rows, and the shop field below follows the same rule.
        if (productsWithStatEnhanced.common_name == null || productsWithStatEnhanced.common_name.equals("")){
            holder.cnView.setVisibility(View.GONE);
        }else{
            holder.cnView.setVisibility(View.VISIBLE);
        }
        // On the product-group details screen the common name is always hidden, overriding the
        // check above.
        if (context instanceof ProductGroupDetailsActivity){
            holder.cnView.setVisibility(View.GONE);
        }

        if (productsWithStatEnhanced.shopName == null || productsWithStatEnhanced.shopName.equals("")){
            holder.shopView.setVisibility(View.GONE);
        }else{
            holder.shopView.setVisibility(View.VISIBLE);
        }

        // Built once per bind from the row's category name and color, and shared by both click
        // listeners for the Firestore upload.
        final Category tmpCategory = new Category(productsWithStatEnhanced.category_name, productsWithStatEnhanced.category_color);

        // Like toggles between scores 2 and 1: a product at 2 goes back to 1 with both icons gray,
        // and any other score becomes 2 with a green like icon. The product is read again from
        // listFiltered at the captured position when the click happens.
        holder.imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Products tmpProduct = listFiltered.get(position);
                if (tmpProduct.score == 2){
                    holder.imgLike.setColorFilter(ContextCompat.getColor(context, android.R.color.darker_gray));
                    holder.imgDislike.setColorFilter(ContextCompat.getColor(context, android.R.color.darker_gray));
                    tmpProduct.score = 1;
                }else{
                    holder.imgLike.setColorFilter(ContextCompat.getColor(context, android.R.color.holo_green_light));
                    holder.imgDislike.setColorFilter(ContextCompat.getColor(context, android.R.color.darker_gray));
                    tmpProduct.score = 2;
                 }

                // The changed product is saved off the UI thread; updateListener redraws the list
                // when the task reports a non-zero code.
                new UpdateProductsTask(updateListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, tmpProduct);

                // Firestore is updated only for a signed-in user with uploads enabled; the local
                // update above runs either way.
                if (user != null && firestore.isUploadNewEnabled()) {
                    ProductsWithCategory tmpProdWithC = new ProductsWithCategory(tmpProduct, tmpCategory);
                    firestore.updateProductsWithCategoryAuth(user, tmpProdWithC);
                }
            }
        });

        // Dislike mirrors like with score 0: a product at 0 returns to 1, and anything else
        // becomes 0 with a red dislike icon. For example, score 2 followed by a dislike gives 0,
        // and a second dislike gives 1.
        holder.imgDislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Products tmpProduct = listFiltered.get(position);
                if (tmpProduct.score == 0){
                    holder.imgLike.setColorFilter(ContextCompat.getColor(context, android.R.color.darker_gray));
                    holder.imgDislike.setColorFilter(ContextCompat.getColor(context, android.R.color.darker_gray));
                    tmpProduct.score = 1;
                }else{
                    holder.imgLike.setColorFilter(ContextCompat.getColor(context, android.R.color.darker_gray));
                    holder.imgDislike.setColorFilter(ContextCompat.getColor(context, android.R.color.holo_red_light));
                    tmpProduct.score = 0;
                }

                new UpdateProductsTask(updateListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, tmpProduct);

                if (user != null && firestore.isUploadNewEnabled()) {

                    ProductsWithCategory tmpProdWithC = new ProductsWithCategory(tmpProduct, tmpCategory);
                    firestore.updateProductsWithCategoryAuth(user, tmpProdWithC);
                }
            }
        });

        // Icon filters are set on every bind because a recycled row keeps its old filters; 0 is
        // dislike, 2 is like, and 1 or any other value leaves both icons gray.
        switch (productsWithStatEnhanced.score){
            case(0):{//dislike
                holder.imgLike.setColorFilter(ContextCompat.getColor(context, android.R.color.darker_gray));
                holder.imgDislike.setColorFilter(ContextCompat.getColor(context, android.R.color.holo_red_light));
                break;
            }
            case(1):{
                holder.imgLike.setColorFilter(ContextCompat.getColor(context, android.R.color.darker_gray));
                holder.imgDislike.setColorFilter(ContextCompat.getColor(context, android.R.color.darker_gray));
                break;
            }
            case(2):{//like
                holder.imgLike.setColorFilter(ContextCompat.getColor(context, android.R.color.holo_green_light));
                holder.imgDislike.setColorFilter(ContextCompat.getColor(context, android.R.color.darker_gray));
                break;
            }
            default:{
                holder.imgLike.setColorFilter(ContextCompat.getColor(context, android.R.color.darker_gray));
                holder.imgDislike.setColorFilter(ContextCompat.getColor(context, android.R.color.darker_gray));
            }

        }

        return rowView;
    }

    /**
     * Callback for UpdateProductsTask. The result must be an Integer; any non-zero code redraws
     * all rows, and 0 leaves the list as it is.
     */
    private IQueryState updateListener = new IQueryState() {
        @Override
        public void onTaskCompleted(Object result, String resultMessage) {
            int updResultCode = (int)result;
            if (updResultCode != 0){
                notifyDataSetChanged();
            }
        }
    };

    /**
     * Caches a row's child views so findViewById runs only when the row is inflated.
     */
    static class ViewHolder {
        TextView nameView;
        TextView cnView;
        TextView shopView;
        ImageView imgLike;
        ImageView imgDislike;

        TextView txtMinMax;
        TextView txtProdCategory;
        TextView txtLastPrice;
    }

    /**
     * Only the item's name and common name are lower-cased, and the constraint is matched exactly
     * as passed. A null field counts as no match for that field.
     */
    @Override
    boolean isListItemMatchFilter(ProductsWithStatEnhanced item, CharSequence constraint) {
        if ((item.name != null && item.name.toLowerCase().contains(constraint.toString()))
                || (item.common_name != null && item.common_name.toLowerCase().contains(constraint.toString()))){
            return true;
        }else{
            return false;
        }
    }

}
