/*
 * Builds ad adapter objects by reflection from a class name. The named class must extend BaseAd
 * and have a no-argument constructor, which is made accessible so that non-public constructors
 * also work. createAdapter passes every reflection exception up to its caller, while
 * createAdapterFromConfig reads the class name from an ad source's settings and turns any failure
 * into a null result.
 */
package com.anythink.core.common.util;

import android.util.Log;

import com.anythink.core.common.advertising.AdapterBase;
import com.anythink.core.common.advertising.ScreenSize;
import com.anythink.core.common.advertising.mediation.network.adapter.BaseAd;
import com.anythink.core.common.advertising.mediation.network.config.AdSlot2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class AdapterLoader {

    protected static AdapterLoader instance = new AdapterLoader();

    public static BaseAd createAdapter(String adapterClassName) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        if (adapterClassName != null) {
            // asSubclass throws ClassCastException when the loaded class does not extend BaseAd,
            // so a wrong name fails here rather than at a later cast.
            Class<? extends BaseAd> adapterClass = (Class<? extends BaseAd>) Class.forName(adapterClassName).asSubclass(BaseAd.class);
            if (adapterClass == null) {
                Log.w(ScreenSize.TAG, "can not find adapter");
            }
            Constructor<? extends BaseAd> con = adapterClass.getDeclaredConstructor();
            con.setAccessible(true);
            return con.newInstance();

        }
        return null;
    }

    private static BaseAd createAdapterFromClass(Class<? extends AdapterBase> adapterClass) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        if (adapterClass == null) {
            Log.w(ScreenSize.TAG, "can not find adapter");
        }
        Constructor<? extends AdapterBase> con = adapterClass.getDeclaredConstructor();
        con.setAccessible(true);
        return (BaseAd) con.newInstance();
    }

    /**
     * Catching Throwable also covers Errors raised while loading or constructing the class, and a
     * NullPointerException from null settings, so callers only need a null check.
     */
    public static BaseAd createAdapterFromConfig(AdSlot2.AdSourceSettings adSettings) {
        try {
            return createAdapter(adSettings.adapterClassName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

}
