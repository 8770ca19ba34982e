// Stand-in for LitePal's LitePalApplication (org.litepal, not served): an Application that hands itself to LitePal as its context.
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {

    public LitePalApplication() {
        // The database is opened lazily, after the base context has been attached.
        LitePal.initialize(this);
    }
}
