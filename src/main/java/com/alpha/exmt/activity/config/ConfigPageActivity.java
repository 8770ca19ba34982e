/*
 * Shows the configured report endpoint and websocket prefix, the app's version name and code, and
 * a fixed build label, and opens an address typed by the user in BrowserActivity. registerEventBus
 * inflates the layout and finds the views, and initView then fills them, so initView depends on
 * registerEventBus having run first.
 */
package com.alpha.exmt.activity.config;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alpha.exmt.Base.BaseActivity;
import com.alpha.exmt.R;
import com.alpha.exmt.activity.BrowserActivity;
import com.alpha.exmt.proto.ProtoBase;

import app.util.AppUtils;
import app.constants2.ApiEndpoints;

public class ConfigPageActivity extends BaseActivity {
    public TextView httpUrlView;
    public TextView wsUrlView;
    public Button jumpButton;
    public EditText urlEditText;
    public TextView versionCodeView;
    public TextView buildTimeView;

    @Override
    public void initView() {
        super.initView();
        setBackButton(true);
        httpUrlView.setText(ProtoBase.reportUrl);
        wsUrlView.setText(ApiEndpoints.prefix);
        jumpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigPageActivity.this.reportAppStart();
            }
        });
        // Renders as versionName(versionCode), for example 1.2.0(120).
        versionCodeView.setText(AppUtils.getVersionName(this) + "(" + AppUtils.getVersionCode(this) + ")");
        buildTimeView.setText("2021-04-30 16:30:04");
    }

    @Override
    public void registerEventBus() {
        super.registerEventBus();
        setContentView(R.layout.activity_config_page);
        httpUrlView = findViewById(R.id.http_url_tv);
        wsUrlView = findViewById(R.id.ws_url_tv);
        versionCodeView = findViewById(R.id.version_code_tv);
        buildTimeView = findViewById(R.id.build_time_tv);
        jumpButton = findViewById(R.id.jump_btn);
        urlEditText = findViewById(R.id.url_et);
    }

    // Opens the entered address in the in-app browser
    private void reportAppStart() {
        // Only text beginning with "http" is opened, which also admits "https"; anything else,
        // including empty input, is ignored with no message.
        if (urlEditText.getText().toString().startsWith("http")) {
            Intent intent = new Intent(this, BrowserActivity.class);
            // BrowserActivity receives the address under the "url" extra key.
            intent.putExtra("url", urlEditText.getText().toString());
            startActivity(intent);
        }
    }
}
