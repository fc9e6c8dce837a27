/*
 * Checks the screens around the game: the launcher entry, the main menu's buttons, resetting the
 * stored high score in settings, and the about screen. Activities started by clicks are read from
 * the shadow's queue of started intents rather than launched, so each click is judged by the
 * component or action of the intent it produced. Settings use the same preference file and key as
 * the game for the high score.
 */
package ru.weldanor.altetris.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuActivitiesTest {

    @Test
    public void theLauncherStartsTheMenuWhoseButtonsOpenEachScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's launcher entry must resolve to the main menu.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity menu = Robolectric.<MainActivity>buildActivity(MainActivity.class, launch).setup().get();
        assertEquals("Играть", ((Button) menu.buttonStartGame).getText().toString());

        // Each click queues one intent, and getNextStartedActivity takes them back in the same
        // order.
        menu.buttonStartGame.performClick();
        assertEquals(GameplayActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.buttonAbout.performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.buttonSettings.performClick();
        Intent settings = shadowOf(menu).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());

        // Settings is opened with the intent the menu produced, and back finishes it.
        Activity opened = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        opened.onBackPressed();
        assertTrue(opened.isFinishing());
    }

    private SettingsActivity settingsWithHighScore(long highScore) {
        // Committed before the activity is built, since the screen shows the value right after
        // setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("gameplay_storage", Context.MODE_PRIVATE)
                .edit().putLong("high_score", highScore).commit();
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private void answerResetDialog(SettingsActivity settings, int button) {
        settings.buttonResetHighScore.performClick();
        // The reset button opens a confirmation dialog, whose positive button carries a fixed
        // label.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Да", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsShowTheHighScoreAndResetItOnYes() {
        SettingsActivity settings = settingsWithHighScore(120);
        assertEquals("120", settings.highScoreView.getText().toString());

        // Answering no leaves the shown value at 120.
        answerResetDialog(settings, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("120", settings.highScoreView.getText().toString());

        // Answering yes zeroes both the shown and the stored high score and shows a toast.
        answerResetDialog(settings, DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", settings.highScoreView.getText().toString());
        assertEquals("Рекорд сброшен", ShadowToast.getTextOfLatestToast());
        // The default of -1 proves a 0 was actually written.
        assertEquals(0, settings.getSharedPreferences("gameplay_storage", Context.MODE_PRIVATE).getLong("high_score", -1));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheDeveloperPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Версия: 1.0.0", about.version.getText().toString());

        // The link opens a view intent carrying the page's address.
        about.webLink.performClick();
        Intent view = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://developer.example/"), view.getData());
    }
}
