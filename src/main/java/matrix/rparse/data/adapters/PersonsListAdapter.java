/*
 * Binds Person items into rows that show the name and a logo tinted in the person's colour.
 * Selected positions are highlighted, and the list is filtered to people whose name contains the
 * search text.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.entities.Person;

/**
 * Selectable list of persons: the round logo in the person's colour and the name.
 */
public class PersonsListAdapter extends FilterableAdapter<Person> {

    public PersonsListAdapter(Context aContext, List<Person> listData) {
        super(aContext, listData);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when none is recycled. The ViewHolder tag caches its two views
        // for later binds.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listrow_person, null);
            holder = new ViewHolder();
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.imgLogo = (ImageView) convertView.findViewById(R.id.imgLogo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position indexes the filtered list, which matches the indexing of isSelected.
        final Person person = listFiltered.get(position);

        // Both states are set because a recycled row keeps the background of the person it showed
        // before.
        if (isSelected[position]) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.material_green100));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.txtName.setText(person.name);
        // The tint is applied on every bind, since a recycled logo still carries the previous
        // person's colour.
        Misc.setViewDrawableColor(holder.imgLogo, person.color);

        return convertView;
    }

    @Override
    boolean isListItemMatchFilter(Person item, CharSequence cs) {
        // A person with no name never matches. The name is lower-cased before the substring check.
        return item.name != null && item.name.toLowerCase().contains(cs.toString());
    }

    static class ViewHolder {
        TextView txtName;
        ImageView imgLogo;
    }
}
