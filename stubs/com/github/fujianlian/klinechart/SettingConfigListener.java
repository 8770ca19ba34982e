// Stands in for the K-line chart library's settings listener (customised fork).
package com.github.fujianlian.klinechart;

import com.github.fujianlian.klinechart.draw.MainMapStatus;

public interface SettingConfigListener {
    void onChildDrawSettingConfigChanged(String configName);

    void onMainDrawSettingConfigChanged(MainMapStatus mainMapStatus);
}
