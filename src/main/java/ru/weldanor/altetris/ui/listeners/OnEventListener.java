/*
 * A single no-argument callback, so it can be given as a lambda.
 */
package ru.weldanor.altetris.ui.listeners;

public interface OnEventListener {
    void onEvent();
}
