/*
 * Process-wide store, created lazily on the application context. A map is written whole as one
 * JSON object under its key and read back into a fresh insertion-ordered map. Callers therefore
 * edit a copy and must call saveMap to keep their changes.
 */
package com.alpha.exmt.aside.storage

import android.content.Context
import com.alpha.exmt.Base.BaseApplication
import org.json.JSONObject

/**
 * Local account data: flags such as "isLogin", and string maps (account to password) kept as JSON
 * in the app's private preferences.
 */
class AccountStorage private constructor(context: Context) {

    private val preferences = context.getSharedPreferences("account_storage", Context.MODE_PRIVATE)

    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getMap(key: String): MutableMap<String, String> {
        val map = LinkedHashMap<String, String>()
        // A missing key reads as the empty object "{}", giving an empty map.
        val json = JSONObject(preferences.getString(key, null) ?: "{}")
        json.keys().forEach { map[it] = json.getString(it) }
        return map
    }

    fun saveMap(key: String, map: Map<String, String>) {
        // apply() writes to disk asynchronously, but a getMap straight after already sees the new
        // value from memory.
        preferences.edit().putString(key, JSONObject(map).toString()).apply()
    }

    companion object {
        private val storage by lazy { AccountStorage(BaseApplication.getInstance()) }

        @JvmStatic
        fun getInstance(): AccountStorage = storage
    }
}
