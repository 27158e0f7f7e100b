/*
 * Hosts photo editing: a FilterFragment built from intent extras edits the image and reports the
 * result through onImageSelected. The screen then either swaps in a PhotoShareFragment or closes
 * at once. Closing goes through finish, which returns the chosen URI to the caller and, unless the
 * image was shared in from another app, starts CameraActivity again. Dialogs share one slot, so
 * opening one dismisses the previous one. showShare and openedFromOutside come from the intent on
 * first creation and from saved state afterwards.
 */
package com.bridania.master.camera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.bridania.master.R;
import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.util.BundleUtils;
import com.bridania.master.util.FontFace;
import com.bridania.master.util.FontSpan;
import com.bridania.master.view.FestButton;
import com.bridania.master.view.TintedLayerDrawable;

public class FilterActivity extends BaseActivity implements ImageSelectionListener, FilterCallback {
	private Dialog dialog;
	private boolean showShare;
	private boolean openedFromOutside = false;
	
	/**
	 * URI reported by the fragment; finish returns it as RESULT_OK only once it is set.
	 */
	Uri resultUri;
	
	/**
	 * Source is fixed to CroppedImage. The ScreenWidth and RegulatorWidth extras read in onCreate
	 * are not set here, so intents built this way use the short FilterFragment factory.
	 */
	public static Intent createIntent(Context context, Uri uri, boolean autoSave, boolean showShare, boolean openedFromOutside) {
		Intent intent = new Intent(context, FilterActivity.class);
		
		Bundle bundle = new Bundle();
		bundle.putParcelable("Data", uri);
		bundle.putString("Source", "CroppedImage");
		bundle.putBoolean("AutoSave", autoSave);
		bundle.putBoolean("ShowShare", showShare);
		bundle.putBoolean("OpenedFromOutside", openedFromOutside);
		
		intent.putExtras(bundle); 
		
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setDrawersEnabled(false);
		
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		
		setTitle(ResourceIds2.camera_edit_photo);
		
		// Only on first creation; after recreation the fragment manager restores the fragment.
		// showShare and openedFromOutside are saved, so after recreation both are restored.
		if(savedInstanceState == null) {
			Bundle extras = getIntent().getExtras();
			String source = BundleUtils.getExtra("Source", String.class, extras);
			Uri data = BundleUtils.getExtra("Data", Uri.class, extras);
			boolean autoSave = BundleUtils.getExtra("AutoSave", false, extras);
			
			int screenWidth = BundleUtils.getExtra("ScreenWidth", -1, extras);
			int regulatorWidth = BundleUtils.getExtra("RegulatorWidth", -1, extras);
			
			showShare = BundleUtils.getExtra("ShowShare", true, extras);
			openedFromOutside = BundleUtils.getExtra("OpenedFromOutside", false, extras);
			
			FilterFragment fragment;
			// The width-aware factory is used when either width extra is present; the other one is
			// then passed as -1.
			if (screenWidth == -1 && regulatorWidth == -1) {
				fragment = FilterFragment.newInstance(source, data, autoSave);
			} else {
				fragment = FilterFragment.newInstance(source, data, autoSave, screenWidth, regulatorWidth);
			}
			
			FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
			fragmentManager.add(ResourceIds.content_frame, fragment);
			fragmentManager.commit();
		} else {
			showShare = savedInstanceState.getBoolean("ShowShare", true);
			openedFromOutside = savedInstanceState.getBoolean("OpenedFromOutside", false);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("ShowShare", showShare);
		outState.putBoolean("OpenedFromOutside", openedFromOutside);
	}
	
	@Override
	protected void onDestroy() {
		dismissDialog();
		super.onDestroy();
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		// Tint the system up indicator white
		int systemUpId = Resources.getSystem().getIdentifier("up", "id", "android");
		
		ImageView upView = (ImageView) findViewById(systemUpId);
		if (upView != null) {
			Drawable myUpDrawable = upView.getDrawable();
			
			if (myUpDrawable != null) {
				int color = getResources().getColor(R.color.white); 
				upView.setImageDrawable(new TintedLayerDrawable(
						new Drawable[] { myUpDrawable }, 
						color, 
						color,
						PorterDuff.Mode.SRC_ATOP));
			}
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for request code 1 ends this screen, whatever its result code.
		if (requestCode == 1) {
			finish();
		}
	}
	
	@Override
	public void setTitle(int titleId) {
		// Every title, including those set in onCreate and onImageSelected, is wrapped in the bold
		// font span across its full length.
		SpannableString title = new SpannableString(getString(titleId));
		title.setSpan(new FontSpan(this, FontFace.CAVIAR_DREAMS_BOLD), 0, title.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		super.setTitle(title);
	}
	
	@Override
	public void finish() {
		// Set back result
		if (resultUri != null) {
			Intent i = new Intent();
			i.putExtra(Intent.EXTRA_STREAM, resultUri);
			i.setData(resultUri);
			setResult(Activity.RESULT_OK, i);
		}
		
		// For images not shared in, CameraActivity is started again before this screen finishes.
		if (!openedFromOutside) {
			startActivityClosingDrawers(this, CameraActivity.class, false);
		}
		
		super.finish();
	}
	
	/**
	 * Closes this screen.
	 */
	@Override
	public void close() {
		finish();
	}
	
	@Override
	public void onImageSelected(Uri uri) {
		resultUri = uri;
		// The editor is replaced rather than added to the back stack, so Back does not return to
		// it; without sharing, the result goes straight back through finish.
		if (showShare) {
			setTitle(ResourceIds2.camera_share_photo);
			PhotoShareFragment frag = PhotoShareFragment.newInstance(resultUri);
			
			FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
			fragmentManager.replace(ResourceIds.content_frame, frag);
			fragmentManager.commit();
		} else {
			finish();
		}
	}
	
	final void showEmailDialog() {
		View view = LayoutInflater.from(this).inflate(Layout.camera_fest_email_dialog, null);
		FestButton b = (FestButton)view.findViewById(ResourceIds.camera_fest_email_dialog_ok_btn);
		b.setOnClickListener(new EmailFilterClickListener(this));
		showDismissableDialog(view);
	}
	
	@Override
	public void showShareDialog() {
	
		View view = LayoutInflater.from(this).inflate(Layout.camera_share_dialog, null);
		Button b;
		
		b = (Button)view.findViewById(ResourceIds.camera_share_btn_fest_email);
		// The branded email button is shown and wired only when its title string is non-empty;
		// otherwise it keeps the visibility set by the layout.
		if (!TextUtils.isEmpty(getString(ResourceIds2.camera_fest_email_btn_title))) {
			b.setVisibility(View.VISIBLE);
			b.setOnClickListener(new FestEmailClickListener(this));
		}
		
		b = (Button)view.findViewById(ResourceIds.camera_share_btn_no);
		b.setOnClickListener(new NoThanksClickListener(this));
		
		b = (Button)view.findViewById(ResourceIds.camera_share_btn_email);
		b.setOnClickListener(new EmailShareClickListener(this));
		
		b = (Button)view.findViewById(ResourceIds.camera_share_btn_socialize);
		b.setOnClickListener(new ImageShareClickListener(this));
		
		b = (Button)view.findViewById(ResourceIds.camera_share_btn_instagram);
		b.setOnClickListener(new InstagramClickListener(this));
		
		showDialog(view);
	}
	
	/**
	 * Not cancelable, so Back does not close it; it stays until dismissed in code.
	 */
	private void showDialog(View view) {
		dismissDialog();

		dialog = new Dialog(this, R.style.Theme_Dialog_Backgroundless);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * Same as showDialog but cancelable, so Back closes it.
	 */
	private void showDismissableDialog(View view) {
		dismissDialog();

		dialog = new Dialog(this, R.style.Theme_Dialog_Backgroundless);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * Called before each new dialog and from onDestroy, so no dialog window outlives the activity.
	 */
	final void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
	
	/**
	 * Only NameNotFoundException maps to false; any package found by that name counts as
	 * installed.
	 */
	private boolean isPackageInstalled(String packagename) {
	    PackageManager pm = getPackageManager();
	    try {
	        pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
	        return true;
	    } catch (PackageManager.NameNotFoundException e) {
	        return false;
	    }
	}
}
