/*
 * Hosts a SecondaryTagFragment for one tag, titled with the tag's display name. createIntent
 * stores the tag id under "tag_id". onCreate reads it back, with 0 as the default, and passes it
 * on to the fragment as an argument.
 */
package com.bridania.master.lineup.tagging;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.model.Tag;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;

public class SecondaryTagActivity extends BaseActivity {

    private Long tagId;
   
    public static Intent createIntent(Context context, Long tagId) {
        Intent intent = new Intent(context, SecondaryTagActivity.class);
        intent.putExtra("tag_id", tagId);
        return intent;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setDrawersEnabled(false);

        tagId = getIntent().getLongExtra("tag_id", 0);
        
        try {
        	Tag tag = (Tag) ModelCore.getInstance().getModel(Model.ModelType.TAG, tagId);
			setTitle(tag.getDisplayName());
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        fragment = (SecondaryTagFragment) getSupportFragmentManager().findFragmentById(ResourceIds.content_frame);
        // A fragment already in content_frame, such as one restored after recreation, is reused so
        // a second copy is not added.
        if (fragment == null) {
			fragment = SecondaryTagFragment.newInstance();
			
			Bundle bundle = new Bundle();
			bundle.putLong("tag_id", getIntent().getLongExtra("tag_id", 0));
			
			fragment.setArguments(bundle);

			if (fragment != null) {
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.add(ResourceIds.content_frame, fragment);
				transaction.commit();
			}
		}
    }
    
    private SecondaryTagFragment fragment;
}
