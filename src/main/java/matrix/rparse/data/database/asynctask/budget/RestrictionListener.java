/*
 * Callback that receives a single Date through onRestriction.
 */
package matrix.rparse.data.database.asynctask.budget;

import java.util.Date;

public interface RestrictionListener {
    void onRestriction(Date date);
}
