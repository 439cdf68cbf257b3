/*
 * Shows the sync history as rows of the listrow_syncs layout, one per Syncs record. Each row shows
 * the sync time, a success or error label, the JSON file name, the response code and message, and
 * the optional from and to dates. getView reuses rows through the ViewHolder tag and highlights
 * selected positions from isSelected, indexed by the same position as listFiltered.
 * isListItemMatchFilter matches the query against the file name, the response code and the
 * response message.
 */
package matrix.rparse.data.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import matrix.rparse.App;
import matrix.rparse.R;
import matrix.rparse.data.entities.Syncs;

/**
 * Адаптер списка синхронизаций
 */

public class SyncsListAdapter extends FilterableAdapter<Syncs> {

    public SyncsListAdapter(Context aContext, List<Syncs> listData) {
        super(aContext, listData);
    }

    @SuppressLint({"DefaultLocale", "SimpleDateFormat"})
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // The formatter is built on each call with pattern day.month.year hours:minutes on a
        // 24-hour clock, using the default locale and time zone.
        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        ViewHolder holder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listrow_syncs, null);
            holder = new ViewHolder();

            holder.txtSyncDate = (TextView) convertView
                    .findViewById(R.id.txtSyncDate);
            holder.txtSyncComplete = (TextView) convertView
                    .findViewById(R.id.txtSyncComplete);
            holder.txtSyncFromDate = (TextView) convertView
                    .findViewById(R.id.txtSyncFromDate);
            holder.txtSyncToDate = (TextView) convertView
                    .findViewById(R.id.txtSyncToDate);
            holder.txtSyncJson = (TextView) convertView
                    .findViewById(R.id.txtSyncJson);
            holder.txtSyncResponseCode = (TextView) convertView
                    .findViewById(R.id.txtSyncRespCode);
            holder.txtSyncResponseMessage = (TextView) convertView
                    .findViewById(R.id.txtSyncRespMessage);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // position indexes the filtered list.
        final Syncs sync = listFiltered.get(position);

        // Заливка выделенной настройки
        convertView.setBackgroundColor(Color.TRANSPARENT);
        if(isSelected[position]) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.material_green100));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        // The label strings come from the application context held by App, not from the adapter's
        // context.
        String sync_complete = App.getAppContext().getResources().getString(R.string.text_complete);
        String sync_not_complete = App.getAppContext().getResources().getString(R.string.text_error);

        // sync.date is formatted with no null check, so every record must have a date; fromDate
        // and toDate are checked below.
        holder.txtSyncDate.setText(formatter.format(sync.date));
        // Only complete equal to 1 counts as success. Any other value shows the error label in red
        // and also turns the response message red, while success resets the message to the
        // secondary color so that a recycled row does not stay red.
        if (sync.complete == 1) {
            holder.txtSyncComplete.setText(sync_complete);
            holder.txtSyncComplete.setTextColor(Color.GREEN);
            holder.txtSyncResponseMessage.setTextColor(context.getResources().getColor(R.color.secondary_text));
        } else {
            holder.txtSyncComplete.setText(sync_not_complete);
            holder.txtSyncComplete.setTextColor(Color.RED);
            holder.txtSyncResponseMessage.setTextColor(Color.RED);
        }

        holder.txtSyncJson.setText(sync.json_file);
        // The file view is hidden when json_file is null and shown again otherwise, because a
        // recycled row may have been hidden before.
        if(sync.json_file == null) holder.txtSyncJson.setVisibility(View.GONE);
        else holder.txtSyncJson.setVisibility(View.VISIBLE);

        // responseCode is printed as a plain number, so a code of 0 shows as "0".
        holder.txtSyncResponseCode.setText(String.valueOf(sync.responseCode));

        holder.txtSyncResponseMessage.setText(sync.responseMessage);

        // A null fromDate or toDate blanks its view instead of keeping the recycled row's old
        // value.
        if (sync.fromDate != null) {
            holder.txtSyncFromDate.setText(formatter.format(sync.fromDate));
        } else {
            holder.txtSyncFromDate.setText("");
        }

        if (sync.toDate != null) {
            holder.txtSyncToDate.setText(formatter.format(sync.toDate));
        } else {
            holder.txtSyncToDate.setText("");
        }
        return convertView;
    }

    @Override
    boolean isListItemMatchFilter(Syncs item, CharSequence cs) {
        // A response code of 0 never matches. Other codes match as digit substrings, e.g. 404
        // matches the query "40". The file name and message are lowercased, cs is used as passed,
        // and null fields never match.
        return (item.json_file !=null && item.json_file.toLowerCase().contains(cs.toString()))
                || (item.responseCode !=0 && String.valueOf(item.responseCode).toLowerCase().contains(cs.toString()))
                || (item.responseMessage != null && item.responseMessage.toLowerCase().contains(cs.toString()));
    }

    /**
     * Row cache for the seven sync fields, stored in the row tag.
     */
    static class ViewHolder {
        TextView txtSyncComplete;
        TextView txtSyncJson;
        TextView txtSyncDate;
        TextView txtSyncFromDate;
        TextView txtSyncToDate;
        TextView txtSyncResponseCode;
        TextView txtSyncResponseMessage;
    }
}
