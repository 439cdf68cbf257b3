/*
 * Shows people as cards with a name and a colour mark in a RecyclerView; filtering by name and
 * selection come from the base class. onCreateViewHolder inflates a card whose holder finds the
 * name and logo views and attaches the click listener, and onBindViewHolder fills them from
 * listFiltered. reinit replaces the whole content with a new list.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.entities.Person;

public class PersonsRecyclerAdapter extends FilterableRecyclerAdapter<Person> {

    public PersonsRecyclerAdapter(Context context, List<Person> persons) {
        super(context, persons);
    }

    @Override
    public int getItemCount() {
        return listFiltered.size();
    }

    @Override
    public List<Person> getList() {
        return listFiltered;
    }

    @Override
    boolean isListItemMatchFilter(Person input, CharSequence check) {
        boolean result = false;
        if (input == null) {
            return false;
        }

        // Check arrives lower-cased from the base filter, so "ab" matches "Abc". A null person or
        // a null name never matches.
        if (input.name != null && input.name.toLowerCase().contains(check.toString())) {
            result = true;
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Person person = listFiltered.get(i);
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.txtName.setText(person.name);
        Misc.setViewDrawableColor(viewHolder.imgLogo, person.color);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = null;
        ViewHolder viewHolder = null;

        view = layoutInflater.inflate(R.layout.cardrow_person, viewGroup, false);    // разметка элемента
        viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    public void reinit(List<Person> persons) {
        clearList();
        addData(persons);
    }

    @Override
    public void removeAt(int position) {
        listFiltered.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, listFiltered.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        ImageView imgLogo;

        public ViewHolder(View view) {
            super(view);
            // The holder is stored as the card's tag, so the shared click listener can get it back
            // from the clicked view.
            view.setTag(this);
            txtName = (TextView) view.findViewById(R.id.txtName);
            imgLogo = (ImageView) view.findViewById(R.id.imgLogo);

            view.setOnClickListener(onItemClickListener);      // назначить обработчик нажатий
        }

    } // вьюхолдер
}
