// Stands in for LitePal's LitePalSupport, the base of stored models: save writes the model's row.
package org.litepal.crud;

public class LitePalSupport {
    /**
     * The row id; 0 while the model has not been saved. Transient, so JSON made from models is
     * unchanged.
     */
    transient long baseObjId;

    /**
     * Inserts the model, or updates its row when it was saved before; false when that fails.
     */
    public boolean save() {
        try {
            DataHandler.save(this);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
