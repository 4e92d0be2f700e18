// Stand-in for org.litepal.crud.LitePalSupport (LitePal ORM, not served): the base class of the
// stored models; save() writes the model's fields to its table.
package org.litepal.crud;

import android.util.Log;

import org.litepal.LitePalDb;

public class LitePalSupport {

    /**
     * Inserts the model, or updates its row when its id is already set, and fills in the id.
     * Returns false if the database refused it.
     */
    public boolean save() {
        try {
            LitePalDb.save(this);
            return true;
        } catch (RuntimeException e) {
            Log.e("LitePal", "save failed for " + getClass().getName(), e);
            return false;
        }
    }
}
