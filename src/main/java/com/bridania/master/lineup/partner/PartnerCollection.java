/*
 * Holds the partner list that PartnersFragment loads through the model cache and PartnerAdapter
 * displays; createFromIds fills it from AppUtils.loadPartners for the given ids.
 */
package com.bridania.master.lineup.partner;

import com.bridania.master.database.Database;
import com.bridania.master.model.PartnerItem;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.util.AppUtils;

import java.util.List;

public class PartnerCollection implements ModelResult {
    public static PartnerCollection createFromIds(List<Long> ids, Database database) {
        PartnerCollection collection = new PartnerCollection();
        collection.partners = AppUtils.loadPartners(ids);
        ModelCore.getInstance();
        return collection;
    }

    /**
     * Public and mutable: the fragment sorts this list in place and the adapter reads it directly.
     */
    public List<PartnerItem> partners;
}
