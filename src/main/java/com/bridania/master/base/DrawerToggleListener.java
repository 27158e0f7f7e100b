/*
 * Drawer toggle that reports to the BaseActivity it holds which side opened or closed. The side
 * comes from the drawer view's layout gravity, and only exact Gravity.LEFT or Gravity.RIGHT values
 * trigger a report, so other values such as START or END produce none.
 */
package com.bridania.master.base;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.View;

class DrawerToggleListener extends ActionBarDrawerToggle{
	final BaseActivity activity;
	
	/**
	 * activity receives the side reports; activity2 is the Activity passed to
	 * ActionBarDrawerToggle.
	 */
	DrawerToggleListener(BaseActivity activity, Activity activity2, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(activity2, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.activity = activity;
	}
	
	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
		
		// The cast requires drawerView to be a direct child of the DrawerLayout.
		DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams)drawerView.getLayoutParams();
		
		if (lp.gravity == Gravity.LEFT) {
			activity.onDrawerSideSelected(DrawerGravity.LEFT);
		} else if (lp.gravity == Gravity.RIGHT) {
			activity.onDrawerSideSelected(DrawerGravity.RIGHT);
		}
	}
	
	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		
		DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams)drawerView.getLayoutParams();
		
		if (lp.gravity == Gravity.LEFT) {
			activity.onDrawerSideClosed(DrawerGravity.LEFT);
		} else if (lp.gravity == Gravity.RIGHT) {
			activity.onDrawerSideClosed(DrawerGravity.RIGHT);
		}
	}
	
}
