/*
 * Collects free-text feedback and hands it to a mail app. onCreate builds the screen through the
 * base activity's toolbar and action bar helpers. The send button packs the field's text into an
 * ACTION_SENDTO mailto intent.
 */
package com.example.capermint_android.preboo.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.redwalltechnologies.MyPreBOO.R;

/**
 * Drawer "Send Feedback" screen of both roles: the typed text goes to the mail app (ACTION_SENDTO)
 * addressed to R.string.feedback_email.
 */
public class FeedbackActivity extends PreBooBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        activity = this;
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        actionBar = createActionBar();
        setupActionBar("Feedback");
        // Declared final so the click listener below reads the field's current text at tap time
        // rather than at creation.
        final EditText etFeedback = (EditText) findViewById(R.id.et_feedback);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto: URI offers only apps that handle email. The subject
                // is the app name, and the body is whatever the field holds when tapped, including
                // an empty string.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)));
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, etFeedback.getText().toString());
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and behaves like the back key. The
        // item still falls through to the base handler afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
