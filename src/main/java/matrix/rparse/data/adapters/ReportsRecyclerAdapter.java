/*
 * Shows report menu entries as cards with a name, a description and an icon chosen by report type.
 * onCreateViewHolder inflates cardrow_reports, the holder wires each card to onItemClickListener,
 * and onBindViewHolder fills it from listFiltered.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import matrix.rparse.R;
import matrix.rparse.data.entities.reports.ReportMenuItem;

public class ReportsRecyclerAdapter extends FilterableRecyclerAdapter<ReportMenuItem> {

    public ReportsRecyclerAdapter(Context aContext, List<ReportMenuItem> listData) {
        super(aContext, listData);
    }


    // region Implemented methods
    @Override
    public int getItemCount() {
        return listFiltered.size();
    }

    @Override
    public List<ReportMenuItem> getList() {
        // Returns the listFiltered object itself, so changes made through it alter what the
        // adapter shows.
        return listFiltered;
    }

    @Override
    boolean isListItemMatchFilter(ReportMenuItem item, CharSequence filter) {
        // Returns false for every item, so no report matches any filter text.
        return false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportMenuItem item = listFiltered.get(position);
        ReportsRecyclerAdapter.ViewHolder hholder = (ReportsRecyclerAdapter.ViewHolder) holder;

        hholder.txtName.setText(item.getName());
        hholder.txtDescription.setText(item.getDescription());

        // Only TABLE, BAR and PIE set an icon; any other type would leave the image from the
        // card's previous bind.
        switch (item.getType()) {
            case TABLE:
                hholder.imgType.setImageResource(R.drawable.report);
                break;
            case BAR:
                hholder.imgType.setImageResource(R.drawable.stats_column_chart);
                break;
            case PIE:
                hholder.imgType.setImageResource(R.drawable.stats_pie_chart);
                break;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.cardrow_reports, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void removeAt(int position) {
        // Removes from listFiltered only; notifyItemRangeChanged then rebinds the items that
        // follow so their positions refresh. For example, removing position 1 from four items
        // leaves three and rebinds from position 1.
        listFiltered.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, listFiltered.size());
    }

    // endregion

    // region View holder

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        TextView txtDescription;
        ImageView imgType;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setTag(this);

            txtName = itemView.findViewById(R.id.txtName);
            txtDescription = itemView.findViewById(R.id.txtDescr);
            imgType = itemView.findViewById(R.id.imgLogo);

            // The listener is read once here, so setOnItemClickListener must be called before
            // holders are created.
            itemView.setOnClickListener(onItemClickListener);
        }
    }

    //endregion
}
