/*
 * Main menu. Each of three buttons starts one of the game, settings and about activities with an
 * explicit intent.
 */
package ru.weldanor.altetris.ui;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import ru.weldanor.altetris.R;

public class MainActivity extends SPActivity {
    @BindView(R.id.buttonStartGame) View buttonStartGame;
    @BindView(R.id.buttonSettings) View buttonSettings;
    @BindView(R.id.buttonAbout) View buttonAbout;

    @Override
    public void initInterface() {
        initMenu();
    }

    @Override
    public void setAttr() {
        setLayout(R.layout.activity_main);
    }

    private void initMenu() {
        buttonStartGame.setOnClickListener(view -> startGame());
        buttonSettings.setOnClickListener(view -> startSettings());
        buttonAbout.setOnClickListener(view -> startAbout());
    }

    private void startGame() {
        // The application context only supplies the package for the explicit class. startActivity
        // is called on this activity, so the new screen opens in the current task.
        Intent intent = new Intent(getApplicationContext(), GameplayActivity.class);
        startActivity(intent);
    }

    private void startSettings() {
        Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
        startActivity(intent);
    }

    private void startAbout() {
        Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
        startActivity(intent);
    }
}
