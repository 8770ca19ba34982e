// Stand-in for LitePal's LitePalSupport (org.litepal, not served): base of the stored models; keeps the row id.
package org.litepal.crud;

public class LitePalSupport {

    /** Row id in the model's table, 0 while the object has not been stored. */
    transient long baseObjId;

    public boolean save() {
        try {
            ModelStore.save(this);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
