// Stands in for the LoopView library's (com.weigan.loopview) selection listener.
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
