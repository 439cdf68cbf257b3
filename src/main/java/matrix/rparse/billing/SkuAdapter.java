/*
 * Shows each product the engine has loaded in a row with its title, description, price and
 * purchase state, and on a tap hands the product to BillingEngine.launchPurchase. The purchase
 * state is read from BillingEngine's static map at bind time, so a row shows a newer state only
 * once it is bound again.
 */
package matrix.rparse.billing;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

import matrix.rparse.databinding.ListrowSkuBinding;

/**
 * The products of a BillingEngine with their price and purchase state. Tapping a product that is
 * not purchased yet starts its purchase flow.
 */
public class SkuAdapter extends RecyclerView.Adapter<SkuAdapter.ViewHolder> {

    private final Activity activity;
    private final BillingEngine billing;
    private final List<ProductDetails> listData;

    public SkuAdapter(Activity activity, BillingEngine billing) {
        this.activity = activity;
        this.billing = billing;
        // The list is taken once. BillingEngine.refresh assigns a new list to its field rather
        // than filling this one, so products loaded later appear only in a newly created adapter.
        this.listData = billing.getProductDetails();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ListrowSkuBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProductDetails item = listData.get(position);
        // False until the billing client has reported this product as purchased.
        boolean purchased = BillingEngine.getPurchaseState(item.getProductId());
        ProductDetails.OneTimePurchaseOfferDetails offer = item.getOneTimePurchaseOfferDetails();

        holder.binding.skuTitle.setText(item.getTitle());
        holder.binding.skuDescription.setText(item.getDescription());
        // Empty when the product has no one-time offer.
        holder.binding.skuPrice.setText(offer != null ? offer.getFormattedPrice() : "");
        holder.binding.skuState.setText(purchased ? "Куплено" : "Не куплено");
        // Set on every bind because holders are recycled: a purchased row must clear any listener
        // a previous row left behind.
        holder.itemView.setOnClickListener(purchased ? null : v -> billing.launchPurchase(activity, item));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ListrowSkuBinding binding;

        ViewHolder(ListrowSkuBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
