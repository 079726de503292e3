/*
 * Robolectric tests that drive GameActivity through its menu screens in a landscape 1024x640 dp
 * configuration. They cover the case list and a case's clues, the You screen and buying from the
 * inventory, the settings toggles, the help pages, the player name dialog and the profile picture
 * chooser. Each test starts an activity through GameHost and dismisses the first dialog with
 * dialog_button_1. It then switches screens with showScreen and runs idle before reading views.
 * Rows are found by their shown text through row, and results are checked on the GameState and
 * ItemManager singletons and in AppPrefs.
 */
package com.belrevik.sherlock.android;

import static com.belrevik.sherlock.android.GameHost.click;
import static com.belrevik.sherlock.android.GameHost.fragmentIn;
import static com.belrevik.sherlock.android.GameHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.dialog.InfoModalFragment;
import com.belrevik.sherlock.android.list.ListItem;
import com.belrevik.sherlock.android.map.MapFragment;
import com.belrevik.sherlock.model.GameState;
import com.belrevik.sherlock.model.items2.ItemManager;
import com.belrevik.sherlock.util.AppPrefs;
import com.belrevik.sherlock.util.Setting;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import server.MediaStoreStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h640dp-land-mdpi")
public class MenusTest {
    /**
     * Returns the first row in the ListView of the fragment in fragment_large whose shown text
     * starts with title, so a prefix such as "1. Case 1" matches a longer title. It fails the test
     * with an AssertionError rather than returning null when nothing matches.
     */
    private static ListItem row(GameActivity activity, String title) {
        ListView list = (ListView) fragmentIn(activity, R.id.fragment_large).getView().findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ListItem item = (ListItem) list.getItemAtPosition(i);
            // The shown text is the row's title if it has one, otherwise the string resource at
            // its index, otherwise empty; an index of 0 counts as no resource.
            String shown = item.getTitle() != null ? item.getTitle() : item.getIndex() != 0 ? activity.getString(item.getIndex()) : "";
            if (shown.startsWith(title)) {
                return item;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void aCaseOpensFromTheListWithItsCluesAndContinues() throws Exception {
        GameActivity activity = GameHost.start();
        click(activity, R.id.dialog_button_1);
        // With the first case set to stage index 3, its row in the case list is expected to show
        // 42% progress.
        GameState.getInstance().getCurrentMission().setStageIndex(3);
        activity.showScreen(CaseListFragment.class);
        // Each idle runs pending work so that the new screen's list is filled before rows are
        // looked up.
        idle(300);
        assertEquals("42%", row(activity, "1. Case 1").getValue());
        row(activity, "1. Case 1").performClick();
        idle(300);
        // Clicking the case replaces the large fragment with its clue list, whose rows are found
        // by title in the same way.
        assertSame(CaseCluesFragment.class, fragmentIn(activity, R.id.fragment_large).getClass());
        row(activity, "The photo").performClick();
        idle(300);
        // A clue opens in fragment_contentview, and it is closed with its own close button before
        // the continue button leads on to the map.
        assertTrue(fragmentIn(activity, R.id.fragment_contentview) instanceof ContentViewFragment);
        click(activity, R.id.contentview_image_close);
        click(activity, R.id.case_clues_continue_button);
        assertSame(MapFragment.class, fragmentIn(activity, R.id.fragment_large).getClass());
    }

    @Test
    public void youShowsTheCaseAndCashAndTheInventoryBuysOnlyWhatIsAffordable() throws Exception {
        GameActivity activity = GameHost.start();
        click(activity, R.id.dialog_button_1);
        activity.showScreen(YouMenuFragment.class);
        idle(300);
        // The cash starts at £20, the same starting score that GameStateTest asserts.
        assertEquals("\u00A320", ((TextView) activity.findViewById(R.id.you_store_cash_text)).getText().toString());
        click(activity, R.id.you_store_button);
        assertSame(InventoryFragment.class, fragmentIn(activity, R.id.fragment_large).getClass());

        // Trainers can't be bought with the starting cash, so its dialog has no buy button:
        // dialog_button_1 is hidden and untagged, and only dialog_button_0 closes the dialog.
        row(activity, "Trainers").performClick();
        idle(300);
        assertNull(activity.findViewById(R.id.dialog_button_1).getTag());
        assertFalse(activity.findViewById(R.id.dialog_button_1).isShown());
        click(activity, R.id.dialog_button_0);

        // Buying the USB stick with dialog_button_1 adds ITEM_USB and takes the score from 20 to
        // 5, a price of 15.
        row(activity, "USB stick").performClick();
        idle(300);
        click(activity, R.id.dialog_button_1);
        assertTrue(ItemManager.current().hasItem("ITEM_USB"));
        assertEquals(5, GameState.getInstance().getScore());
    }

    @Test
    public void settingsToggleSoundAndHintsAndHelpShowsItsPages() throws Exception {
        GameActivity activity = GameHost.start();
        click(activity, R.id.dialog_button_1);
        activity.showScreen(SettingsFragment.class);
        idle(300);
        SettingsFragment settings = (SettingsFragment) fragmentIn(activity, R.id.fragment_large);
        // The settings rows are reached by id through the fragment's menu field and clicked
        // directly, and each toggle is read back from AppPrefs at once.
        settings.menu.getItemById(R.id.music).performClick();
        settings.menu.getItemById(R.id.finder_hints).performClick();
        assertTrue(AppPrefs.getFlag(activity, Setting.MUSIC_MUTED, false));
        assertFalse(AppPrefs.getFlag(activity, Setting.FINDER_HINTS_ENABLED, true));
        // Help opens a list of pages, and a page row opens as an InfoModalFragment in
        // fragment_popup.
        settings.menu.getItemById(R.id.help).performClick();
        idle(300);
        row(activity, "Finding clues").performClick();
        idle(300);
        assertTrue(fragmentIn(activity, R.id.fragment_popup) instanceof InfoModalFragment);
    }

    @Test
    public void theNameIsSetFromItsDialog() throws Exception {
        GameActivity activity = GameHost.start();
        click(activity, R.id.dialog_button_1);
        activity.showScreen(SettingsFragment.class);
        idle(300);
        SettingsFragment settings = (SettingsFragment) fragmentIn(activity, R.id.fragment_large);
        settings.menu.getItemById(R.id.player_name).performClick();
        // The name row opens an AlertDialog; its EditText is found in the latest dialog's decor
        // view, and the name is committed by the IME done action, not by a button.
        EditText name = GameHost.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), EditText.class);
        name.setText("Irene");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Irene", GameState.getInstance().getPlayer().getName());
        ListItem row = settings.menu.getItemById(R.id.player_name);
        // The row's title is rebuilt from the new name.
        assertEquals("Name: Irene", row.getTitle());
        row.performClick();
        // The dialog is looked up again because clicking the row opens a new one.
        name = GameHost.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), EditText.class);
        name.setText("");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // An empty name leaves "Name: " with nothing after it rather than keeping the old name.
        assertEquals("Name: ", row.getTitle());
    }

    @Test
    public void theProfilePictureIsTakenFromTheChosenPicture() throws Exception {
        MediaStoreStandIn.install();
        GameActivity activity = GameHost.start();
        click(activity, R.id.dialog_button_1);
        activity.showScreen(SettingsFragment.class);
        idle(300);
        // An 8x8 PNG written to the cache directory is the chosen picture, and its file Uri is
        // returned as the data of the chooser's result.
        File picture = new File(activity.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ((SettingsFragment) fragmentIn(activity, R.id.fragment_large)).menu.getItemById(R.id.profile_picture).performClick();
        // Robolectric records the chooser started for result instead of launching it, and
        // receiveResult passes the RESULT_OK intent back to the activity.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The avatar is not expected to be written at once, so the loop idles up to 50 times until
        // the avatar-image file in the app's files directory has content.
        for (int wait = 0; wait < 50 && activity.getFileStreamPath("avatar-image").length() == 0; wait++) {
            idle(100);
        }
        assertTrue(activity.getFileStreamPath("avatar-image").length() > 0);
    }
}
