package matrix.rparse.data.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import com.google.firebase.auth.FirebaseUser;
import com.yakivmospan.scytale.Crypto;
import com.yakivmospan.scytale.Options;
import com.yakivmospan.scytale.Store;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.SecretKey;

import matrix.rparse.App;
import matrix.rparse.Misc;
import matrix.rparse.R;
import matrix.rparse.data.database.asynctask.CheckReceiptTask;
import matrix.rparse.data.database.asynctask.GetReceiptsNotLoaded;
import matrix.rparse.data.database.asynctask.IQueryState;
import matrix.rparse.data.entities.Account;
import matrix.rparse.data.entities.BudgetCenter;
import matrix.rparse.data.entities.Category;
import matrix.rparse.data.entities.Incomes;
import matrix.rparse.data.entities.Person;
import matrix.rparse.data.entities.PlanExpenses;
import matrix.rparse.data.entities.PlanIncomes;
import matrix.rparse.data.entities.Products;
import matrix.rparse.data.entities.Purses;
import matrix.rparse.data.entities.PursesHistory;
import matrix.rparse.data.entities.Receipts;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.data.entities.ShopsWithData;
import matrix.rparse.data.entities.Sources;
import matrix.rparse.data.firebase.Auth;
import matrix.rparse.data.firebase.FirestoreEngine;

/**
 * Работа с данными БД
 *
 */

public class DataPicker {

    /**
     * Добавление категории в БД
     *
     * @param category категория
     * @param db       {@link AppDB}
     * @return id категории
     */
    public static int CategoryAdd(Category category, AppDB db) {
        // The insert result is a row id. A positive value means a new row was added. Any other
        // value means nothing was inserted.
        long newCategory = db.getCategoryDao().insertCategory(category)[0];
        int idCategory;
        if (newCategory > 0) {
            try {
                // If the row id cannot be converted to an int, the id is read back by name
                // instead.
                idCategory = Misc.safeLongToInt(newCategory);
            } catch (IllegalArgumentException e) {
                idCategory = db.getCategoryDao().getCategoryIdByName(category.name);
            }
        } else {
            // The category already exists. Its id is returned negated so callers can tell an
            // existing row from a new one. CategoryAddDefaultShop relies on this sign convention.
            idCategory = 0 - db.getCategoryDao().getCategoryIdByName(category.name);
        }
        return idCategory;
    }

    /**
     * Если у категории нет привязанного магазина - создаем магазин по умолчанию
     *
     * @param category категория
     * @param db       {@link AppDB}
     * @return id магазина
     */
    public static int CategoryAddDefaultShop(Category category, AppDB db) {
        // -1: магазин по умолчанию ещё не задан
        if (category.defaultShopId == -1) {
            // The shop name comes from a localized template filled with the category name.
            String shopName = String.format(App.getAppContext().getResources().getString(R.string.text_category_shop), category.name);
            String hash = Misc.MakeHash(shopName);
            String hashN;
            if (hash != null) {
                // Only the first 9 characters of the hash are kept. This assumes the hash string
                // is at least that long.
                hashN = hash.substring(0, 9);
            } else {
                // If no hash could be made, the category id is used so the shop still gets a
                // value.
                hashN = String.valueOf(category.id);
            }
            Shops shops = new Shops(shopName, hashN);
            //добавляем привязку к категории
            shops.category = category.id;
            //добавляем магазин в локальную БД
            int idShop = ShopAdd(shops, db);
            // ShopAdd returns a negated id when the shop already exists. Taking the absolute value
            // stores the real id either way.
            if (idShop < 0) idShop = 0 - idShop;
            //добавляем запись в Cloud Firestore
            Auth auth = new Auth((App.getAppContext()));
            FirebaseUser user = auth.checkIsAuthFireBase();
            FirestoreEngine firestore = new FirestoreEngine();
            // The shop is mirrored to Firestore only for a signed-in user. The local shop and the
            // category link are saved regardless.
            if (user != null) {
                firestore.addShopAuth(user, new ShopsWithData(shops, category));
            }
            //обновляем связку в категории
            category.defaultShopId = idShop;
            // Saving defaultShopId makes the next call return the stored id instead of creating
            // another shop.
            db.getCategoryDao().updateCategory(category);
            return idShop;
        } else {
            return category.defaultShopId;
        }
    }

    /**
     * Добавление категории в БД
     *
     * @param category   категория
     * @param db         {@link AppDB}
     * @return id категории
     */
    public static int CategorySuperAdd(Category category, AppDB db) {
        // The parent reference is cleared on the caller's object before it is inserted.
        category.categorySuper = null;
        long newCategory = db.getCategorySuperDao().insert(category)[0];
        int idCategory;
        if (newCategory > 0) {
            try {
                idCategory = Misc.safeLongToInt(newCategory);
            } catch (IllegalArgumentException e) {
                idCategory = db.getCategorySuperDao().getCategoryIdByName(category.name);
            }
        } else {
            // Same sign convention as CategoryAdd: a negated id means the row already existed.
            idCategory = 0 - db.getCategorySuperDao().getCategoryIdByName(category.name);
        }
        return idCategory;
    }

    /**
     * Добавление дохода в БД
     *
     * @param income доход
     * @param db     {@link AppDB}
     * @return id дохода
     */
    public static int IncomeAdd(Incomes income, AppDB db) {
        int idIncome = 0;
        long newIncome = db.getIncomesDao().insertIncomes(income)[0];
        if (newIncome > 0) {
            try {
                // If the conversion fails, the result stays 0. Unlike the other add methods, no
                // lookup is made.
                idIncome = Misc.safeLongToInt(newIncome);
            } catch (IllegalArgumentException ignore) {
            }
        } else {
            // Existing incomes are matched by date. The id comes back negated, or 0 if no income
            // has that date.
            Incomes dbExistIncome = db.getIncomesDao().getIncomeByDate(income.date);
            if (dbExistIncome != null) {
                idIncome = 0 - dbExistIncome.id;
            }
        }
        return idIncome;
    }

    /**
     * Сохранение дохода
     *
     * @param income доход
     * @param db     {@link AppDB}
     * @return id дохода
     */
    public static int IncomeAddWithReplace(Incomes income, AppDB db) {
        int idIncome = 0;
        long newIncome = db.getIncomesDao().insertIncomesWithReplace(income)[0];
        // There is no lookup here. Any non-positive insert result or failed conversion yields 0.
        if (newIncome > 0) {
            try {
                idIncome = Misc.safeLongToInt(newIncome);
            } catch (IllegalArgumentException ignore) {
            }
        }
        return idIncome;
    }

    /**
     * Добавление планируемого расхода в БД
     *
     * @param expense планируемый расход
     * @param db      {@link AppDB}
     * @return id планируемого расхода
     */
    public static int PlanExpenseAdd(PlanExpenses expense, AppDB db) {
        int idExpense;
        long newExpense = db.getPlanExpensesDao().insert(expense)[0];
        if (newExpense > 0) {
            try {
                idExpense = Misc.safeLongToInt(newExpense);
            } catch (IllegalArgumentException e) {
                idExpense = db.getPlanExpensesDao().getPlanExpenseIdByHash(expense.hash);
            }
        } else {
            // Existing plan expenses are found by hash and returned negated.
            idExpense = 0 - db.getPlanExpensesDao().getPlanExpenseIdByHash(expense.hash);
        }
        return idExpense;
    }

    /**
     * Добавление планируемого дохода в БД
     *
     * @param income планируемый доход
     * @param db     {@link AppDB}
     * @return id планируемого дохода
     */
    public static int PlanIncomeAdd(PlanIncomes income, AppDB db) {
        int idIncome;
        long newIncome = db.getPlanIncomesDao().insert(income)[0];
        if (newIncome > 0) {
            try {
                idIncome = Misc.safeLongToInt(newIncome);
            } catch (IllegalArgumentException e) {
                idIncome = db.getPlanIncomesDao().getPlanIncomeIdByHash(income.hash);
            }
        } else {
            // Existing plan incomes are found by hash and returned negated.
            idIncome = 0 - db.getPlanIncomesDao().getPlanIncomeIdByHash(income.hash);
        }
        return idIncome;
    }

    /**
     * Добавление продукта в БД
     *
     * @param product товар
     * @param db      {@link AppDB}
     * @return id товара
     */
    public static int ProductAdd(Products product, AppDB db) {
        int idProduct;
        long newProduct = db.getProductsDao().insertProducts(product)[0];
        if (newProduct > 0) {
            try {
                idProduct = Misc.safeLongToInt(newProduct);
            } catch (IllegalArgumentException e) {
                idProduct = db.getProductsDao().getProductByName(product.name);
            }
        } else {
            // Unlike the other add methods, an existing product's id is returned positive. Callers
            // cannot tell a new product from an existing one.
            idProduct = db.getProductsDao().getProductByName(product.name);
        }
        return idProduct;
    }

    /**
     * Сохранение продукта в БД
     *
     * @param product товар
     * @param db      {@link AppDB}
     * @return id товара
     */
    public static int ProductAddWithReplace(Products product, AppDB db) {
        int idProduct = 0;
        long[] newProducts = db.getProductsDao().insertProducts(product);
        try {
            // If the conversion fails, a stack trace is printed and the id stays 0.
            idProduct = Misc.safeLongToInt(newProducts[0]);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (idProduct < 0) {
            idProduct = db.getProductsDao().getProductByName(product.name);
            product.id = idProduct;
            int updatedRows = db.getProductsDao().updateProducts(product);
            // 0 is returned when the update matched no row.
            if (updatedRows == 0) idProduct = 0;
        }
        return idProduct;
    }

    /**
     * Добавление чека в БД
     *
     * @param receipt чек
     * @param db      {@link AppDB}
     * @return id чека
     */
    public static int ReceiptAdd(Receipts receipt, AppDB db) {
        int idReceipt = 0;
        // Despite its name, this holds the inserted row id.
        long hashReceipt = db.getReceiptsDao().insertReceipts(receipt)[0];
        if (hashReceipt > 0) {
            try {
                idReceipt = Misc.safeLongToInt(hashReceipt);
            } catch (IllegalArgumentException e) {
                idReceipt = db.getReceiptsDao().getReceiptIdByHash(receipt.hash);
            }
        } else {
            // Existing receipts are found by hash and returned negated.
            idReceipt = 0 - db.getReceiptsDao().getReceiptIdByHash(receipt.hash);
        }
        return idReceipt;
    }

    /**
     * Сохранение чека
     *
     * @param receipt чек
     * @param db      {@link AppDB}
     * @return id чека
     */
    public static int ReceiptAddWithReplace(Receipts receipt, AppDB db) {
        int idReceipt = 0;
        long hashReceipt = db.getReceiptsDao().insertReceiptsWithReplace(receipt)[0];
        // Any non-positive insert result yields 0; no negated id is returned.
        if (hashReceipt > 0) {
            try {
                idReceipt = Misc.safeLongToInt(hashReceipt);
            } catch (IllegalArgumentException e) {
                idReceipt = db.getReceiptsDao().getReceiptIdByHash(receipt.hash);
            }
        }
        return idReceipt;
    }

    /**
     * Добавление магазина в БД
     *
     * @param shop магазин
     * @param db   {@link AppDB}
     * @return id магазина
     */
    public static int ShopAdd(Shops shop, AppDB db) {
        int idShop;
        long newShop = db.getShopsDao().insertShops(shop)[0];
        if (newShop > 0) {
            try {
                idShop = Misc.safeLongToInt(newShop);
            } catch (IllegalArgumentException e) {
                idShop = db.getShopsDao().getShopByInn(shop.inn);
            }
        } else {
            // Existing shops are matched by inn. A negated id marks a shop that was already
            // present.
            idShop = 0 - db.getShopsDao().getShopByInn(shop.inn);
        }
        return idShop;
    }

    /**
     * Сохранение магазина в БД
     *
     * @param shop магазин
     * @param db   {@link AppDB}
     * @return id магазина
     */
    public static int ShopAddWithReplace(Shops shop, AppDB db) {
        int idShop = 0;
        long newShop = db.getShopsDao().insertShopsWithReplace(shop)[0];
        // Any non-positive insert result yields 0.
        if (newShop > 0) {
            try {
                idShop = Misc.safeLongToInt(newShop);
            } catch (IllegalArgumentException e) {
                idShop = db.getShopsDao().getShopByInn(shop.inn);
            }
        }
        return idShop;
    }

    /**
     * Добавление источника в БД
     *
     * @param source источник
     * @param db     {@link AppDB}
     * @return id источника
     */
    public static int SourceAdd(Sources source, AppDB db) {
        int idSource;
        long newSource = db.getSourcesDao().insertSources(source)[0];
        if (newSource > 0) {
            try {
                idSource = Misc.safeLongToInt(newSource);
            } catch (IllegalArgumentException e) {
                idSource = db.getSourcesDao().getSourceIdByName(source.name);
            }
        } else {
            // Existing sources are matched by name and returned negated.
            idSource = 0 - db.getSourcesDao().getSourceIdByName(source.name);
        }
        return idSource;
    }

    /**
     * Добавление центра бюджетной ответственности в БД
     *
     * @param bc центр бюджетной ответственности
     * @param db {@link AppDB}
     * @return id центра бюджетной ответственности
     */
    public static int budgetCenterAdd(BudgetCenter bc, AppDB db) {
        int idBc;
        long newBc = db.getBudgetCenterDao().insert(bc)[0];
        if (newBc > 0) {
            try {
                idBc = Misc.safeLongToInt(newBc);
            } catch (IllegalArgumentException e) {
                idBc = db.getBudgetCenterDao().getBudgetCenterIdByName(bc.name);
            }
        } else {
            // Existing budget centers are matched by name and returned negated.
            idBc = 0 - db.getBudgetCenterDao().getBudgetCenterIdByName(bc.name);
        }
        return idBc;
    }

    /**
     * Создание источника по умолчанию
     *
     * @param defaultId идентификатор по умолчанию {@link Sources}
     * @param db        {@link AppDB}
     */
    public static int createDefaultSource(int defaultId, AppDB db) {
        Sources defaultSource = Sources.getDefaultSource(defaultId);
        // The result is negative if the default source is already stored.
        return SourceAdd(defaultSource, db);
    }

    /**
     * Возвращает количество периодов, в зависимости от интервала
     *
     * @param db   {@link AppDB}
     * @param flag в качестве какого интервала выбираем: месяц(0)/год(1)/неделя(2), иначе 0 периодов
     * @return количество периодов
     * @throws IllegalArgumentException если в БД отсутствуют доходы, графики не делаем
     */
    public static int getIncomesIntervalCount(AppDB db, int flag) throws NullPointerException {
        // Any flag other than 0, 1 or 2 leaves the count at 0.
        int countIntervals = 0;
        int nYearDifferent = 0;
        //from
        Incomes incomesFirstNote = db.getIncomesDao().getFirstIncome();
        if (incomesFirstNote == null) {
            // This is unchecked and is thrown despite the declared NullPointerException. Callers
            // must catch it to skip building charts on an empty table.
            throw new IllegalArgumentException("Database is empty");
        }
        Calendar calendarFirstNote = Calendar.getInstance();
        Calendar calendarNow = Calendar.getInstance();
        calendarFirstNote.setTime(incomesFirstNote.date);
        switch (flag) {
            // Every year is counted as 52 weeks. WEEK_OF_YEAR follows the default locale's week
            // rules.
            case 2:
                nYearDifferent = calendarNow.get(Calendar.YEAR) - calendarFirstNote.get(Calendar.YEAR);
                countIntervals = nYearDifferent * 52 + calendarNow.get(Calendar.WEEK_OF_YEAR) - calendarFirstNote.get(Calendar.WEEK_OF_YEAR) + 1;
                break;
            case 0:
                nYearDifferent = calendarNow.get(Calendar.YEAR) - calendarFirstNote.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based. The +1 makes the range inclusive. Example: first
                // income in March, now January of the next year: 1*12 + 0 - 2 + 1 = 11.
                countIntervals = nYearDifferent * 12 + calendarNow.get(Calendar.MONTH) - calendarFirstNote.get(Calendar.MONTH) + 1;
                break;
            case 1:
                // Inclusive count, so a first income in the current year gives 1.
                countIntervals = calendarNow.get(Calendar.YEAR) - calendarFirstNote.get(Calendar.YEAR) + 1;
                break;
        }
        Log.d("getIncomesIntervalCount", String.valueOf(countIntervals));
        return countIntervals;
    }

    /**
     * Подготовка строки с параметрами чека для проверки в ФНС
     *
     * @param r {@link Receipts}
     * @return Map с параметрами
     */
    public static Map<String, String> getQrParamsFromReceipt(Receipts r) {
        // A null receipt gives a null map rather than an empty one.
        if (r == null) return null;
        // LinkedHashMap keeps the keys in the order fn, fp, i, s, t, n for whatever is built from
        // the map.
        Map<String, String> qrRaw = new LinkedHashMap<>();
        qrRaw.put("fn", r.fiscalDriveNumber);
        qrRaw.put("fp", String.valueOf(r.fiscalSign));
        qrRaw.put("i", String.valueOf(r.fiscalDocumentNumber));
        qrRaw.put("s", String.valueOf(r.totalSum));
        // A receipt without a date sends an empty "t" value.
        String sDate = "";
        if (r.date != null) {
            // The format is an eight-digit date, a literal T, then a six-digit time.
            sDate = Misc.DateToString(r.date, "yyyyMMdd'T'HHmmss");
        }
        qrRaw.put("t", sDate);
        qrRaw.put("n", String.valueOf(r.operationType));
        return qrRaw;
    }

    /**
     * Возвращает количество периодов, в зависимости от интервала
     *
     * @param db   {@link AppDB}
     * @param flag в качестве какого интервала выбираем: месяц(0)/год(1)/неделя(2), иначе 0 периодов
     * @return количество периодов
     * @throws IllegalArgumentException если в БД отсутствуют расходы, графики не делаем
     */
    public static int getReceiptsIntervalCount(AppDB db, int flag) throws NullPointerException {
        // Any flag other than 0, 1 or 2 leaves the count at 0.
        int countIntervals = 0;
        int nYearDifferent = 0;
        //from
        Receipts receiptsFirstNote = db.getReceiptsDao().getFirstReceipt();
        if (receiptsFirstNote == null) {
            // This is unchecked and is thrown despite the declared NullPointerException. Callers
            // must handle an empty receipts table.
            throw new IllegalArgumentException("Database is empty");
        }
        Calendar calendarFirstNote = Calendar.getInstance();
        Calendar calendarNow = Calendar.getInstance();
        calendarFirstNote.setTime(receiptsFirstNote.date);
        switch (flag) {
            case 2:
                nYearDifferent = calendarNow.get(Calendar.YEAR) - calendarFirstNote.get(Calendar.YEAR);
                // Every year is counted as 52 weeks. WEEK_OF_YEAR follows the default locale's
                // week rules.
                countIntervals = nYearDifferent * 52 + calendarNow.get(Calendar.WEEK_OF_YEAR) - calendarFirstNote.get(Calendar.WEEK_OF_YEAR) + 1;
                break;
            case 0:
                nYearDifferent = calendarNow.get(Calendar.YEAR) - calendarFirstNote.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based. The +1 makes the current month count.
                countIntervals = nYearDifferent * 12 + calendarNow.get(Calendar.MONTH) - calendarFirstNote.get(Calendar.MONTH) + 1;
                break;
            case 1:
                countIntervals = calendarNow.get(Calendar.YEAR) - calendarFirstNote.get(Calendar.YEAR) + 1;
                break;
        }
        Log.d("getReceiptsIntervalCnt", String.valueOf(countIntervals));
        return countIntervals;
    }

    /**
     * Расшифровка данных учетки ФНС и подготовка к вставке в параметры
     *
     * @param account {@link Account}
     * @return Map с параметрами
     */
    public static Map<String, String> loadCredentials(Account account) {
        if (account == null) return null;
        Map<String, String> credential = new LinkedHashMap<>();
        // ANDROID_ID serves as the password for the "master" key. Decryption works only with the
        // same key that encrypted the stored password.
        String id = Settings.Secure.getString(App.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String sourcePassword = account.password;
        Store store = new Store(App.getAppContext());
        SecretKey key = store.getSymmetricKey("master", id.toCharArray());
        Crypto crypto = new Crypto(Options.TRANSFORMATION_SYMMETRIC);
        String sourceData;
        try {
            // account.password holds the encrypted text. Only its decrypted form goes into the
            // map.
            sourceData = crypto.decrypt(sourcePassword, key);
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.d("loadCredentials", "Ошибка дешифрации учетных данных");
            return null;
        }
        // Keys are inserted in order: "username" first, then "passwd".
        credential.put("username", account.login);
        credential.put("passwd", sourceData);
        return credential;
    }

    /**
     * Добавление контрагента в БД
     *
     * @param person контрагент
     * @param db {@link AppDB}
     * @return id контрагента
     */
    public static int personAdd(Person person, AppDB db) {
        int idBc;
        long newBc = db.getPersonDao().insert(person)[0];
        if (newBc > 0) {
            try {
                idBc = Misc.safeLongToInt(newBc);
            } catch (IllegalArgumentException e) {
                idBc = db.getPersonDao().getPersonIdByName(person.name);
            }
        } else {
            // Existing persons are matched by name and returned negated.
            idBc = 0 - db.getPersonDao().getPersonIdByName(person.name);
        }
        return idBc;
    }

    /**
     * Добавление кошелька в БД
     *
     * @param purse кошелек
     * @param db    {@link AppDB}
     * @return id кошелька
     */
    public static int purseAdd(Purses purse, AppDB db) {
        int idBc;
        long newBc = db.getPursesDao().insert(purse)[0];
        if (newBc > 0) {
            try {
                idBc = Misc.safeLongToInt(newBc);
            } catch (IllegalArgumentException e) {
                idBc = db.getPursesDao().getPurseIdByName(purse.name);
            }
        } else {
            // Existing purses are matched by name and returned negated.
            idBc = 0 - db.getPursesDao().getPurseIdByName(purse.name);
        }
        return idBc;
    }

    /**
     * Добавление операции по кошельку в БД
     *
     * @param pursesHistory операция по кошельку
     * @param db            {@link AppDB}
     * @return id операции
     */
    public static int pursesHistoryAdd(PursesHistory pursesHistory, AppDB db) {
        int idBc;
        long newBc = db.getPursesHistoryDao().insert(pursesHistory)[0];
        if (newBc > 0) {
            try {
                idBc = Misc.safeLongToInt(newBc);
            } catch (IllegalArgumentException e) {
                idBc = db.getPursesHistoryDao().getPursesHistoryIdByHash(pursesHistory.hash);
            }
        } else {
            // Existing purse operations are found by hash and returned negated.
            idBc = 0 - db.getPursesHistoryDao().getPursesHistoryIdByHash(pursesHistory.hash);
        }
        return idBc;
    }

    /**
     * Повторная синхронизация с ФНС для незагруженных чеков,
     * если она включена в настройках
     */
    public static void repeatedSync() {
        SharedPreferences sPrefMain = App.getAppContext().getSharedPreferences("Main", Context.MODE_PRIVATE);
        // When the setting is absent it defaults to 1, so repeated sync is on unless turned off.
        int repeatedSync = sPrefMain.getInt("repeated_sync", 1);
        if (repeatedSync == 1) {
            GetReceiptsNotLoaded receiptsTask = new GetReceiptsNotLoaded(new IQueryState() {
                @Override
                public void onTaskCompleted(Object result, String message) {
                    // Unchecked cast: GetReceiptsNotLoaded must pass a List of Receipts as its
                    // result.
                    List<Receipts> list = (List<Receipts>) result;
                    Log.d("#### repeatedSync", "List<receipts> size: " + list.size());
                    for (Receipts receipt : list) {
                        Map<String, String> qrRaw = getQrParamsFromReceipt(receipt);
                        // One check task is started per receipt. They run concurrently on the
                        // shared pool, and their results are only logged.
                        CheckReceiptTask checkTask = new CheckReceiptTask(new IQueryState() {
                            @Override
                            public void onTaskCompleted(Object result, String message) {
                                Log.d("#### repeatedSync", "receipt " + receipt.id + " :" + message);
                            }
                        }, qrRaw);
                        checkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            });
            receiptsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
