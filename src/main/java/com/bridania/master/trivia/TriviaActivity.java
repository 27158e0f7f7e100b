/*
 * Hosts the trivia fragment in the content frame and guards every way of leaving it. The up button
 * and the back key both go through one check that reads the fragment's flipper. While the question
 * view is showing, a prebuilt quit dialog asks first: its yes button finishes the activity and its
 * no button only closes the dialog. On any other flipper view the activity finishes at once.
 */
package com.bridania.master.trivia;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.bridania.master.ActivityClasses;
import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.util.DialogUtils;

public class TriviaActivity extends BaseActivity {

    private LinearLayout quitDialogView;
    Dialog quitDialog;
    private Button quitYesBtn, quitNoBtn;

    public static Intent createIntent(Context context) {
        return new Intent(context, TriviaActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(ResourceIds2.quiz_title);
        setDrawersEnabled(false);
        // The dialog is built before the fragment is added, so quitDialog already exists by the
        // time confirmQuit can run.
        buildQuitDialog();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(ResourceIds.content_frame, Fragment.instantiate(this, ActivityClasses.getTriviaFragment().getName()));
        ft.commit();
    }

    private void buildQuitDialog() {
        quitDialogView = (LinearLayout) LayoutInflater.from(this).inflate(Layout.trivia_quit_dialog, null);
        quitNoBtn = (Button) quitDialogView.findViewById(ResourceIds.trivia_quit_no_btn);
        quitNoBtn.setOnClickListener(new TriviaQuitNoListener(this));
        quitYesBtn = (Button) quitDialogView.findViewById(ResourceIds.trivia_quit_yes_btn);
        quitYesBtn.setOnClickListener(new TriviaQuitYesListener(this, this));
        // quitDialog is passed in while still null on this first build; the dialog that comes back
        // is the one kept.
        quitDialog = DialogUtils.createViewDialog(quitDialogView, quitDialog, this);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // Up is treated exactly like back, so it cannot skip the quit check.
            case android.R.id.home:
                confirmQuit();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        confirmQuit();
    }

    private void confirmQuit() {
        // While a question is shown, ask before quitting
        ViewFlipper flipper = (ViewFlipper) findViewById(ResourceIds.trivia_view_flip);
        // If no flipper is found, back and up are consumed and nothing happens.
        if (flipper != null) {
            if (flipper.getCurrentView().getId() == ResourceIds.trivia_question_id) {
                quitDialog.show();
            } else {
                finish();
            }
        }
    }
}
