// Stand-in for CountryRegionPicker's CountryOrRegion (com.sahooz.library, not served by any registry):
// the list of countries and regions, here from the platform's ISO country list in the current language.
package com.sahooz.library.countryregionpicker;

import android.content.Context;

import java.util.ArrayList;
import java.util.Locale;

public class CountryOrRegion {
    private static final ArrayList<CountryOrRegion> sAll = new ArrayList<>();

    public final String locale;
    public final String name;

    CountryOrRegion(String locale, String name) {
        this.locale = locale;
        this.name = name;
    }

    /** Loads the countries and regions once; later calls give the loaded list. */
    public static synchronized ArrayList<CountryOrRegion> getAll(Context context) {
        if (sAll.isEmpty()) {
            Locale current = context.getResources().getConfiguration().getLocales().get(0);
            for (String code : Locale.getISOCountries()) {
                sAll.add(new CountryOrRegion(code, new Locale("", code).getDisplayCountry(current)));
            }
        }
        return sAll;
    }
}
