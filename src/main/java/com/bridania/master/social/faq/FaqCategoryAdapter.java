/*
 * Supplies category rows to the list from a FaqCategoryData, showing each category's name and
 * question count. A position indexes the sorted categories list, and the count is looked up in the
 * map by the category id at that position.
 */
package com.bridania.master.social.faq;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds;
import com.bridania.master.adapter.BaseDataAdapter;
import com.bridania.master.model.FaqCategoryModel;

class FaqCategoryAdapter extends BaseDataAdapter {
    final FaqCategoriesFragment fragment;

    private FaqCategoryData data;
    private LayoutInflater inflater;

    public FaqCategoryAdapter(FaqCategoriesFragment fragment, FaqCategoryData data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    public FaqCategoryModel getCategory(int position) {
        return data.categories.get(position);
    }

    /**
     * The Integer from the map is unboxed to int, so an id with no entry would throw; latest puts
     * an entry for every category it keeps.
     */
    public int getCategoryCount(int position) {
        return data.countsByCategory.get(getCategory(position).getCategoryId());
    }

    @Override
    public long getItemId(int position) {
        // Row ids are category ids.
        return data.categories.get(position).getCategoryId();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        FaqCategoryModel category = getCategory(position);

        // A recycled row is reused as is and only gets new texts. A null view inflates a new row,
        // using an inflater taken once from the parent's context and then kept.
        if (view == null) {
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            view = inflater.inflate(Layout.faq_list_item_with_count, parent, false);
        }

        TextView mainText = (TextView) view.findViewById(ResourceIds.faq_list_item_txt);
        mainText.setText(category.getCategoryName());

        TextView countText = (TextView) view.findViewById(ResourceIds.faq_list_item_count_txt);
        // Reads the same map as getCategoryCount, so the shown number matches the count used to
        // pick the next screen.
        countText.setText(String.valueOf(data.countsByCategory.get(category.getCategoryId())));

        return view;
    }
}
