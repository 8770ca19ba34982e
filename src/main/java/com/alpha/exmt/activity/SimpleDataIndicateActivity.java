/*
 * Shows a titled detail text, filled either from the launching intent's extras or from a push
 * message routed to onMessage. Rendering goes through initDataView, which reads contentTextView,
 * so registerEventBus, where that view is found, must have run before initView or onMessage use
 * it. hasNotice records that the content came from a push, and then both back paths also open
 * TabMainActivity.
 */
package com.alpha.exmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alpha.exmt.Base.BaseActivity;
import com.alpha.exmt.TabMainActivity;
import com.apzx.epzx.R;

import app.push.umeng.UmengHelper;
import app.util.LogUtil;
import app.util.StringUtils;

public class SimpleDataIndicateActivity extends BaseActivity {

    public static final String TAG = "SimpleDataIndicateActivity";

    public TextView contentTextView; // 详情内容

    public boolean hasNotice = false; // 是否是推送过来的

    @Override
    public void initView() {
        super.initView();
        // Without extras nothing is shown; with extras, a missing title falls back to the title
        // string and missing details leave the body empty.
        if (null != getIntent() && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            String title = bundle.getString("title", getString(com.alpha.exmt.R.string.title));
            String details = bundle.getString("details", "");
            initDataView(title, details);
        }
    }

    @Override
    public void registerEventBus() {
        super.registerEventBus();

        contentTextView = (findViewById(com.alpha.exmt.R.id.contentTv));

        reportAppStart();
    }

    private void reportAppStart() {
        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasNotice) {
                    startActivity(new Intent(getActivity(), TabMainActivity.class));
                }
                finish();
            }
        });
    }

    /**
     * super finishes first; startActivity still runs afterwards when hasNotice is set.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (hasNotice) {
            startActivity(new Intent(getActivity(), TabMainActivity.class));
        }
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String noticeTypeId = UmengHelper.getExtraValueFromIntent(intent, "noticeTypeId");
        final String details = UmengHelper.getExtraValueFromIntent(intent, "details");
        // Only notice type 1 with non-blank details is shown; other messages are ignored and
        // hasNotice keeps its value.
        if (StringUtils.isNotBlank(noticeTypeId) && ("1").equals(noticeTypeId)) {
            if (StringUtils.isNotBlank(details)) {
                hasNotice = true;
                final String title = UmengHelper.getBodyValue(intent, "title");
                // The view update is posted with runOnUiThread, so the views are touched on the UI
                // thread whichever thread delivers the message.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initDataView(title, details);
                    }
                });
            }
        }
    }

    private void initDataView(String t, String d) {
        LogUtil.logErrorWithPrefix(TAG, "initDataView title——>" + t);
        LogUtil.logErrorWithPrefix(TAG, "initDataView details——>" + d);
        setTitleText(t);
        if (StringUtils.isNotBlank(d)) {
            // Only text containing a p or span tag is parsed as HTML; anything else, including
            // other markup, is shown as literal text.
            if (d.contains("<p>") || d.contains("<span>")) {
                contentTextView.setText(Html.fromHtml(d));
            } else {
                contentTextView.setText(d);
            }
        }
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setContentView(com.alpha.exmt.R.layout.activity_simple_data_indicate);
    }
}
