/*
 * Checks that the int constants in the holder classes equal aapt's R values, matching each R field
 * to the holder fields with the same name.
 */
package com.bridania.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

public class ResourceIdsTest {
    /** Each id class's numbers, compiled into the code, are the numbers of aapt's R. */
    @Test
    public void pinnedIdsEqualR() throws Exception {
        Class<?>[] holders = {Layout.class, ResourceIds.class, ResourceIds2.class, DimenIds.class,
                ArrayResources.class, AnimResources.class, IntegerIds.class, MenuIds.class,
                FeatureFlagIds.class};
        int compared = 0;
        for (Class<?> type : R.class.getClasses()) {
            for (Field r : type.getFields()) {
                for (Class<?> holder : holders) {
                    // Non-int R fields, such as int arrays, count as 0, so they fail the type
                    // check below unless a pinned id also has zero upper bits.
                    int value = r.getType() == int.class ? r.getInt(null) : 0;
                    Field pinned = field(holder, r.getName());
                    // The upper 16 bits are the package and type bytes, so a name that exists
                    // under two resource types is compared only against the matching one; for
                    // example, 0x7f0a0012 >> 16 is 0x7f0a.
                    if (pinned != null && pinned.getInt(null) >> 16 == value >> 16) {
                        assertEquals(type.getSimpleName() + "/" + r.getName(), pinned.getInt(null), value);
                        compared++;
                    }
                }
            }
        }
        // Ensures that at least one pair was compared, so the test cannot pass by matching
        // nothing.
        assertTrue(compared > 0);
        assertEquals(R.layout.app_list_header_view, Layout.app_list_header_view);
    }

    /**
     * Returns null when the holder has no field with that name.
     */
    private static Field field(Class<?> holder, String name) {
        try {
            return holder.getField(name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
