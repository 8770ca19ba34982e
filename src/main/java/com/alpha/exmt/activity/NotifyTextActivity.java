/*
 * Shows a plain text notification message: the intent extras text and text_title fill the body and
 * header when non-empty, with the app name as the fallback header. The back icon closes this
 * screen and opens TabMainActivity.
 */
package com.alpha.exmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.annotation.Nullable;

import com.alpha.exmt.R;
import com.alpha.exmt.TabMainActivity;

import app.util.ScreenUtils;

// 通知过来，普通文本消息类型的
public class NotifyTextActivity extends AppCompatActivity {

    public TextView contentTextView;
    public TextView titleTextView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notify_text);

        ScreenUtils.setStatusBarColor(this, R.color.white);
        ScreenUtils.setStatusBarDarkMode(this, true);

        initViews();
    }

    private void initViews() {
        contentTextView = findViewById(R.id.tv_text);

        titleTextView = findViewById(R.id.tvTitle);
        // Set before the extras are read, so a missing or empty text_title leaves the app name
        // showing.
        titleTextView.setText(getString(R.string.app_name));


        String text = getIntent().getStringExtra("text");
        String textTitle = getIntent().getStringExtra("text_title");

        Log.e("NotifyTextActivity", "onCreate: " + text + " " + textTitle);

        if (!TextUtils.isEmpty(text)) {
            contentTextView.setText(text);
        }
        if (!TextUtils.isEmpty(textTitle)) {
            titleTextView.setText(textTitle);
        }

        // finish() does not stop this method, so the main screen is still started; the system back
        // key is not overridden and only closes this screen.
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

                startActivity(new Intent(NotifyTextActivity.this, TabMainActivity.class));
            }
        });
    }
}
