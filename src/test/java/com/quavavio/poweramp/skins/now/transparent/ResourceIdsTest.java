/*
 * Checks, under Robolectric, that each id in the skin's R class and in the library's R class
 * resolves to a name under the skin package and that its value can be read. It also checks that
 * the package's manifest requests no permissions. The first test walks each nested type class of
 * both R classes and hands each id to load, which reads it with the getter that fits its type.
 */
package com.quavavio.poweramp.skins.now.transparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    private static final String SKIN = "com.quavavio.poweramp.skins.now.transparent";

    @Test
    public void everyIdOfBothRClassesNamesItsResourceAndItsValueLoads() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // The library's ids are held to the same SKIN prefix as the skin's own ids, so they must
        // resolve inside this package.
        for (Class<?> r : new Class<?>[] {com.lanvobex.poweramp.skinlib.R.class, R.class}) {
            for (Class<?> type : r.getClasses()) {
                for (Field field : type.getFields()) {
                    int id = field.getInt(null);
                    // For example, the field R.color.green must be named
                    // "com.quavavio.poweramp.skins.now.transparent:color/green".
                    assertEquals(SKIN + ":" + type.getSimpleName() + "/" + field.getName(), res.getResourceName(id));
                    load(res, type.getSimpleName(), id);
                }
            }
        }
    }

    @Test
    public void thePackageAsksForNoPermission() throws Exception {
        // PackageInfo.requestedPermissions stays null when the manifest declares no
        // uses-permission entries, so any declared permission fails this test.
        assertNull(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(SKIN, PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /**
     * A value that cannot be read makes the getter throw, which fails the test. Only drawables are
     * also checked for null.
     */
    private static void load(Resources res, String type, int id) {
        switch (type) {
            case "string": res.getString(id); break;
            case "color": res.getColor(id, null); break;
            case "dimen": res.getDimension(id); break;
            case "integer": res.getInteger(id); break;
            case "bool": res.getBoolean(id); break;
            case "drawable": assertNotNull(res.getDrawable(id, null)); break;
            // The XmlResourceParser is closed once it has been opened, because its content is not
            // needed.
            case "layout": res.getLayout(id).close(); break;
            case "array": res.obtainTypedArray(id).recycle(); break;
            default: break; // attr, id and style hold no value of their own
        }
    }
}
