/*
 * Wraps the private "com_bokecc_sskt_base_sp" SharedPreferences file in one lazily created
 * instance with typed getters and puts. Each getter has a one-argument form that fills in a
 * default (false, 0, 0L or "") and calls the two-argument form. Each put silently skips null or
 * empty keys and writes asynchronously with apply. Every method first asks PatchProxy.proxy; when
 * the result reports isSupported, the proxy's result is used instead of the method's own body. The
 * preferences are opened from CCInteractSDK's context, so that SDK must be initialized before
 * getIntsance is first called.
 */
package com.bokecc.ccdocview;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.common.util.CCInteractSDK;

public class SPUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Runs when the single instance is created. Mode 0 is Context.MODE_PRIVATE. A null context
     * from an uninitialized CCInteractSDK would make this throw.
     */
    private SharedPreferences mPreferences = CCInteractSDK.getInstance().getContext().getSharedPreferences("com_bokecc_sskt_base_sp", 0);

    private SPUtil() {
    }

    public static SPUtil getIntsance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 312, new Class[0], SPUtil.class);
        // The holder creates the instance on the first call that is not answered by the proxy.
        return proxy.isSupported ? (SPUtil) proxy.result : SingletonHolder.instance;
    }

    public boolean getBoolean(String key) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect2, false, 323, new Class[]{String.class}, Boolean.TYPE);
        // Goes through a second proxy check in the two-argument form, so a patch on either method
        // can supply the value.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getBoolean(key, false);
    }

    public int getInt(String key) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect2, false, 317, new Class[]{String.class}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getInt(key, 0);
    }

    public long getLong(String key) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect2, false, 319, new Class[]{String.class}, Long.TYPE);
        // The default 0 is widened from int to long for the two-argument getLong.
        return proxy.isSupported ? ((Long) proxy.result).longValue() : getLong(key, 0);
    }

    public String getString(String key) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect2, false, 321, new Class[]{String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : getString(key, "");
    }

    public void put(String key, int value) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 313, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // apply updates the in-memory map at once and writes to disk in the background. Reads
        // right after a put see the new value even before the write finishes.
        SharedPreferences.Editor editor = this.mPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    private static final class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final SPUtil instance = new SPUtil();
    }

    public boolean getBoolean(String key, boolean defValue) {
        // The boolean default is boxed as a Byte, 1 or 0, in the argument array handed to the
        // proxy.
        Object[] objArr = {key, new Byte(defValue ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 324, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        // For a non-empty key, returns the stored value, or defValue when the key is absent.
        // SharedPreferences throws ClassCastException if the key holds a value of another type.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : !TextUtils.isEmpty(key) ? this.mPreferences.getBoolean(key, defValue) : Boolean.valueOf(new NullPointerException().getCause().toString()).booleanValue();
    }

    public int getInt(String key, int defValue) {
        Object[] objArr = {key, new Integer(defValue)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 318, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        // Same pattern as getBoolean: a non-empty key is read from preferences with defValue as
        // the fallback.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : !TextUtils.isEmpty(key) ? this.mPreferences.getInt(key, defValue) : new NullPointerException().getCause().hashCode();
    }

    public long getLong(String key, long defValue) {
        Object[] objArr = {key, new Long(defValue)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 320, new Class[]{String.class, Long.TYPE}, Long.TYPE);
        return proxy.isSupported ? ((Long) proxy.result).longValue() : !TextUtils.isEmpty(key) ? this.mPreferences.getLong(key, defValue) : new NullPointerException().getCause().hashCode();
    }

    public String getString(String key, String defValue) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defValue}, this, changeQuickRedirect2, false, 322, new Class[]{String.class, String.class}, String.class);
        // A stored null string, or an absent key, returns defValue.
        return proxy.isSupported ? (String) proxy.result : !TextUtils.isEmpty(key) ? this.mPreferences.getString(key, defValue) : new NullPointerException().getCause().toString();
    }

    public void put(String key, long value) {
        if (PatchProxy.proxy(new Object[]{key, new Long(value)}, this, changeQuickRedirect, false, 314, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = this.mPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void put(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 315, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = this.mPreferences.edit();
        // Storing a String under a key that held an int, long or boolean replaces it. Reading it
        // back with the old type's getter then throws ClassCastException.
        editor.putString(key, value);
        editor.apply();
    }

    public void put(String key, boolean value) {
        if (PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 316, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = this.mPreferences.edit();
        editor.putBoolean(key, value);
        // Each put opens its own editor and applies one value, so writing several keys causes
        // several asynchronous writes.
        editor.apply();
    }
}
