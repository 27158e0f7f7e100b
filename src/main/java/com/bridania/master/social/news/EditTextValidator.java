package com.bridania.master.social.news;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.bridania.master.R;

import java.util.ArrayList;
import java.util.List;

//validation for edit texts
//registers an EditText instance and listens for text change
class EditTextValidator implements TextWatcher, View.OnFocusChangeListener {
	
	//all registered validators and the shared listener
	private static List<EditTextValidator> instances = new ArrayList<EditTextValidator>();
	/**
	 * Shared by every registered field. It must be set before any field validates, since
	 * notifyEmptyCount calls it with no null check.
	 */
	private static ValidationListener validationListener;
		
	private EditText editText;
	private boolean empty;
	private boolean firstFocus = true;
	
	//private constructor
	private EditTextValidator(EditText editText) {
		this.editText = editText;
		// The initial empty state is recorded without styling the field or notifying the listener.
		this.empty = TextUtils.isEmpty(this.editText.getText());
		this.editText.addTextChangedListener(this);
		this.editText.setOnFocusChangeListener(this);
	}
	
	/**
	 * Register the editText to be edited.
	 * Valid edit texts will not allow empty strings
	 * @param editText
	 */
	public static void register(EditText editText) {
		instances.add(new EditTextValidator(editText));
	}
	
	/**
	 * set the listener to handle when the number of empty EditText instances changes
	 * @param validationListener
	 */
	public static void setListener(ValidationListener validationListener) {
		instances.clear();
		EditTextValidator.validationListener = validationListener;
	}
	
	//counts the empty fields and reports the count to the listener
	private static void notifyEmptyCount() {
		// Counts the fields registered since the current screen set its listener.
		int count = 0;
		for(EditTextValidator h : instances) {
			if(h.empty) {
				count++;
			}
		}
		validationListener.onEmptyCountChanged(count);
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
			
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		validate();
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The first time a field gains focus it is not validated, so an untouched field is not
		// marked red as the user enters it. Leaving the field, and later focus changes, validate
		// it.
		if (hasFocus && firstFocus) {
			firstFocus = false;
			return;
		}
		validate();
	}
	
	private void validate() {
		if (TextUtils.isEmpty(editText.getText())) {
			empty = true;
			editText.setBackgroundResource(R.drawable.edittext_error_background);
		} else {
			empty = false;
			editText.setBackgroundResource(R.drawable.edittext_background);
			
		}
		
		notifyEmptyCount();
	}
}
