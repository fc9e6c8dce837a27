package ru.weldanor.altetris.ui.listeners;

/**
 * Told by DrawThread, on the UI thread, of points won and of the end of the game.
 */
public interface OnGameListener {
    void onPointsReceived(long points);

    void onGameOver();
}
