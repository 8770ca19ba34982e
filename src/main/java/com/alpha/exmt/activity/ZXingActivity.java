package com.alpha.exmt.activity;

import com.alpha.exmt.Base.BaseActivity;

import java.util.List;

import l.a.a.c_2;

/**
 * Both callbacks from c_2.c_3 are empty, so this adds nothing to BaseActivity.
 */
public class ZXingActivity extends BaseActivity implements c_2.c_3 {

    @Override
    public void a(int i, List<String> list) {

    }

    @Override
    public void b(int i, List<String> list) {

    }
}
