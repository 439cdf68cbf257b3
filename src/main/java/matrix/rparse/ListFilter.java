/*
 * Holds a set of optional filter criteria and applies them to in-memory lists of receipts,
 * incomes, shops, syncs and plan entries. Each criterion has a "no filter" value: -1 for the int
 * and date fields, null for the id arrays. The Guava predicates read the fields when they run, so
 * the setters change the result of any later perform call. Each perform method combines its
 * predicates with AND and copies the matches into a new list. The static string maps, filled by
 * the public constructor, translate between the int codes and localized labels, and the object
 * travels between components as a Parcelable.
 */
package matrix.rparse;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;

import java.util.ArrayList;
import java.util.List;

import matrix.rparse.data.entities.BudgetCenter;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.IncomesWithSource;
import matrix.rparse.data.entities.Person;
import matrix.rparse.data.entities.PlanEntityWithName;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.PurchasesWithData;
import matrix.rparse.data.entities.Purses;
import matrix.rparse.data.entities.ReceiptsWithData;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.entities.ShopsWithData;
import matrix.rparse.data.entities.Sources;
import matrix.rparse.data.entities.Syncs;

public class ListFilter implements Parcelable {
    /**
     * Static maps are shared by every instance and refilled by each public constructor; an
     * instance rebuilt from a Parcel relies on some earlier no-arg construction having filled
     * them, otherwise the string getters return null and the string setters find nothing.
     */
    private static SparseArray<String> hmapLoaded = new SparseArray<>();
    private static SparseArray<String> hmapPaymentMethod = new SparseArray<>();
    private static SparseArray<String> hmapScore = new SparseArray<>();
    private static SparseArray<String> hmapOperationType = new SparseArray<>();

    /**
     * Rebuilds a ListFilter through the private Parcel constructor, which reads fields in the
     * order writeToParcel wrote them.
     */
    public static final Creator CREATOR = new Creator() {
        public ListFilter createFromParcel(Parcel parcel) {
            return new ListFilter(parcel);
        }

        public ListFilter[] newArray(int size) {
            return new ListFilter[size];
        }
    };
    private int loaded;
    private int paymentMethod;
    /**
     * The id arrays stay null until a setter is called with a non-null array; null means the
     * criterion is off, while a zero-length array rejects every item in the predicate that uses
     * it.
     */
    private int[] aBudgetCenterId;
    private int[] aCatId;
    private int[] aPersonId;
    private int[] aProdId;
    private int[] aPurseId;
    private int[] aShopId;
    private int[] aSourceId;
    /**
     * Milliseconds since the epoch, compared to Date.getTime(); -1 disables the bound. Must not be
     * null, since the predicates and writeToParcel unbox it.
     */
    private Long fromDate;
    private Long toDate;
    private int hidden; // -1 - все чеки; 0 - без спрятанных; 1 - только спрятанные
    private int operationType;
    /**
     * Every predicate passes the item when its criterion is at the "no filter" value, so unset
     * criteria never narrow the result.
     */
    private Predicate<ReceiptsWithData> predicateLoaded = new Predicate<ReceiptsWithData>() {
        public boolean apply(ReceiptsWithData d) {
            return loaded == -1 || d.loaded == loaded;
        }
    };
    private Predicate<ReceiptsWithData> predicatePaymentMethod = new Predicate<ReceiptsWithData>() {
        public boolean apply(ReceiptsWithData d) {
            return paymentMethod == -1 || d.getPaymentMethod() == paymentMethod;
        }
    };
    private Predicate<ReceiptsWithData> predicateOperationType = new Predicate<ReceiptsWithData>() {
        @Override
        public boolean apply(ReceiptsWithData d) {
            return operationType == -1 || d.operationType == operationType;
        }
    };
    /**
     * Linear scan of the selected ids: for example aShopId {4, 9} keeps receipts from shop 9 and
     * drops those from shop 5.
     */
    private Predicate<ReceiptsWithData> predicateShops = new Predicate<ReceiptsWithData>() {
        public boolean apply(ReceiptsWithData p) {
            if (aShopId == null) {
                return true;
            }
            for (int shopId : aShopId) {
                if (p.shop_id == shopId) {
                    return true;
                }
            }
            return false;
        }
    };
    private Predicate<ShopsWithData> predicateCategories = new Predicate<ShopsWithData>() {
        public boolean apply(ShopsWithData p) {
            if (aCatId == null) {
                return true;
            }
            for (int cat_id : aCatId) {
                if (p.category == cat_id) {
                    return true;
                }
            }
            return false;
        }
    };
    private Predicate<IncomesWithSource> predicateSources = new Predicate<IncomesWithSource>() {
        public boolean apply(IncomesWithSource p) {
            if (aSourceId == null) {
                return true;
            }
            for (int source_Id : aSourceId) {
                if (p.source_id == source_Id) {
                    return true;
                }
            }
            return false;
        }
    };
    private Predicate<IncomesWithSource> predicatePurses = new Predicate<IncomesWithSource>() {
        public boolean apply(IncomesWithSource p) {
            if (aPurseId == null) {
                return true;
            }
            for (int purse_id : aPurseId) {
                if (p.purse_id == purse_id) {
                    return true;
                }
            }
            return false;
        }
    };
    /**
     * Unlike the income version, a receipt is matched through its purse list: it passes only when
     * that list holds exactly one purse id and that id is selected. Receipts with no purses or
     * with several purses are dropped whenever a purse filter is set.
     */
    private Predicate<ReceiptsWithData> predicatePursesReceipt = new Predicate<ReceiptsWithData>() {
        public boolean apply(ReceiptsWithData p) {
            if (aPurseId == null) {
                return true;
            }
            List<Integer> l = p.getPursesIdList();
            if (l == null || l.size() == 0 || l.size() != 1) {
                return false;
            }
            int purse_id = l.get(0);
            for (int pId : aPurseId) {
                if (purse_id == pId) {
                    return true;
                }
            }
            return false;
        }
    };
    private Predicate<IncomesWithSource> predicateBudgetCenters = new Predicate<IncomesWithSource>() {
        public boolean apply(IncomesWithSource d) {
            if (aBudgetCenterId == null) {
                return true;
            }
            for (int budget_id : aBudgetCenterId) {
                if (d.budgetCenter == budget_id) {
                    return true;
                }
            }
            return false;
        }
    };
    /**
     * Same exactly-one rule as the purse check, applied to the receipt's budget center list; the
     * local name purse_id here holds a budget center id.
     */
    private Predicate<ReceiptsWithData> predicateBudgetCentersReceipt = new Predicate<ReceiptsWithData>() {
        public boolean apply(ReceiptsWithData p) {
            if (aBudgetCenterId == null) {
                return true;
            }
            List<Integer> l = p.getBudgetCenterIdList();
            if (l == null || l.size() == 0 || l.size() != 1) {
                return false;
            }
            int purse_id = l.get(0);
            for (int pId : aBudgetCenterId) {
                if (purse_id == pId) {
                    return true;
                }
            }
            return false;
        }
    };
    private Predicate<IncomesWithSource> predicatePersons = new Predicate<IncomesWithSource>() {
        public boolean apply(IncomesWithSource d) {
            if (aPersonId == null) {
                return true;
            }
            for (int id : aPersonId) {
                if (d.person_id == id) {
                    return true;
                }
            }
            return false;
        }
    };
    private Predicate<ReceiptsWithData> predicatePersonsReceipt = new Predicate<ReceiptsWithData>() {
        public boolean apply(ReceiptsWithData p) {
            if (aPersonId == null) {
                return true;
            }
            for (int id : aPersonId) {
                if (p.person_id == id) {
                    return true;
                }
            }
            return false;
        }
    };
    private Predicate<PlanEntityWithName> predicatePersonsPlan = new Predicate<PlanEntityWithName>() {
        public boolean apply(PlanEntityWithName p) {
            if (aPersonId == null) {
                return true;
            }
            for (int id : aPersonId) {
                if (p.person_id == id) {
                    return true;
                }
            }
            return false;
        }
    };
    private Predicate<ReceiptsWithData> predicateHidden = new Predicate<ReceiptsWithData>() {
        public boolean apply(ReceiptsWithData d) {
            return hidden == -1 || d.hidden == hidden;
        }
    };
    /**
     * Both date bounds are inclusive: with fromDate 1000 and toDate 2000, items dated exactly 1000
     * or 2000 ms are kept, 999 and 2001 are not.
     */
    private Predicate<ReceiptsWithData> predicateFromDate = new Predicate<ReceiptsWithData>() {
        public boolean apply(ReceiptsWithData d) {
            return fromDate == -1 || d.date.getTime() >= fromDate;
        }
    };
    private Predicate<ReceiptsWithData> predicateToDate = new Predicate<ReceiptsWithData>() {
        public boolean apply(ReceiptsWithData d) {
            return toDate == -1 || d.date.getTime() <= toDate;
        }
    };
    private Predicate<IncomesWithSource> predicateFromDateIncomes = new Predicate<IncomesWithSource>() {
        public boolean apply(IncomesWithSource d) {
            return fromDate == -1 || d.date.getTime() >= fromDate;
        }
    };
    private Predicate<IncomesWithSource> predicateToDateIncomes = new Predicate<IncomesWithSource>() {
        public boolean apply(IncomesWithSource d) {
            return toDate == -1 || d.date.getTime() <= toDate;
        }
    };
    private Predicate<PlanEntityWithName> predicateFromDateTransactions = new Predicate<PlanEntityWithName>() {
        public boolean apply(PlanEntityWithName d) {
            return fromDate == -1 || d.getDate().getTime() >= fromDate;
        }
    };
    private Predicate<PlanEntityWithName> predicateToDateTransactions = new Predicate<PlanEntityWithName>() {
        public boolean apply(PlanEntityWithName d) {
            return toDate == -1 || d.getDate().getTime() <= toDate;
        }
    };
    private Predicate<Syncs> predicateFromDateSyncs = new Predicate<Syncs>() {
        public boolean apply(Syncs d) {
            return fromDate == -1 || d.date.getTime() >= fromDate;
        }
    };
    private Predicate<Syncs> predicateToDateSyncs = new Predicate<Syncs>() {
        public boolean apply(Syncs d) {
            return toDate == -1 || d.date.getTime() <= toDate;
        }
    };
    /**
     * Keeps a receipt if any of its purchases has any selected product id; the outer loop repeats
     * the purchase scan once per selected id. listPurchases must be non-null because isEmpty is
     * called on it.
     */
    private Predicate<ReceiptsWithData> predicateProducts = new Predicate<ReceiptsWithData>() {
        public boolean apply(ReceiptsWithData p) {
            if (aProdId == null) {
                return true;
            }
            for (int prodId : aProdId) {
                if (!p.listPurchases.isEmpty()) {
                    for (PurchasesWithData pp : p.listPurchases) {
                        if (pp.product_id == prodId) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    };
    private int score; // -1 - не ставился, 0 - дизлайк, 2 - лайк


    /**
     * Starts with every int criterion and both dates at -1, so a fresh filter passes everything;
     * the id arrays are left null for the same reason.
     */
    public ListFilter() {
        this.fromDate = -1L;
        this.toDate = -1L;
        hidden = -1;
        operationType = -1;
        loaded = -1;
        paymentMethod = -1;
        score = -1;
        initStringArrays();
    }

    /**
     * Does not call initStringArrays, so the static maps keep whatever an earlier public
     * construction put in them.
     */
    private ListFilter(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Keys are the int codes the filters compare against: loaded and payment method use 0 to 3,
     * score 0 to 2, operation type 1 to 4. The string setters depend on these keys being
     * consecutive, because they turn a map index back into a code.
     */
    private void initStringArrays() {
        hmapLoaded.put(0, App.getAppContext().getResources().getString(R.string.text_not_loaded));
        hmapLoaded.put(1, App.getAppContext().getResources().getString(R.string.text_loaded));
        hmapLoaded.put(2, App.getAppContext().getResources().getString(R.string.text_not_found_fns));
        hmapLoaded.put(3, App.getAppContext().getResources().getString(R.string.action_add_noreceipt));

        hmapPaymentMethod.put(0, App.getAppContext().getResources().getString(R.string.text_unknown));
        hmapPaymentMethod.put(1, App.getAppContext().getResources().getString(R.string.text_cashless));
        hmapPaymentMethod.put(2, App.getAppContext().getResources().getString(R.string.text_cash));
        hmapPaymentMethod.put(3, App.getAppContext().getResources().getString(R.string.text_combined));

        hmapScore.put(0, App.getAppContext().getResources().getString(R.string.text_dislike));
        hmapScore.put(1, App.getAppContext().getResources().getString(R.string.text_without_score));
        hmapScore.put(2, App.getAppContext().getResources().getString(R.string.text_like));

        hmapOperationType.put(1, App.getAppContext().getString(R.string.text_income));
        hmapOperationType.put(2, App.getAppContext().getString(R.string.text_income_refund));
        hmapOperationType.put(3, App.getAppContext().getString(R.string.text_expense));
        hmapOperationType.put(4, App.getAppContext().getString(R.string.text_expense_refund));
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding or moving a field in one method
     * without the other shifts every later value. createIntArray returns null for an array written
     * as null, so "no filter" survives the round trip.
     */
    private void readFromParcel(Parcel parcel) {
        loaded = parcel.readInt();
        paymentMethod = parcel.readInt();
        aShopId = parcel.createIntArray();
        aProdId = parcel.createIntArray();
        aCatId = parcel.createIntArray();
        fromDate = parcel.readLong();
        toDate = parcel.readLong();
        score = parcel.readInt();
        aSourceId = parcel.createIntArray();
        aPurseId = parcel.createIntArray();
        aBudgetCenterId = parcel.createIntArray();
        aPersonId = parcel.createIntArray();
        hidden = parcel.readInt();
        operationType = parcel.readInt();
    }

    /**
     * Returns 0 because the parcel carries only ints, longs and int arrays, no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public int[] getBudgetCenters() {
        return aBudgetCenterId;
    }

    public int[] getCategories() {
        return aCatId;
    }

    public Long getFromDate() {
        return fromDate;
    }

    public int getHidden() {
        return hidden;
    }

    public int getLoaded() {
        return loaded;
    }

    /**
     * SparseArray.get returns null when the key is absent, so this returns null while loaded is -1
     * or outside 0 to 3.
     */
    public String getLoadedString() {
        return hmapLoaded.get(loaded);
    }

    /**
     * Returns null while operationType is -1, since the map has keys 1 to 4 only.
     */
    public String getOperationTypeString() {
        return hmapOperationType.get(operationType);
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public String getPaymentMethodString() {
        return hmapPaymentMethod.get(paymentMethod);
    }

    public int[] getPersons() {
        return aPersonId;
    }

    public int[] getProducts() {
        return aProdId;
    }

    public int[] getPurses() {
        return aPurseId;
    }

    public int getScore() {
        return score;
    }

    public String getScoreString() {
        return hmapScore.get(score);
    }

    public int[] getShops() {
        return aShopId;
    }

    public int[] getSources() {
        return aSourceId;
    }

    public Long getToDate() {
        return toDate;
    }

    /**
     * Collections2.filter gives a live view over values; copying it into an ArrayList freezes the
     * result, so later setter calls or changes to values do not alter the returned list.
     * Predicates.and checks the predicates in the listed order and stops at the first that fails.
     */
    public List<IncomesWithSource> performFilterIncomes(List<IncomesWithSource> values) {
        return new ArrayList<>(Collections2.filter(values, Predicates.and(
                predicateFromDateIncomes,
                predicateToDateIncomes,
                predicateSources,
                predicatePurses,
                predicateBudgetCenters,
                predicatePersons
        )));
    }

    /**
     * The cheap int comparisons come first, so the loops over purchases, purses and budget centers
     * run only for receipts that pass them.
     */
    public List<ReceiptsWithData> performFilterReceiptsWithData(List<ReceiptsWithData> values) {
        return new ArrayList<ReceiptsWithData>(Collections2.filter(values, Predicates.and(
                predicateLoaded,
                predicatePaymentMethod,
                predicateOperationType,
                predicateShops,
                predicateFromDate,
                predicateToDate,
                predicateHidden,
                predicateProducts,
                predicatePursesReceipt,
                predicateBudgetCentersReceipt,
                predicatePersonsReceipt)));
    }

    /**
     * Shops are narrowed by category alone; date and other criteria do not apply here.
     */
    public List<ShopsWithData> performFilterShopsWithData(List<ShopsWithData> values) {
        return new ArrayList<ShopsWithData>(Collections2.filter(values, predicateCategories));
    }

    /**
     * Syncs are filtered only by the inclusive date range.
     */
    public List<Syncs> performFilterSyncs(List<Syncs> values) {
        return new ArrayList<Syncs>(Collections2.filter(values, Predicates.and(
                predicateFromDateSyncs,
                predicateToDateSyncs
        )));
    }

    /**
     * Plan entries are filtered by the date range and by person, using getDate() rather than a
     * date field.
     */
    public List<PlanEntityWithName> performFilterTransactions(List<PlanEntityWithName> values) {
        return new ArrayList<PlanEntityWithName>(Collections2.filter(values, Predicates.and(
                predicateFromDateTransactions,
                predicateToDateTransactions,
                predicatePersonsPlan
        )));
    }

    /**
     * A null argument returns early and leaves the previous selection in place, so these setters
     * cannot switch a criterion back off; an empty array instead selects nothing.
     */
    public void setBudgetCenters(BudgetCenter[] budgetCenter) {
        if (budgetCenter == null) {
            return;
        }
        aBudgetCenterId = new int[budgetCenter.length];
        for (int i = 0; i < budgetCenter.length; i++) {
            aBudgetCenterId[i] = budgetCenter[i].id;
        }
    }

    public void setCategories(Category[] cat) {
        if (cat == null) {
            return;
        }
        aCatId = new int[cat.length];
        for (int i = 0; i < cat.length; i++) {
            aCatId[i] = cat[i].id;
        }
    }

    public void setFromDate(Long fromDate) {
        this.fromDate = fromDate;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }

    public void setLoaded(int loaded) {
        this.loaded = loaded;
    }

    /**
     * Matches a label against the map and stores its index; because the keys are 0 to 3 in order,
     * index and code coincide. With no match loaded is unchanged, and if two labels were equal the
     * last one would win.
     */
    public void setLoaded(String loaded) {
        for (int i = 0; i < hmapLoaded.size(); i++) {
            if (hmapLoaded.valueAt(i).equals(loaded)) {
                this.loaded = i;
            }
        }
    }

    /**
     * Operation type keys start at 1, so index i maps to code i + 1: a label at index 2 gives code
     * 3, the key used for R.string.text_expense.
     */
    public void setOperationType(String operationType) {
        for (int i = 0; i < hmapOperationType.size(); i++) {
            if (hmapOperationType.valueAt(i).equals(operationType)) {
                this.operationType = i + 1;
            }
        }
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /**
     * Keys 0 to 3 are consecutive, so the matching index is the payment method code; an unknown
     * label leaves the current value.
     */
    public void setPaymentMethod(String paymentMethod) {
        for (int i = 0; i < hmapPaymentMethod.size(); i++) {
            if (hmapPaymentMethod.valueAt(i).equals(paymentMethod)) {
                this.paymentMethod = i;
            }
        }
    }

    public void setPersons(Person[] person) {
        if (person == null) {
            return;
        }
        aPersonId = new int[person.length];
        for (int i = 0; i < person.length; i++) {
            aPersonId[i] = person[i].id;
        }
    }

    public void setProducts(Products[] prod) {
        if (prod == null) {
            return;
        }
        aProdId = new int[prod.length];
        for (int i = 0; i < prod.length; i++) {
            aProdId[i] = prod[i].id;
        }
    }

    public void setPurses(Purses[] purse) {
        if (purse == null) {
            return;
        }
        aPurseId = new int[purse.length];
        for (int i = 0; i < purse.length; i++) {
            aPurseId[i] = purse[i].id;
        }
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Index equals code for keys 0 to 2, so the label stored under key 1 yields score 1; an
     * unmatched label leaves score unchanged.
     */
    public void setScore(String score) {
        for (int i = 0; i < hmapScore.size(); i++) {
            if (hmapScore.valueAt(i).equals(score)) {
                this.score = i;
            }
        }
    }

    /**
     * Copies only the ids out of the entities, so the filter keeps no references to the Shops
     * objects passed in.
     */
    public void setShops(Shops[] shop) {
        if (shop == null) {
            return;
        }
        aShopId = new int[shop.length];
        for (int i = 0; i < shop.length; i++) {
            aShopId[i] = shop[i].id;
        }
    }

    public void setSources(Sources[] source) {
        if (source == null) {
            return;
        }
        aSourceId = new int[source.length];
        for (int i = 0; i < source.length; i++) {
            aSourceId[i] = source[i].id;
        }
    }

    public void setToDate(Long toDate) {
        this.toDate = toDate;
    }

    /**
     * Write order must mirror readFromParcel field for field. writeLong unboxes fromDate and
     * toDate, so both must be non-null before parceling, and a null id array is written so that
     * createIntArray restores it as null.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(loaded);
        parcel.writeInt(paymentMethod);
        parcel.writeIntArray(aShopId);
        parcel.writeIntArray(aProdId);
        parcel.writeIntArray(aCatId);
        parcel.writeLong(fromDate);
        parcel.writeLong(toDate);
        parcel.writeInt(score);
        parcel.writeIntArray(aSourceId);
        parcel.writeIntArray(aPurseId);
        parcel.writeIntArray(aBudgetCenterId);
        parcel.writeIntArray(aPersonId);
        parcel.writeInt(hidden);
        parcel.writeInt(operationType);
    }

}
