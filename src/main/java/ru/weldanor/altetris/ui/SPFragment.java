/*
 * Builds a fragment in the same order as SPActivity: setAttr picks the layout, it is inflated and
 * bound, and initInterface gets the root view before it is returned.
 */
package ru.weldanor.altetris.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

public abstract class SPFragment extends Fragment {
    public void setLayout(int layout) {
        this.layout = layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setAttr();
        // Inflated without a parent; the fragment framework places the returned view into the
        // container.
        View contentView = inflater.inflate(layout, null);
        ButterKnife.bind(this, contentView);
        initInterface(contentView);
        return contentView;
    }

    public abstract void initInterface(View v);

    public abstract void setAttr();

    private int layout;
}
