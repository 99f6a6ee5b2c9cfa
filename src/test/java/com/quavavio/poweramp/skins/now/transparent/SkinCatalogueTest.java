/*
 * Reads the skin catalogue the way the player does and checks it against the SKINS table. The four
 * catalogue arrays must share one length and the row order of SKINS. Each style, applied as a
 * theme, must resolve its own accent colour, its four drawables and both translucent window flags.
 * Every layout must inflate under each style. SKINS column 0 holds the style and column 1 the
 * colour, and columns 2 to 5 line up with ATTRS entries 1 to 4, offset by one.
 */
package com.quavavio.poweramp.skins.now.transparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The player's reading of the catalogue and its themes, as the player does it. */
@RunWith(RobolectricTestRunner.class)
public class SkinCatalogueTest {
    /** Per listed skin: its style, accentColor, card_bg, deckNpBgSelector, deckNowPlayingMenu, unlockButton. */
    private static final int[][] SKINS = {
        {R.style.Blue, R.color.now_blue, R.drawable.matte_list_card_bg_selector,
                R.drawable.matte_in_deck_hilite_selector, R.drawable.matte_menu_button_selector, R.drawable.ic_jog_dial_unlock},
        {R.style.Green, R.color.green, R.drawable.green_list_card_bg_selector,
                R.drawable.green_in_deck_hilite_selector, R.drawable.green_menu_button_selector, R.drawable.ic_jog_dial_unlock},
        {R.style.Orange, R.color.orange, R.drawable.orange_list_card_bg_selector,
                R.drawable.orange_in_deck_hilite_selector, R.drawable.orange_menu_button_selector, R.drawable.ic_jog_dial_unlock},
        {R.style.Red, R.color.red, R.drawable.red_list_card_bg_selector,
                R.drawable.red_in_deck_hilite_selector, R.drawable.red_menu_button_selector, R.drawable.ic_jog_dial_unlock},
        {R.style.Yellow, R.color.yellow, R.drawable.yellow_list_card_bg_selector,
                R.drawable.yellow_in_deck_hilite_selector, R.drawable.yellow_menu_button_selector, R.drawable.ic_jog_dial_unlock},
    };
    /**
     * The order matters: ATTRS[a] is checked against SKINS column a + 1, so ATTRS[1] (card_bg)
     * pairs with column 2.
     */
    private static final int[] ATTRS = {
        R.attr.accentColor, R.attr.card_bg, R.attr.deckNpBgSelector, R.attr.deckNowPlayingMenu, R.attr.unlockButton,
    };

    /**
     * The skin package is the application under test, so its own resources are the catalogue being
     * read.
     */
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void catalogueListsFiveSkinsEachWithNameAuthorIconAndStyle() {
        // The four arrays are parallel, so index i in each describes the same skin.
        TypedArray styles = res.obtainTypedArray(R.array.poweramp_skins);
        TypedArray icons = res.obtainTypedArray(R.array.poweramp_skin_icons);
        String[] names = res.getStringArray(R.array.poweramp_skin_names);
        String[] authors = res.getStringArray(R.array.poweramp_skin_authors);
        // With five rows in SKINS, each of the four arrays must hold exactly five entries.
        assertEquals(SKINS.length, styles.length());
        assertEquals(SKINS.length, icons.length());
        assertEquals(SKINS.length, names.length);
        assertEquals(SKINS.length, authors.length);
        for (int i = 0; i < SKINS.length; i++) {
            // Row i of poweramp_skins must be the style in row i of SKINS, which fixes the
            // catalogue order as Blue, Green, Orange, Red, Yellow.
            assertEquals(SKINS[i][0], styles.getResourceId(i, 0));
            // Icon entries must be drawable resources; a colour or string reference would fail
            // here before getDrawable is tried.
            assertEquals("drawable", res.getResourceTypeName(icons.getResourceId(i, 0)));
            assertNotNull(icons.getDrawable(i));
            assertFalse(names[i].isEmpty());
            assertFalse(authors[i].isEmpty());
        }
        styles.recycle();
        icons.recycle();
    }

    @Test
    public void eachSkinsThemeGivesItsOwnColourResourcesAndWindowFlags() {
        for (int[] skin : SKINS) {
            // A fresh theme for each skin keeps attributes applied by the previous skin from
            // leaking into this one.
            Resources.Theme theme = res.newTheme();
            theme.applyStyle(skin[0], true);
            TypedValue value = new TypedValue();
            // With resolveRefs true, value.data holds the final ARGB int, so it can be compared
            // with the colour resource directly.
            assertTrue(theme.resolveAttribute(R.attr.accentColor, value, true));
            assertEquals(res.getColor(skin[1], null), value.data);
            // Index 0 (accentColor) is checked by its value above. The drawable attributes are
            // checked by the resource they point to, compared by name.
            for (int a = 1; a < ATTRS.length; a++) {
                assertTrue(theme.resolveAttribute(ATTRS[a], value, true));
                assertEquals(res.getResourceName(skin[a + 1]), res.getResourceName(value.resourceId));
            }
            // Both flags must come from the package's own bool resources, and a non-zero data
            // means the flag is true.
            assertTrue(theme.resolveAttribute(android.R.attr.windowTranslucentStatus, value, true));
            assertEquals(R.bool.window_translucent_status, value.resourceId);
            assertTrue(value.data != 0);
            assertTrue(theme.resolveAttribute(android.R.attr.windowTranslucentNavigation, value, true));
            assertEquals(R.bool.window_translucent_navigation, value.resourceId);
            assertTrue(value.data != 0);
        }
    }

    @Test
    public void everyLayoutInflatesUnderEachSkinWithThatSkinsColour() throws Exception {
        for (int[] skin : SKINS) {
            Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), skin[0]);
            for (Field layout : R.layout.class.getFields()) {
                // Passing a FrameLayout parent with attachToRoot false gives the root its layout
                // params without attaching it. The inflated root itself is returned.
                assertNotNull(LayoutInflater.from(themed).inflate(layout.getInt(null), new FrameLayout(themed), false));
            }
            // The root of skin_button must be a Button, or the cast fails. Under Green, for
            // example, its text colour must equal R.color.green.
            Button button = (Button) LayoutInflater.from(themed).inflate(R.layout.skin_button, null);
            assertEquals(res.getColor(skin[1], null), button.getCurrentTextColor());
        }
    }
}
