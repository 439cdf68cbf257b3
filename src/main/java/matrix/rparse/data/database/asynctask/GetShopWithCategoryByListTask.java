package matrix.rparse.data.database.asynctask;

import java.util.ArrayList;
import java.util.List;

import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.entities.ShopsWithCategory;

/**
 * Pairs each given shop with its category row, looked up by the shop's category id.
 */
public class GetShopWithCategoryByListTask extends QueryTask<List<ShopsWithCategory>>{
    private List<Shops> inputList;

    public GetShopWithCategoryByListTask(IQueryState listener, List<Shops> inputList){
        super(listener);
        this.inputList = inputList;
    }

    @Override
    protected List<ShopsWithCategory> doInBackground(Void... voids) {
        List<ShopsWithCategory> output = new ArrayList<>();
        Category temp;
        for (Shops item : inputList) {
            // One category query runs per shop; a shop whose category id finds no row is left out,
            // so the output can be shorter than the input.
            temp = db.getCategoryDao().getCategoryById(item.category);
            if(temp != null) output.add(new ShopsWithCategory(item, temp));
        }
        return output;
    }
}
