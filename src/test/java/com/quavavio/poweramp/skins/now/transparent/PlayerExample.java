package com.quavavio.poweramp.skins.now.transparent;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Stands in for the player, the host that loads this skin package (not part of this project): it does
 * the player's part and no more. It reaches the built package by its name, lists the skins from the
 * package's four arrays, applies each skin's style as a theme, prints the accentColor it resolves and
 * inflates every layout under it. Robolectric runs it: see the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerExample {
    @Test
    public void listAndApplyTheSkins() throws Exception {
        Context skins = RuntimeEnvironment.getApplication().createPackageContext(
                "com.quavavio.poweramp.skins.now.transparent", 0);
        Resources res = skins.getResources();
        TypedArray styles = res.obtainTypedArray(R.array.poweramp_skins);
        TypedArray icons = res.obtainTypedArray(R.array.poweramp_skin_icons);
        String[] names = res.getStringArray(R.array.poweramp_skin_names);
        String[] authors = res.getStringArray(R.array.poweramp_skin_authors);
        for (int i = 0; i < names.length; i++) {
            Context themed = new ContextThemeWrapper(skins, styles.getResourceId(i, 0));
            TypedValue accent = new TypedValue();
            themed.getTheme().resolveAttribute(R.attr.accentColor, accent, true);
            System.out.printf("%s by %s: icon 0x%08x, style 0x%08x, accentColor #%08x%n", names[i], authors[i],
                    icons.getResourceId(i, 0), styles.getResourceId(i, 0), accent.data);
            for (Field layout : R.layout.class.getFields()) {
                LayoutInflater.from(themed).inflate(layout.getInt(null), null);
            }
        }
        styles.recycle();
        icons.recycle();
    }
}
