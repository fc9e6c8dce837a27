/*
 * Shows the stored best score and lets it be reset after a confirmation dialog. It reads and
 * writes the same preference file and key that GameplayActivity uses, so a reset here shows up on
 * that screen's next game-over save.
 */
package ru.weldanor.altetris.ui;

import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import ru.weldanor.altetris.R;

public class SettingsActivity extends SPActivity {
    @BindView(R.id.highScore) TextView highScoreView;
    @BindView(R.id.buttonResetHighScore) Button buttonResetHighScore;
    private SharedPreferences preferences = null;
    /**
     * Stays null when initInterface found no application context, and then the reset button does
     * nothing.
     */
    private AlertDialog.Builder dialogBuilder = null;
    private long highScore = 0;

    @Override
    public void initInterface() {
        if (getApplicationContext() != null) {
            preferences = getSharedPreferences(GameplayActivity.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
            // The dialog needs the activity context to be attached to a window
            dialogBuilder = new AlertDialog.Builder(this)
                    .setTitle("Сбросить рекорд")
                    .setMessage("Вы уверены, что хотите сбросить рекорд?")
                    .setPositiveButton("Да", (dialogInterface, i) -> resetHighScore()
                    )
                    .setNegativeButton("Нет", (dialogInterface, i) -> {
                    });
        }

        loadHighScore();

        buttonResetHighScore.setOnClickListener(view -> showResetDialog());
    }

    @Override
    public void setAttr() {
        setLayout(R.layout.activity_settings);
    }

    /**
     * Builder.show creates and shows a new dialog on each tap.
     */
    private void showResetDialog() {
        if (dialogBuilder != null) dialogBuilder.show();
    }

    /**
     * Clears the value on screen first. If no preferences can be obtained, the stored record is
     * left unchanged and no toast is shown.
     */
    private void resetHighScore() {
        highScore = 0;
        highScoreView.setText(Long.toString(highScore));
        if (preferences == null) {
            if (getApplicationContext() == null) return;

            preferences = getSharedPreferences(GameplayActivity.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        }

        // apply queues the write, so the toast appears before the value is on disk.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(GameplayActivity.STORAGE_HIGH_SCORE, highScore);
        editor.apply();
        Toast.makeText(getApplicationContext(), "Рекорд сброшен", Toast.LENGTH_SHORT).show();
    }

    private void loadHighScore() {
        if (preferences == null) {
            if (getApplicationContext() == null) return;

            preferences = getSharedPreferences(GameplayActivity.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        }

        // A missing key gives 0, the same default GameplayActivity uses.
        highScore = preferences.getLong(GameplayActivity.STORAGE_HIGH_SCORE, 0);
        highScoreView.setText(Long.toString(highScore));
    }
}
