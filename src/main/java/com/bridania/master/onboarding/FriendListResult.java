/*
 * ModelResult carrying the friend rows built by SharingSetupFragment.latest; it starts as an empty
 * list.
 */
package com.bridania.master.onboarding;

import com.bridania.master.modelcore.cache2.ModelResult;

import java.util.ArrayList;
import java.util.List;

public class FriendListResult implements ModelResult
{
    List<FriendItem> friends = new ArrayList<FriendItem>();
}
