/*
 * Runs the app's own receipt-check, FNS account and period-sync code against the local servers
 * that TestSupport.servers() starts, then reads the results back through the database DAOs. setUp
 * starts the servers, gives Robolectric an ANDROID_ID and an in-memory key store registered under
 * the name AndroidKeyStore, and builds a MainActivity whose App object owns the receipt-check
 * observer. The helpers at the end find a receipt by its fiscal drive number (the fn field of the
 * QR string) and read its shop, its load state or its sorted product names. The static key map in
 * DeviceKeyStore is shared by the generator and the key store and is emptied for each test.
 */
package matrix.rparse;

import static matrix.rparse.TestSupport.off;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.provider.Settings;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpRetryException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import matrix.rparse.data.activities.MainActivity;
import matrix.rparse.data.database.asynctask.DoSyncTask;
import matrix.rparse.data.entities.Account;
import matrix.rparse.data.entities.PurchasesWithRP;
import matrix.rparse.data.entities.ReceiptsWithShops;
import matrix.rparse.data.entities.Shops;
import matrix.rparse.network.RequestFNS;
import matrix.rparse.network.pcheka.PchekaEngine;
import matrix.rparse.security.CryptoEngine;

/**
 * The app's own code against the local stand-ins of the receipt and company services
 * (stubs/localserver, data in data.json).
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * QR parameter strings with distinct fn values, which the helpers use as lookup keys; the
     * first four are expected to load and the last one not.
     */
    private static final String OFDRU = "t=20240315T1432&s=245.50&fn=9999078900001001&i=1201&fp=3022145011&n=1";
    private static final String FIRSTOFD = "t=20240318T0905&s=1150.00&fn=9999078900002002&i=3405&fp=1650334421&n=1";
    private static final String TAXCOM = "t=20240320T1847&s=899.00&fn=9999078900003003&i=578&fp=2881092276&n=1";
    private static final String PCHEKA = "t=20240322T1210&s=560.00&fn=9999078900004004&i=99&fp=4120987654&n=1";
    private static final String UNKNOWN = "t=20240301T1000&s=100.00&fn=9999078900009009&i=1&fp=1111111111&n=1";

    /**
     * Rebuilt in every setUp; App.get(main) reaches the App object that holds the receipt-check
     * observer.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.servers();
        // device() runs before MainActivity is built, so the ID and the provider already exist
        // when the activity is created.
        device();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    /** CHK through each source in turn (OFD.ru, 1-OFD, Taxcom, then proverkacheka.com with the saved token) and the DaData fill of a new shop. */
    @Test
    public void receiptCheckLoadsFromEachSource() {
        // The token is saved before any check runs, since the fourth source reads it.
        PchekaEngine.saveToken("local-test-token");
        // The four checks are started one after another without waiting; the wait below ends only
        // when each receipt row has loaded == 1.
        for (String qr : new String[]{OFDRU, FIRSTOFD, TAXCOM, PCHEKA}) check(qr);
        TestSupport.waitFor(() -> loaded("9999078900001001") && loaded("9999078900002002")
                && loaded("9999078900003003") && loaded("9999078900004004"));

        // products() sorts names, so these lists are in alphabetical order, not in receipt line
        // order.
        assertEquals(List.of("Молоко 3,2% 1 л", "Хлеб пшеничный", "Яблоки, кг"), products("9999078900001001"));
        assertEquals(List.of("Кофе молотый 250 г", "Чай черный 100 пакетиков"), products("9999078900002002"));
        assertEquals(List.of("Батарейки AA 4 шт", "Лампа светодиодная"), products("9999078900003003"));
        assertEquals(List.of("Обед комплексный"), products("9999078900004004"));
        assertEquals("500100112233", receipt("9999078900002002").shopInn);

        // DaData knows the INN of the OFD.ru receipt's shop: its name and OKVED are filled in
        TestSupport.waitFor(() -> "47.11".equals(shop("9999078900001001").okved));
        assertEquals("ООО \"РОМАШКА\"", shop("9999078900001001").name);
    }

    /** A receipt no service knows (all four asked) stays unloaded with its placeholder shop and line. */
    @Test
    public void unknownReceiptStaysUnloaded() {
        PchekaEngine.saveToken("local-test-token");
        check(UNKNOWN);
        // Waits both for the receipt row to exist and for the check observer to report completion.
        TestSupport.waitFor(() -> receipt("9999078900009009") != null
                && App.get(main).taskObserverCheckReceipt.isCompleted());
        TestSupport.settle(1500);
        ReceiptsWithShops r = receipt("9999078900009009");
        // loaded stays 0, and the receipt keeps only the placeholder product and shop texts from
        // the string resources.
        assertEquals(0, r.loaded);
        assertEquals(List.of(main.getString(R.string.text_unknown_product)), products("9999078900009009"));
        assertEquals(main.getString(R.string.text_receipt_not_in_fts), r.shopName);
        assertEquals(main.getString(R.string.text_receipt_not_received),
                ShadowToast.getTextOfLatestToast());
    }

    /** FNS accounts: signup creates an account that login accepts with the SMS password; restore knows it; a synced period stores only its receipts. */
    @Test
    public void fnsSignupLoginRestoreAndPeriodSync() throws Exception {
        Map<String, String> reg = new HashMap<>();
        reg.put("phone", "+79995550101");
        reg.put("name", "Пётр Пробный");
        reg.put("email", "petr@example.com");
        // Register and restore use the -1 credentials and expect HTTP 204.
        assertEquals(204, new RequestFNS(noAccount()).doRegister(reg));
        assertEquals(204, new RequestFNS(noAccount()).doForget("+79995550101"));
        try {
            new RequestFNS(noAccount()).doForget("+79995550999");
            fail("an unknown phone can't be restored");
        } catch (HttpRetryException e) {
            assertEquals(404, e.responseCode());
        }
        // The logon response body must contain the e-mail address given at signup.
        assertTrue(logon("+79995550101", "654321").contains("petr@example.com"));
        try {
            logon("+79995550101", "000000");
            fail("a wrong password logs in");
        } catch (HttpRetryException e) {
            assertEquals(403, e.responseCode());
        }

        // March only: the account's April receipt stays out
        String[] result = {"-"};
        // The second callback ignores progress. The start and end strings bound the synced period.
        new DoSyncTask(account("+79990000001", "123456"), (r, m) -> result[0] = (String) r, (q, n) -> {})
                .execute("2024-03-01T00:00:00", "2024-03-31T23:59:59");
        // "-" marks a callback that has not run yet, so a null result can be told apart from no
        // result.
        TestSupport.waitFor(() -> !"-".equals(result[0]));
        assertNull(result[0]);
        // loadedCount counts every loaded row with this fn, so a receipt stored twice would count
        // 2.
        assertEquals(1, loadedCount("9999078900005005"));
        assertEquals(List.of("Сок яблочный 1 л"), products("9999078900005005"));
        // Exactly one row is expected from getSyncsCompleted.
        assertEquals(1, off(() -> TestSupport.db().getSyncsDao().getSyncsCompleted()).size());
    }

    /**
     * What a device has and Robolectric lacks: an ANDROID_ID and the "AndroidKeyStore" in which scytale keeps the
     * "master" key (an in-memory key store and AES key generator under that provider name).
     */
    static void device() {
        Settings.Secure.putString(App.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID, "5e7a1c0ffee12345");
        // a new device each test: no "master" key yet
        Security.removeProvider("AndroidKeyStore");
        // keys is static and outlives each provider instance, so it is cleared explicitly to give
        // every test an empty key store.
        DeviceKeyStore.keys.clear();
        Security.addProvider(new DeviceKeyStore());
    }

    /**
     * Maps the KeyStore type AndroidKeyStore to Keys and the AES KeyGenerator to Generator. The
     * JCA creates SPI classes by reflection, which is why they are public static classes with
     * public no-argument constructors. A key generated under an alias is then returned by
     * KeyStore.getKey for the same alias through the shared map.
     */
    public static final class DeviceKeyStore extends Provider {
        /**
         * Concurrent, because keys can be generated or read from task threads as well as the test
         * thread.
         */
        static final Map<String, Key> keys = new ConcurrentHashMap<>();

        DeviceKeyStore() {
            super("AndroidKeyStore", "1.0", "test stand-in for the device key store");
            put("KeyStore.AndroidKeyStore", Keys.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        public static final class Generator extends KeyGeneratorSpi {
            private String alias;

            /**
             * These two init forms ignore their arguments and leave alias unchanged.
             */
            @Override protected void engineInit(SecureRandom random) {}
            @Override protected void engineInit(int keysize, SecureRandom random) {}
            @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
                try {
                    // The alias is read reflectively through getKeystoreAlias, so any spec class
                    // with that method works. A spec without it becomes an
                    // IllegalArgumentException wrapping NoSuchMethodException.
                    alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(e);
                }
            }
            /**
             * engineInit with a spec must come first. Otherwise alias is null, and
             * ConcurrentHashMap.put throws NullPointerException.
             */
            @Override protected SecretKey engineGenerateKey() {
                byte[] b = new byte[32];
                new SecureRandom().nextBytes(b);
                // 32 random bytes give a 256-bit AES key whatever key size was requested, and it
                // replaces any earlier key under the same alias.
                SecretKey key = new SecretKeySpec(b, "AES");
                keys.put(alias, key);
                return key;
            }
        }

        /**
         * Answers only from the shared keys map. Certificate queries return null or false,
         * raw-byte key entries are dropped, and load and store do nothing, so KeyStore.load(null)
         * succeeds and shows whatever the map holds.
         */
        public static final class Keys extends KeyStoreSpi {
            @Override public Key engineGetKey(String alias, char[] password) { return keys.get(alias); }
            @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
            @Override public Certificate engineGetCertificate(String alias) { return null; }
            @Override public Date engineGetCreationDate(String alias) { return null; }
            @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { keys.put(alias, key); }
            @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {}
            @Override public void engineSetCertificateEntry(String alias, Certificate cert) {}
            @Override public void engineDeleteEntry(String alias) { keys.remove(alias); }
            @Override public Enumeration<String> engineAliases() { return Collections.enumeration(keys.keySet()); }
            @Override public boolean engineContainsAlias(String alias) { return keys.containsKey(alias); }
            @Override public int engineSize() { return keys.size(); }
            @Override public boolean engineIsKeyEntry(String alias) { return keys.containsKey(alias); }
            @Override public boolean engineIsCertificateEntry(String alias) { return false; }
            @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
            @Override public void engineStore(OutputStream stream, char[] password) {}
            @Override public void engineLoad(InputStream stream, char[] password) {}
        }
    }

    private void check(String qr) {
        // getParamsFromQr turns the QR string into the parameters runCheckReceipt takes.
        App.get(main).taskObserverCheckReceipt.runCheckReceipt(RequestFNS.getParamsFromQr(qr));
    }

    /** The "-1" credentials the register and restore screens give a request without an account. */
    private static Map<String, String> noAccount() {
        Map<String, String> credentials = new HashMap<>();
        credentials.put("username", "-1");
        credentials.put("passwd", "-1");
        return credentials;
    }

    private static String logon(String phone, String password) throws Exception {
        Map<String, String> credentials = new HashMap<>();
        credentials.put("username", phone);
        credentials.put("passwd", password);
        // Returns the logon response body; a rejected password surfaces as HttpRetryException.
        return new RequestFNS(credentials).logon();
    }

    /** An account as the account screen stores it: the password encrypted with the "master" key. */
    private static Account account(String phone, String password) {
        return new Account(phone, new CryptoEngine().encrypt(password), 1, 1);
    }

    private static ReceiptsWithShops receipt(String fn) {
        // Linear scan over all receipts with shops. It returns the first match and null when none
        // matches; shop() and products() dereference the result, so they need the receipt to
        // exist.
        for (ReceiptsWithShops r : off(() -> TestSupport.db().getReceiptsDao().getReceiptsWithShops()))
            if (fn.equals(r.fiscalDriveNumber)) return r;
        return null;
    }

    private static boolean loaded(String fn) {
        ReceiptsWithShops r = receipt(fn);
        // Null-safe, so it can poll before the receipt row exists.
        return r != null && r.loaded == 1;
    }

    private static int loadedCount(String fn) {
        int n = 0;
        for (ReceiptsWithShops r : off(() -> TestSupport.db().getReceiptsDao().getReceiptsWithShops()))
            if (fn.equals(r.fiscalDriveNumber) && r.loaded == 1) n++;
        return n;
    }

    private static Shops shop(String fn) {
        int id = receipt(fn).shop_id;
        return off(() -> TestSupport.db().getShopsDao().getShopById(id));
    }

    private static List<String> products(String fn) {
        List<String> names = new ArrayList<>();
        int id = receipt(fn).id;
        // Reads product names of the receipt's purchase lines by receipt id.
        for (PurchasesWithRP p : off(() -> TestSupport.db().getPurchasesDao().getPurchasesByReceipt(id))) names.add(p.prodName);
        // sort(null) uses String natural ordering, which compares UTF-16 code units.
        names.sort(null);
        return names;
    }

}
