/*
 * Shows the static help string resource under a toolbar whose up arrow acts as back, using the
 * same base-activity setup order as the other drawer screens.
 */
package com.example.capermint_android.preboo.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.redwalltechnologies.MyPreBOO.R;

/**
 * Drawer "Help" screen of both roles: the app's help text under a toolbar with back.
 */
public class HelpActivity extends PreBooBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        activity = this;
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        actionBar = createActionBar();
        setupActionBar("Help");
        ((TextView) findViewById(R.id.tv_help)).setText(R.string.help_text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reports android.R.id.home and is treated as a back press before the base
        // handler runs.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
