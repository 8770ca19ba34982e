/*
 * Hosts the MarketHomeFragment declared in its layout, under an add-selection title and with a
 * back button.
 */
package com.alpha.exmt.activity.market;

import com.alpha.exmt.Base.BaseFragmentActivity;
import com.alpha.exmt.R;

public class MarketSelectionHomeActivity extends BaseFragmentActivity {
    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_market_selection_home);
        setBackButtonVisible(true);
        setTitle(getString(R.string.add_selection));
    }

    @Override
    public void initLayout(int layout) {

    }

    @Override
    public void registerEventBus() {
        super.registerEventBus();
        // Found only after initView has set the layout; the third column title then shows the add
        // label padded with spaces.
        MarketHomeFragment homeFragment = (MarketHomeFragment) getSupportFragmentManager().findFragmentById(R.id.marketHomeFragment);
        if (homeFragment != null) {
            homeFragment.setThirdTitle(getString(R.string.add) + "       ");
        }
    }

}
