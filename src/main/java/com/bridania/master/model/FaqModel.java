/*
 * FAQ entry filled by FaqTable.fromCursor and tied to its FaqCategoryModel through categoryId.
 * getCategorySortOrder resolves that category through ModelCore's cached getModel lookup, exposing
 * the category's order next to the entry's own sortOrder.
 */
package com.bridania.master.model;

import android.util.Log;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCore;

public class FaqModel extends Model {

    private final static String LOG_TAG = FaqModel.class.getSimpleName();

    public static final AbstractModel LOADER = new FaqTable();

    long faqId;
    String description;
    String title;
    // fk FaqCategory
    long categoryId;
    boolean removed;
    long sortOrder;

    FaqModel() {}

	@Override
	public Model.ModelType getModelType() {
		return Model.ModelType.FAQ;
	}

    public long getCategoryId() {
        return categoryId;
    }
	
	/**
	 * getModel throws NullPointerException when no loader yields the category, and a record of
	 * another class would throw ClassCastException. Both land in the catch and return 999, so such
	 * entries compare after any category with a smaller order. The long order is narrowed to int,
	 * so values beyond the int range wrap.
	 */
	public int getCategorySortOrder() {
		int categorySortOrder;
		// falls back to a large sort order when the category can't be loaded
        long id = getCategoryId();
		FaqCategoryModel category;
		try {
			category = (FaqCategoryModel) ModelCore.getInstance().getModel(Model.ModelType.FAQ_CATEGORY, id);
			categorySortOrder = (int) category.getSortOrder();
		} catch (Exception e) {
			Log.e(LOG_TAG, "Null FaqCategory returned from id" + id, e);
			categorySortOrder = 999;
		}
		
		return categorySortOrder;
	}

    public String getDescription() {
        return description;
    }

    @Override
    public long getId() {
        return faqId;
    }

    public long getFaqId() {
        return faqId;
    }

    public String getTitle() {
        return title;
    }

    public long getSortOrder() {
        return sortOrder;
    }
}
