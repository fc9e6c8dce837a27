/*
 * Fixes the order in which every screen is built: setAttr names the layout, the layout is set as
 * content, ButterKnife fills the annotated fields, and then initInterface may use them.
 */
package ru.weldanor.altetris.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * SPActivity
 * <p>
 * Activity основа проекта
 */

public abstract class SPActivity extends AppCompatActivity {
    public void setLayout(int layout) {
        this.layout = layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAttr();

        // If setAttr did not call setLayout, layout is still 0 and setting the content fails.
        setContentView(layout);
        ButterKnife.bind(this);

        initInterface();
    }

    public abstract void initInterface();

    public abstract void setAttr();

    private int layout;
}
