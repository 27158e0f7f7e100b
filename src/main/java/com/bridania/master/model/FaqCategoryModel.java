/*
 * FAQ category record filled by FaqCategoryTable.fromCursor. Its sortOrder is the value
 * FaqModel.getCategorySortOrder reads after looking the category up through ModelCore, and getId
 * and getCategoryId both return categoryId.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

public class FaqCategoryModel extends Model {
    public static final AbstractModel LOADER = new FaqCategoryTable();

    public long categoryId;
    public String categoryName;
    public long sortOrder;

    FaqCategoryModel() {}

	@Override
	public Model.ModelType getModelType() {
		return Model.ModelType.FAQ_CATEGORY;
	}

    public String getCategoryName() {
        return categoryName;
    }

    @Override
    public long getId() {
        return categoryId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public long getSortOrder() {
        return sortOrder;
    }

}
