/*
 * Loads one page of product statistics, choosing among 24 DAO queries by three inputs: whether a
 * search term is set, whether a ListFilter is set, and which sort id was given. doInBackground
 * picks one of four private helpers from the null state of searchString and filter. Each helper
 * switches on the sort id and, in the filtered variants, on the filter's score and categories.
 * Every query gets the inherited payments array plus limit and offset for paging. After the page
 * is fetched, each row's lastPrice is filled by one more purchases query per product.
 */
package matrix.rparse.data.database.asynctask;

import java.util.List;

import matrix.rparse.ListFilter;
import matrix.rparse.R;
import matrix.rparse.data.entities.ProductsWithStatEnhanced;

public class GetProductsEnhancedLimitTask extends QueryTask<List<ProductsWithStatEnhanced>>{
    /**
     * Search text; null selects the non-search queries, otherwise it is sent wrapped in % signs.
     */
    private String searchString;
    /**
     * Optional ListFilter; null selects the unfiltered queries, otherwise its score and categories
     * pick among three query shapes.
     */
    private ListFilter filter;
    /**
     * Compared against R.id.radioAlph and R.id.radioDate; any other value, 0 included, falls to
     * the count-ordered queries.
     */
    private int sort;
    /**
     * Paging window; limit and offset are passed unchanged to whichever DAO query is chosen.
     */
    private int limit;
    private int offset;

    /**
     * Only stores the arguments; every choice of query is made later in doInBackground from these
     * fields.
     */
    public GetProductsEnhancedLimitTask(IQueryState listener,
                                        String searchString,
                                        ListFilter filter,
                                        int sort,
                                        int limit,
                                        int offset){
        super(listener);
        this.filter = filter;
        this.searchString = searchString;
        this.limit = limit;
        this.offset = offset;
        this.sort = sort;
    }

    /**
     * Case with neither search nor filter: name order for radioAlph, date order for radioDate,
     * count order for every other id.
     */
    private List<ProductsWithStatEnhanced> simpleSort(int sort){
        switch (sort){
            case R.id.radioAlph:
                return db.getProductsDao()
                        .getProductsWithStatEnhancedByNameLimit(payments,
                                                                limit,
                                                                offset);
            case R.id.radioDate:
                return db.getProductsDao()
                        .getProductsWithStatEnhancedByDateLimit(payments,
                                                                limit,
                                                                offset);
            default:
                return db.getProductsDao()
                        .getProductsWithStatEnhancedByCountLimit(payments,
                                                                 limit,
                                                                 offset);
        }
    }

    /**
     * Each sort branch applies the same three-way rule: score == -1 means no score constraint, so
     * the category-only query runs; otherwise null categories gives the score-only query;
     * otherwise both constraints are passed. For example, score 4 with categories null gives
     * ...ByDateFilterScoreLimit under radioDate, and score -1 with categories {2, 5} gives
     * ...FilterCatLimit.
     */
    private List<ProductsWithStatEnhanced> sortWithFilter(int sort,
                                                          ListFilter filter){
        int score = filter.getScore();
        int[] categories = filter.getCategories();
        switch (sort){
            case R.id.radioAlph:
                // The score test comes first, so score -1 picks the category query whatever
                // categories holds.
                if(score == -1){
                    return db.getProductsDao()
                            .getProductsWithStatEnhancedByNameFilterCatLimit(payments,
                                                                             limit,
                                                                             offset,
                                                                             categories);
                }else if(categories == null) {
                    return db.getProductsDao()
                            .getProductsWithStatEnhancedByNameFilterScoreLimit(payments,
                                                                               limit,
                                                                               offset,
                                                                               score);
                }else {
                    return db.getProductsDao()
                            .getProductsWithStatEnhancedByNameFilterCatScoreLimit(payments,
                                                                                  limit,
                                                                                  offset,
                                                                                  categories,
                                                                                  score);
                }
            case R.id.radioDate:
                if(score == -1){
                    return db.getProductsDao()
                            .getProductsWithStatEnhancedByDateFilterCatLimit(payments,
                                                                             limit,
                                                                             offset,
                                                                             categories);
                }else if(categories == null) {
                    return db.getProductsDao()
                            .getProductsWithStatEnhancedByDateFilterScoreLimit(payments,
                                                                               limit,
                                                                               offset,
                                                                               score);
                }else {
                    return db.getProductsDao()
                            .getProductsWithStatEnhancedByDateFilterCatScoreLimit(payments,
                                                                                  limit,
                                                                                  offset,
                                                                                  categories,
                                                                                  score);
                }
            default:
                // The default branch covers every sort id other than radioAlph and radioDate and
                // uses the count-ordered variants.
                if(score == -1){
                    return db.getProductsDao()
                            .getProductsWithStatEnhancedByCountFilterCatLimit(payments,
                                                                             limit,
                                                                             offset,
                                                                             categories);
                }else if(categories == null) {
                    return db.getProductsDao()
                            .getProductsWithStatEnhancedByCountFilterScoreLimit(payments,
                                                                               limit,
                                                                               offset,
                                                                               score);
                }else {
                    return db.getProductsDao()
                            .getProductsWithStatEnhancedByCountFilterCatScoreLimit(payments,
                                                                                  limit,
                                                                                  offset,
                                                                                  categories,
                                                                                  score);
                }
        }
    }

    /**
     * Search-only case; the term is wrapped in %, the SQL LIKE wildcard, so a search for milk
     * sends %milk% and asks for a substring match.
     */
    private List<ProductsWithStatEnhanced> sortWithSearch(int sort, String searchString){
        switch(sort){
            case R.id.radioAlph:
                return db.getProductsDao()
                        .getProductsWithStatEnhancedByNameSearchLimit(payments,
                                                                      limit,
                                                                      offset,
                                                                      "%" + searchString + "%");
            case R.id.radioDate:
                return db.getProductsDao()
                        .getProductsWithStatEnhancedByDateSearchLimit(payments,
                                                                      limit,
                                                                      offset,
                                                                      "%" + searchString + "%");
            default:
                return db.getProductsDao()
                        .getProductsWithStatEnhancedByCountSearchLimit(payments,
                                                                       limit,
                                                                       offset,
                                                                       "%" + searchString + "%");
        }
    }

    /**
     * Combines both rules: the %term% pattern goes before categories and score, and the score ==
     * -1, then categories == null, then both order decides the query, as in sortWithFilter.
     */
    private List<ProductsWithStatEnhanced> sortWithSearchAndFilter(int sort,
                                                                    String searchString,
                                                                    ListFilter filter){
        int score = filter.getScore();
        int[] categories = filter.getCategories();
        switch (sort){
            case R.id.radioAlph:
                // With score -1 the category-only search query runs, even when categories is set.
                if(score == -1){
                    return db.getProductsDao()
                            .getProductsWithStatEnhancedByNameSearchFilterCatLimit(payments,
                                    limit,
                                    offset,
                                    "%" + searchString + "%",
                                    categories);
                }else if(categories == null) {
                    return db.getProductsDao()
                            .getProductsWithStatEnhancedByNameSearchFilterScoreLimit(payments,
                                    limit,
                                    offset,
                                    "%" + searchString + "%",
                                    score);
                }else {
                    return db.getProductsDao()
                            .getProductsWithStatEnhancedByNameSearchFilterCatScoreLimit(payments,
                                    limit,
                                    offset,
                                    "%" + searchString + "%",
                                    categories,
                                    score);
                }
            case R.id.radioDate:
                if(score == -1){
                    return db.getProductsDao()
                            .getProductsWithStatEnhancedByDateSearchFilterCatLimit(payments,
                                    limit,
                                    offset,
                                    "%" + searchString + "%",
                                    categories);
                }else if(categories == null) {
                    return db.getProductsDao()
                            .getProductsWithStatEnhancedByDateSearchFilterScoreLimit(payments,
                                    limit,
                                    offset,
                                    "%" + searchString + "%",
                                    score);
                }else {
                    return db.getProductsDao()
                            .getProductsWithStatEnhancedByDateSearchFilterCatScoreLimit(payments,
                                    limit,
                                    offset,
                                    "%" + searchString + "%",
                                    categories,
                                    score);
                }
            // Any sort id other than the two radio ids uses the count-ordered search-and-filter
            // queries.
            default:
                if(score == -1){
                    return db.getProductsDao()
                            .getProductsWithStatEnhancedByCountSearchFilterCatLimit(payments,
                                    limit,
                                    offset,
                                    "%" + searchString + "%",
                                    categories);
                }else if(categories == null) {
                    return db.getProductsDao()
                            .getProductsWithStatEnhancedByCountSearchFilterScoreLimit(payments,
                                    limit,
                                    offset,
                                    "%" + searchString + "%",
                                    score);
                }else {
                    return db.getProductsDao()
                            .getProductsWithStatEnhancedByCountSearchFilterCatScoreLimit(payments,
                                    limit,
                                    offset,
                                    "%" + searchString + "%",
                                    categories,
                                    score);
                }
        }
    }

    /**
     * Runs off the main thread as AsyncTask.doInBackground; it picks a helper, then fills
     * lastPrice on each row of the returned list.
     */
    @Override
    protected List<ProductsWithStatEnhanced> doInBackground(Void... voids) {
        List<ProductsWithStatEnhanced> products;
        // Null checks route the call: no search and no filter goes to simpleSort, a filter alone
        // to sortWithFilter, search alone to sortWithSearch, and both to sortWithSearchAndFilter.
        if(searchString == null){
            if(filter == null) {
                products = simpleSort(sort);
            }else {
                products = sortWithFilter(sort, filter);
            }
        } else {
            if(filter == null) {
                products = sortWithSearch(sort, searchString);
            }else {
                products = sortWithSearchAndFilter(sort, searchString, filter);
            }
        }
        // Makes one extra query per row, so a page of 20 rows costs 21 queries. The price is
        // looked up by product id and by the row's lastPurchaseDate in epoch milliseconds, and is
        // written into the row objects themselves.
        for (ProductsWithStatEnhanced item : products) {
            item.lastPrice = db.getPurchasesDao()
                    .getLastPriceByProduct(item.id,
                            item.lastPurchaseDate.getTime());
        }
        return products;
    }
}
