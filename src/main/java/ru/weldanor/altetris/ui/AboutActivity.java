/*
 * Shows the about screen. Tapping the link opens an external address through a system view intent,
 * and the version label is filled with the app's own version name, read from the package manager.
 */
package ru.weldanor.altetris.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

import butterknife.BindView;

import ru.weldanor.altetris.R;

public class AboutActivity extends SPActivity {
    @Override
    public void initInterface() {
        webLink.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://developer.example/"));
            startActivity(intent);
        });
        // If the package lookup throws, only the stack trace is printed and the version label
        // keeps whatever text the layout gave it.
        PackageInfo pInfo;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version.setText("Версия: "+pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAttr() {
        setLayout(R.layout.activity_about);
    }

    @BindView(R.id.webLink) TextView webLink;
    @BindView(R.id.version) TextView version;
}
