/*
 * Shows super-categories as cards in a RecyclerView, each with an expandable block of subcategory
 * rows and product and shop counts. Counts for both levels are looked up by id in a separate
 * CategoryWithCounts list, which reinit replaces together with the card data. Each card's expanded
 * or collapsed state is kept in the inherited isSelected array: the expand and collapse buttons
 * flip it through toggleSelection, and onBindViewHolder reads it to restore the card's layout when
 * a holder is reused. Clicks on the title, the new-subcategory button and each child row go to the
 * shared onItemClickListener, with the holder stored as the view's tag.
 */
package matrix.rparse.data.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;

import java.util.ArrayList;
import java.util.List;

import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.CategorySuperWithCategoryList;
import matrix.rparse.data.entities.CategoryWithCounts;

public class CategorySuperRecyclerExpAdapter extends FilterableRecyclerAdapter<CategorySuperWithCategoryList> {
    /**
     * Flat list keyed by id that holds counts for super-categories and subcategories alike;
     * onBindViewHolder searches it linearly for each card and for each child row.
     */
    private List<CategoryWithCounts> listWithCounts; //list of categories and their counts for particular category

    public CategorySuperRecyclerExpAdapter(Context aContext, List<CategorySuperWithCategoryList> lEntries, List<CategoryWithCounts> lCounts) {
        super(aContext, lEntries);
        this.listWithCounts = lCounts;
    }
    public CategorySuperRecyclerExpAdapter(Context aContext, List<CategorySuperWithCategoryList> lEntries, List<CategoryWithCounts> lCounts, boolean[] isSelected) {
        super(aContext, lEntries, isSelected);
        this.listWithCounts = lCounts;
    }

    private void addListWithCounts(List<CategoryWithCounts> cc) {
        // When the current list is empty, the given list is adopted as is rather than copied, so
        // later appends go into the caller's list.
        if(listWithCounts.isEmpty()) {
            listWithCounts = cc;
        }
        else {
            listWithCounts.addAll(cc);
        }
    }

    /**
     * Order matters: the old entries are cleared and a fresh counts list is created before the new
     * data is added, so addListWithCounts takes the empty branch and adopts cc. The selection
     * array is set last, once the new entries are in place.
     */
    public void reinit(List<CategorySuperWithCategoryList> listData, List<CategoryWithCounts> cc, boolean[] isSelectedArray) {
        clearList();
        listWithCounts = new ArrayList<>();
        addData(listData);
        addListWithCounts(cc);
        setSelected(isSelectedArray);
    }

    @Override
    public int getItemCount() {
        return listFiltered.size();
    }

    @Override
    boolean isListItemMatchFilter(CategorySuperWithCategoryList sc, CharSequence filter) {
        // A card matches when its super-category name or any of its subcategory names contains the
        // lowercased filter; for example, filter "milk" keeps a card "Food" that has a subcategory
        // "Milk". A null entry or a null super-category never matches.
        if(sc != null) {
            if (sc.categorySuper != null) {
                if ((sc.categorySuper.name != null && sc.categorySuper.name.toLowerCase().contains(filter.toString()))) {
                    return true;
                }
                if(sc.categoryList != null && !sc.categoryList.isEmpty()) {
                    for (Category category : sc.categoryList) {
                        if ((category.name != null && category.name.toLowerCase().contains(filter.toString()))) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {

        private TextView editCategorySuper, txtProdsCount, txtShopsCount;

        private LinearLayout linearLayout_childItems;
        private Button btnCollapse, btnExpand, btnNewSubcategory;

        private ImageView imgProdsCount, imgShopsCount;
        private Context context;

        /**
         * Builds the card's views once per holder. Tags on the title and the new-subcategory
         * button point back to this holder, so the shared click listener can find which card was
         * tapped.
         */
        CardViewHolder(View view) {
            super(view);

            context = view.getContext();

            editCategorySuper = (TextView) view.findViewById(R.id.editCategorySuper);
            editCategorySuper.setTag(this);
            txtProdsCount = (TextView) view.findViewById(R.id.txtProdsCount);
            txtShopsCount = (TextView) view.findViewById(R.id.txtShopsCount);

            linearLayout_childItems = (LinearLayout) view.findViewById(R.id.ll_child_items);

            btnCollapse = (Button) view.findViewById(R.id.btnCollapse);
            btnExpand = (Button) view.findViewById(R.id.btnExpand);

            btnNewSubcategory = (Button) view.findViewById(R.id.btnNewSubcategory);
            btnNewSubcategory.setTag(this);

            imgProdsCount = (ImageView) view.findViewById(R.id.imgProdsCount);
            imgShopsCount = (ImageView) view.findViewById(R.id.imgShopsCount);

            // Child rows start hidden; onBindViewHolder sets their final visibility from the
            // stored state.
            linearLayout_childItems.setVisibility(View.GONE);

            //find max category list in set, and add subcategories to collapsible list
            int listMaxSize = 0;
            // Child rows are built once per holder. Their number is the largest categoryList in
            // listFiltered when the holder is created. Cards bound later with more subcategories
            // get extra rows added on bind.
            for(int cardCur = 0; cardCur < listFiltered.size(); cardCur++) {
                int cSize = listFiltered.get(cardCur).categoryList.size();
                if(cSize > listMaxSize) listMaxSize = cSize;
            }

            addChildRows(listMaxSize);

            btnNewSubcategory.setOnClickListener(onItemClickListener);
            editCategorySuper.setOnClickListener(onItemClickListener);

            // Collapse and expand change the visibility of the child block and the buttons
            // directly. They then flip the stored state at the holder's adapter position, so the
            // same layout is shown when the card is bound again.
            btnCollapse.setOnClickListener(v -> {
                linearLayout_childItems.setVisibility(View.GONE);
                btnNewSubcategory.setVisibility(View.GONE);
                btnCollapse.setVisibility(View.GONE);
                btnExpand.setVisibility(View.VISIBLE);

                //update stored expand state
                toggleSelection(getAdapterPosition());
            });

            btnExpand.setOnClickListener(v -> {
                linearLayout_childItems.setVisibility(View.VISIBLE);
                btnNewSubcategory.setVisibility(View.VISIBLE);
                btnCollapse.setVisibility(View.VISIBLE);
                btnExpand.setVisibility(View.GONE);
                //update stored expand state
                toggleSelection(getAdapterPosition());
            });
        }

        /** Adds subcategory rows until the holder has count of them. */
        void addChildRows(int count) {
            // The loop starts at the current child count, so this method only adds rows and keeps
            // the existing ones; a count at or below that number adds nothing. For example, with 3
            // rows and a count of 5, rows 3 and 4 are inflated.
            for(int i = linearLayout_childItems.getChildCount(); i < count; i++) {
                final View child = layoutInflater.inflate(R.layout.listrow_category, linearLayout_childItems, false);
                // The row's id is set to its index in the block, so a click handler can tell which
                // subcategory row was tapped.
                child.setId(i);

                child.setTag(this);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );

                child.setOnClickListener(onItemClickListener);

                linearLayout_childItems.addView(child, layoutParams);
            }
        }
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view = layoutInflater.inflate(R.layout.cardrow_categorysuper, viewGroup, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position indexes listFiltered, which also backs getItemCount.
        final CategorySuperWithCategoryList item = listFiltered.get(position);

        CardViewHolder vholder = (CardViewHolder) holder;
        vholder.editCategorySuper.setText(item.categorySuper.name);

        Misc.setViewDrawableColor(vholder.editCategorySuper, item.categorySuper.color);

        // The card's icons are tinted with one resource color when the super-category color equals
        // this exact value, and with white otherwise.
        if(item.categorySuper.color == 117440512) {
            vholder.imgProdsCount.setColorFilter(context.getResources().getColor(R.color.color18));
            vholder.imgShopsCount.setColorFilter(context.getResources().getColor(R.color.color18));
        }
        else {
            vholder.imgProdsCount.setColorFilter(context.getResources().getColor(R.color.white));
            vholder.imgShopsCount.setColorFilter(context.getResources().getColor(R.color.white));
        }

        // The first counts entry whose id equals the super-category id fills the card's counts;
        // when none matches, the count texts are left as they were.
        List<CategoryWithCounts> cc = new ArrayList<> (Collections2.filter(listWithCounts, new Predicate<CategoryWithCounts>() {
            @Override
            public boolean apply(CategoryWithCounts cWC) {
                return (cWC.id == item.categorySuper.id);
            }
        }));
        if(!cc.isEmpty()) {
            vholder.txtProdsCount.setText(String.valueOf(cc.get(0).countProds));
            vholder.txtShopsCount.setText(String.valueOf(cc.get(0).countShops));
        }

        //get the state true or false of item in isSelected[] array
        if(isSelected[position]) {
            // Reading isSelected here restores the expanded or collapsed layout for a recycled
            // holder, mirroring what the expand and collapse listeners did.
            vholder.linearLayout_childItems.setVisibility(View.VISIBLE);
            vholder.btnNewSubcategory.setVisibility(View.VISIBLE);
            vholder.btnCollapse.setVisibility(View.VISIBLE);
            vholder.btnExpand.setVisibility(View.GONE);
        }
        else {
            vholder.linearLayout_childItems.setVisibility(View.GONE);
            vholder.btnNewSubcategory.setVisibility(View.GONE);
            vholder.btnCollapse.setVisibility(View.GONE);
            vholder.btnExpand.setVisibility(View.VISIBLE);
        }

        // Makes sure the holder has at least as many rows as this card has subcategories, since it
        // may have been built when all lists were smaller.
        vholder.addChildRows(item.categoryList.size());

        // Every row is first made visible, then rows past the subcategory count are hidden; with 5
        // rows and 3 subcategories, rows 0 to 2 show and rows 3 and 4 are gone.
        int childCount = vholder.linearLayout_childItems.getChildCount();
        for (int i = 0; i < childCount; i++) {
            vholder.linearLayout_childItems.getChildAt(i).setVisibility(View.VISIBLE);
        }

        int category_size = item.categoryList.size();
        if(category_size < childCount) {
            for(int i = category_size; i < childCount; i++) {
                vholder.linearLayout_childItems.getChildAt(i).setVisibility(View.GONE);
            }
        }

        for(int i = 0; i < category_size; i++) {
            View childView = vholder.linearLayout_childItems.getChildAt(i);

            // Missing rows are added above, so this is not expected to be null.
            if(childView != null) {
                TextView editCategory = (TextView) childView.findViewById(R.id.editCategory);
                editCategory.setText(item.categoryList.get(i).name);
                // Each child row takes the super-category color for its name background and for
                // its count icons.
                editCategory.setBackgroundColor(item.categorySuper.color);

                TextView txtShopsCount = (TextView) childView.findViewById(R.id.txtShopsCount);
                TextView txtProdsCount = (TextView) childView.findViewById(R.id.txtProdsCount);

                ImageView imgShopsCount = (ImageView) childView.findViewById(R.id.imgShopsCount);
                ImageView imgProdsCount = (ImageView) childView.findViewById(R.id.imgProdsCount);

                imgShopsCount.setColorFilter(item.categorySuper.color);
                imgProdsCount.setColorFilter(item.categorySuper.color);

                // A copy of the loop index is needed because the anonymous Predicate can only
                // capture a variable that does not change.
                final int finalTextViewIndex = i;
                // The subcategory's counts come from the first entry with its id; without a match
                // the row's counts keep their previous text.
                List<CategoryWithCounts> cc2 = new ArrayList<> (Collections2.filter(listWithCounts, new Predicate<CategoryWithCounts>() {
                    @Override
                    public boolean apply(CategoryWithCounts cWC) {
                        return (cWC.id == item.categoryList.get(finalTextViewIndex).id);
                    }
                }));
                if(!cc2.isEmpty()) {
                    txtProdsCount.setText(String.valueOf(cc2.get(0).countProds));
                    txtShopsCount.setText(String.valueOf(cc2.get(0).countShops));
                }
            }
        }
    }
}
