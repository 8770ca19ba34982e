// Stands in for the Umeng push SDK's UmengNotifyClickActivity (the screen a vendor push opens).
package com.umeng.message;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An AppCompatActivity, since the screens built on it use fragments and AppCompat features. When it
 * is started with a push payload (the "body" extra), that intent is handed to onMessage.
 */
public class UmengNotifyClickActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("body") != null) {
            // Here onMessage runs on the main thread inside onCreate; Umeng's activity calls it on
            // a worker thread.
            onMessage(intent);
        }
    }

    public void onMessage(Intent intent) {
    }
}
