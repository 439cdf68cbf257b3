package matrix.rparse.security

import android.provider.Settings
import android.util.Log
import com.yakivmospan.scytale.Crypto
import com.yakivmospan.scytale.Options
import com.yakivmospan.scytale.Store
import javax.crypto.SecretKey
import matrix.rparse.App

/**
 * This engine make operation on key & de/cryption
 * of special preference - password block
 * uses Scytale
 */
class CryptoEngine {
    /**
     * ANDROID_ID is read once per instance and used as the password for the "master" key.
     */
    private val androidId = Settings.Secure.getString(App.getAppContext().contentResolver, Settings.Secure.ANDROID_ID)
    private val crypto = Crypto(Options.TRANSFORMATION_SYMMETRIC)
    /**
     * The key is looked up on every encrypt and decrypt call. It is created only when the lookup
     * finds none.
     */
    private fun getKey(): SecretKey {
        //creates symmetric key for a given aliase or retrieve it
        val store = Store(App.getAppContext())
        var key = store.getSymmetricKey("master", androidId.toCharArray())
        //if there is none, create new and delete from app data stor trash
        if (key == null) {
            store.deleteKey("master")
            key = store.generateSymmetricKey("master", androidId.toCharArray())
        }
        Log.d("CryptoEngine key", key.toString())
        return key
    }
    fun decrypt(encryptedPass: String?): String {
        // Both a null input and a null decrypt result give an empty string.
        return if (encryptedPass == null)
            ""
        else
            crypto.decrypt(encryptedPass, getKey()) ?: ""
    }
    fun encrypt(plainPass: String): String {
        return crypto.encrypt(plainPass, getKey())
    }
}
