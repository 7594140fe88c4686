/*
 * Re-validates the apply number after each edit and updates the owner view's save button and error
 * label. Saving is enabled only for trimmed text that is non-empty, differs from the configured
 * saved value, matches the configured pattern and differs from the gather's stored apply number.
 */
package com.fr.gather_1.gather.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import java.util.regex.Pattern;

class ApplyNumWatcher implements TextWatcher {
	final BasicBusinessView owner;

	ApplyNumWatcher(BasicBusinessView owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// nothing
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// nothing
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		String errorMessage = null;

		boolean saveEnabled = !TextUtils.equals(text, owner.savedApplyNum) && text.length() != 0;
		// Empty text, or text equal to the saved default, skips the pattern test, so it never
		// shows the error.
		if (saveEnabled && !Pattern.matches(owner.applyNumPattern, text)) {
			errorMessage = owner.applyNumError;
			saveEnabled = false;
		} else if (saveEnabled && owner.activity.getGather() != null && TextUtils.equals(text, owner.activity.getGather().getApplyNum())) {
			saveEnabled = false;
		}

		owner.saveApplyNumButton.setEnabled(saveEnabled);

		if (errorMessage != null) {
			owner.applyNumErrorText.setText(errorMessage);
			owner.applyNumErrorText.setVisibility(View.VISIBLE);
		} else {
			owner.applyNumErrorText.setVisibility(View.GONE);
		}
	}
}
