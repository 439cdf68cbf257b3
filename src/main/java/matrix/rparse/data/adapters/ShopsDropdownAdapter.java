/*
 * Feeds a dropdown with shops. getList queries ShopsWithData rows by name through the shops DAO on
 * the inherited db. setText shows the common name as primary text, falling back to the legal name,
 * and the INN as secondary text.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

import matrix.rparse.data.entities.ShopsWithData;

/**
 * Адаптер Dropdown для списка магазинов. Выборка идет из {@link ShopsWithData}.
 */

public class ShopsDropdownAdapter extends DropdownAdapter<ShopsWithData> {

    public ShopsDropdownAdapter(Context context, int resource, List<ShopsWithData> dataList) {
        super(context, resource, dataList);
    }

    @Override
    protected List<ShopsWithData> getList(String name) {
        return db.getShopsDao().getShopsWithDataByName(name);
    }

    @Override
    protected void setText(TextView txtPrimary, TextView txtSecondary, int position) {
        // A null or empty common_name falls back to name, which may itself be null and then leaves
        // the primary text empty.
        if (dataList.get(position).common_name == null || dataList.get(position).common_name.equals("")) {
            txtPrimary.setText(dataList.get(position).name);
        } else {
            txtPrimary.setText(dataList.get(position).common_name);
        }
        txtSecondary.setText(dataList.get(position).inn);
    }
}
