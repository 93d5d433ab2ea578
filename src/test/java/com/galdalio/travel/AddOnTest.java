/*
 * Tests the add-on screen and its links into the main screen under Robolectric, with the stub
 * billing service and a database that the helpers seed and query. storePurchased writes one add-on
 * row, stored finds a stored add-on by sku, addOns starts the screen and hands it back through an
 * array, and categories collects the category slugs of the main drawer. The tests cover merging
 * the listed add-ons with stored purchases, buying and restoring, the menu switch, tapping a
 * bought add-on, and the add-on bar on the main screen.
 */
package com.galdalio.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.galdalio.travel.activities.AddOnActivity;
import com.galdalio.travel.adapters.AddOnAdapter;
import com.galdalio.travel.activities.VideoListActivity;
import com.galdalio.travel.lib.Defaults;
import com.galdalio.travel.lib.MenuItemBuilder;
import com.galdalio.travel.lib.addon.Addon;
import com.galdalio.travel.lib.addon.AddonLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddOnTest {

    /**
     * The one-element array returns the started activity to the caller, while the method itself
     * returns the list.
     */
    static ListView addOns(AddOnActivity[] screen) {
        screen[0] = Robo.start(AddOnActivity.class, null);
        return Robo.rows(screen[0], R.id.appitemlist);
    }

    /**
     * Loads every stored add-on and matches it by sku; the AssertionError names the missing sku.
     */
    static Addon stored(String sku) {
        for (Object addon : new AddonLoader().loadAllFromDb(Robo.app())) {
            if (((Addon) addon).getSku().equals(sku)) {
                return (Addon) addon;
            }
        }
        throw new AssertionError(sku);
    }

    /**
     * Flags are stored as the text "true" or "false", the same form the getters return.
     */
    static void storePurchased(String sku, String packageId, String category, String inMenu) {
        Addon addon = new Addon();
        addon.setSku(sku);
        addon.setPackageId(packageId);
        addon.setCategoryShortcode(category);
        addon.setNameAlt("Food");
        addon.setIsPurchased("true");
        addon.setIsAddedToMenu(inMenu);
        addon.save(Robo.app());
    }

    /**
     * Keeps only drawer rows of type "category".
     */
    private static List<String> categories(MainActivity main) {
        List<String> slugs = new ArrayList<>();
        for (MenuItemBuilder item : main.drawerItems) {
            if (item.getType().equals("category")) {
                slugs.add(item.getSlug());
            }
        }
        return slugs;
    }

    @Test
    public void listMergesTheServiceAddOnsWithTheirStoredPurchases() {
        storePurchased("addon_food", "com.galdalio.travel.food", "food", "true");
        AddOnActivity[] screen = new AddOnActivity[1];
        ListView list = addOns(screen);
        // Three rows, although the test seeded only the food add-on.
        assertEquals(3, list.getAdapter().getCount());
        View food = Robo.row(list, 0);
        // The purchased, in-menu food row shows its menu switch, and the switch is on.
        assertEquals(View.VISIBLE, food.findViewById(R.id.addOnOptin).getVisibility());
        assertTrue(((Switch) food.findViewById(R.id.addOnOptin)).isChecked());
        // The second row, not owned, shows a buy button whose text is "-".
        Button buy = Robo.row(list, 1).findViewById(R.id.btn_action);
        assertEquals(View.VISIBLE, buy.getVisibility());
        assertEquals("-", buy.getText().toString());
        // Wildlife was never seeded, so its stored name comes from loading the screen.
        assertEquals("Wildlife", stored("addon_wildlife").getName());
        Addon hidden = new Addon();
        hidden.setSku(Defaults.HIDDEN_ADDON_SKU);
        // An adapter over food and the hidden sku; row 1 is drawn into food's old view to test
        // reuse.
        AddOnAdapter adapter = new AddOnAdapter(screen[0], 0, new ArrayList<>(List.of(stored("addon_food"), hidden)), screen[0]);
        TextView recycled = adapter.getView(1, food, list).findViewById(R.id.appTitle);
        // The reused title is cleared to "" and does not keep food's text.
        assertEquals("", recycled.getText().toString());
        // Loading the screen records when the add-ons were last updated.
        assertTrue(Robo.pref("addon_lastupdated") != null);
    }

    @Test
    public void buyingIsAnsweredUnpaidAndRestoreMarksOwnedAddOns() {
        AddOnActivity[] screen = new AddOnActivity[1];
        ListView list = addOns(screen);
        // Tapping buy on the wildlife row gets a "User canceled" answer from the stub; the failure
        // is logged and nothing is marked purchased.
        Robo.row(list, 1).findViewById(R.id.btn_action).performClick();
        assertTrue(ShadowLog.getLogsForTag("ERROR").stream().anyMatch(log ->
                log.msg.contains("Unable to buy addon_wildlife (response: 1:User canceled)")));
        assertEquals("false", stored("addon_wildlife").getIsPurchased());

        // Restoring while the stub owns nothing changes no add-on.
        screen[0].findViewById(R.id.btn_restore).performClick();
        assertEquals("false", stored("addon_wildlife").getIsPurchased());
        IInAppBillingService.Stub.addOwnedItemForTest("addon_wildlife");
        screen[0].findViewById(R.id.btn_restore).performClick();
        // Once the stub owns wildlife, restore marks only that sku purchased, and food stays
        // unpurchased.
        assertEquals("true", stored("addon_wildlife").getIsPurchased());
        assertEquals("false", stored("addon_food").getIsPurchased());
        // The list is read again because restore rebuilds its rows; the wildlife row now shows its
        // menu switch.
        list = Robo.rows(screen[0], R.id.appitemlist);
        assertEquals(View.VISIBLE, Robo.row(list, 1).findViewById(R.id.addOnOptin).getVisibility());

        // Owning addon_all makes restore mark every add-on purchased and added to the menu.
        IInAppBillingService.Stub.addOwnedItemForTest("addon_all");
        screen[0].findViewById(R.id.btn_restore).performClick();
        for (String sku : new String[]{"addon_food", "addon_wildlife", "addon_all"}) {
            assertEquals("true", stored(sku).getIsPurchased());
            assertEquals("true", stored(sku).getIsAddedToMenu());
        }
    }

    @Test
    public void menuSwitchAndTappingAPurchasedAddOnLeadToItsCategory() {
        storePurchased("addon_food", "com.galdalio.travel.food", "food", "false");
        AddOnActivity[] screen = new AddOnActivity[1];
        ListView list = addOns(screen);
        // Food is bought but not in the menu, so a fresh main screen has no food category.
        assertTrue(!categories(Robo.start(MainActivity.class, null)).contains("food"));
        ((Switch) Robo.row(list, 0).findViewById(R.id.addOnOptin)).setChecked(true);
        // Switching on stores both the in-menu flag and the date it was added.
        assertEquals("true", stored("addon_food").getIsAddedToMenu());
        assertNotNull(stored("addon_food").getDateAddedToMenu());
        // A new main screen reads the stored flag and now lists food.
        MainActivity main = Robo.start(MainActivity.class, null);
        assertTrue(categories(main).contains("food"));

        // Tapping a bought add-on closes the screen with a result.
        list.performItemClick(Robo.row(list, 0), 0, 0);
        assertTrue(screen[0].isFinishing());
        Intent result = shadowOf(screen[0]).getResultIntent();
        // The two screens were started separately, so the result intent is handed to the main
        // screen by hand.
        main.onActivityResult(68, Activity.RESULT_OK, result);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), open.getComponent().getClassName());
        // The main screen then opens the video list for the food category.
        assertEquals("food", open.getStringExtra("value"));
    }

    @Test
    public void addOnBarIconSwitchesTheCategory() {
        storePurchased("addon_food", "com.galdalio.travel.food", "food", "true");
        MainActivity main = Robo.start(MainActivity.class, null);
        LinearLayout bar = main.findViewById(R.id.addon_list);
        // Five icons in the bar; clicking the fifth selects food.
        assertEquals(5, bar.getChildCount());
        bar.getChildAt(4).performClick();
        // The choice is remembered as the last viewed category.
        assertEquals("food", Robo.pref("last_viewed_cat"));
        // The toolbar shows "Food", the nameAlt that storePurchased gave the add-on.
        assertEquals("Food", main.toolbar.getTitle().toString());
    }
}
