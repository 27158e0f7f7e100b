/*
 * Actions a row button can trigger: show an existing review or start writing a new one.
 */
package com.bridania.master.retail.mymenu;

import com.bridania.master.modelcore.Model.ModelType;

public interface ReviewActions {
    void showReview(long mapPinId, ModelType saveMode);

    void onClickWriteReview(long mapPinId, ModelType saveMode);
}
