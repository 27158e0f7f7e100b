/*
 * Wraps a data adapter and inserts header rows before items wherever a section provider reports a
 * section start. A flat row list maps each displayed position either to a data row pointing into
 * the wrapped adapter or to a header carrying its provider's view type. Rows are rebuilt at
 * construction and whenever the wrapped adapter notifies its observers. The wrapped adapter draws
 * data rows, and the providers draw headers.
 */
package com.bridania.master.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SectionedListAdapter<E> extends BaseDataAdapter
{
    private final BaseDataAdapter wrapped;
    private final List<SectionRow<E>> rows;
    private final List<ListSectionProvider<E>> renderers;
    /**
     * Keys run 1..n and serve both as view types and as the listPosition stored in header rows.
     */
    private final Map<Integer, ListSectionProvider<E>> renderersByType;
    
    public SectionedListAdapter(final BaseDataAdapter wrapped, final List<ListSectionProvider<E>> list) {
        this.wrapped = wrapped;
        this.rows = new ArrayList<SectionRow<E>>();
        this.renderers = list;
        this.renderersByType = new HashMap<Integer, ListSectionProvider<E>>();
        // View type 0 is a data row; providers take types 1..n
        for (int i = 0; i < list.size(); ++i) {
            this.renderersByType.put(i + 1, (ListSectionProvider<E>)list.get(i));
        }
        this.wrapped.registerDataSetObserver(new SectionDataObserver(this));
        // Must come after the map is filled, because the row build walks it.
        this.rebuildRows();
    }
    
    public BaseDataAdapter getWrappedAdapter() {
        return this.wrapped;
    }
    
    @Override
    public void notifyChanged() {
        this.wrapped.notifyChanged();
    }
    
    @Override
    public void notifyInvalidated() {
        this.wrapped.notifyChanged();
    }
    
    /**
     * Every provider, in type order, compares each item with the previous one (null for the
     * first), and each provider that reports a start adds its header before the item. Example:
     * items A, B, C with one provider starting sections at A and C give rows [H1, A, B, H1, C].
     */
    final void rebuildRows() {
        this.rows.clear();
        E e = null;
        for (int i = 0; i < this.wrapped.getCount(); ++i) {
            final E item = (E)this.wrapped.getItem(i);
            for (int j = 1; j <= this.renderersByType.size(); ++j) {
                if (this.renderersByType.get(j).isSectionStart((E)e, (E)item)) {
                    this.rows.add((SectionRow<E>)new SectionRow<E>(j));
                }
            }
            this.rows.add((SectionRow<E>)new SectionRow<E>(true, (E)item, i));
            e = (E)item;
        }
    }
    
    @Override
    public int getCount() {
        return this.rows.size();
    }
    
    @Override
    public Object getItem(final int n) {
        final SectionRow<E> sectionRow = this.rows.get(n);
        return sectionRow.isItem ? this.wrapped.getItem(sectionRow.listPosition) : null;
    }
    
    @Override
    public long getItemId(final int n) {
        // Headers and positions past the end report -1.
        if (this.rows.size() > n) {
            final SectionRow<E> sectionRow = this.rows.get(n);
            if (sectionRow.isItem) {
                return this.wrapped.getItemId(sectionRow.listPosition);
            }
        }
        return -1L;
    }
    
    /**
     * Counts the data rows before the given row. With rows [H1, A, B, H1, C], position 3 gives 2,
     * and position 4 (C) also gives 2.
     */
    public int getDataPosition(final int n) {
        int n2 = 0;
        for (int i = 0; i < n; ++i) {
            if (this.rows.get(i).isItem) {
                ++n2;
            }
        }
        return n2;
    }
    
    @Override
    public int getViewTypeCount() {
        return this.renderers.size() + 1;
    }
    
    @Override
    public int getItemViewType(final int n) {
        final SectionRow<E> sectionRow = this.rows.get(n);
        // Headers return their provider type, matching the 1..n keys, while data rows share type
        // 0.
        return sectionRow.isItem ? 0 : sectionRow.listPosition;
    }
    
    @Override
    public boolean isEnabled(final int n) {
        return true;
    }
    
    @Override
    public View getView(int i, final View view, final ViewGroup viewGroup) {
        final SectionRow<E> sectionRow = this.rows.get(i);
        if (sectionRow.isItem) {
            return this.wrapped.getView(sectionRow.listPosition, view, viewGroup);
        }
        int n = sectionRow.listPosition;
        // A header is rendered from the first data row that follows it
        do {
            // The scan always ends, because rebuildRows puts a data row after every header.
            ++i;
        } while (!this.rows.get(i).isItem);
        return this.renderersByType.get(n).render((E)this.rows.get(i).item, view);
    }
}
