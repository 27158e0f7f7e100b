package com.bridania.master.list;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpacerListViewTest {
    /** The list inflates its spacer header by the layout's number from Layout. */
    @Test
    public void inflatesHeaderByNumericLayoutId() {
        SpacerListView list = new SpacerListView(RuntimeEnvironment.getApplication());
        assertEquals(1, list.getHeaderViewsCount());
    }
}
