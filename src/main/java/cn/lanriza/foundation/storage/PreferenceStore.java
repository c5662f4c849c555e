/*
 * Keeps string values in one private SharedPreferences file, named by KEY and opened through the
 * application context. Every write reuses the single editor created in the constructor.
 */
package cn.lanriza.foundation.storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {

	private static final String KEY = "UnionStore";
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	public PreferenceStore(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences(KEY, Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	public final String getValue(final String key) {
		return preferences.getString(key, "");
	}

	public final void setValue(final String key, final String value) {
		editor.putString(key, value);
		// commit() writes to storage synchronously before setValue returns.
		editor.commit();
	}

}
