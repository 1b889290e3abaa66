/*
 * Groups a card number typed into the activity's input field into blocks of four digits separated
 * by spaces, and keeps the cursor in a sensible place. beforeTextChanged records the old length.
 * onTextChanged stores the new text and length and arms a pending format. afterTextChanged then
 * strips spaces, regroups the digits, writes the text back and moves the cursor. The fields carry
 * state between these three callbacks and across the nested callbacks that setText triggers.
 */
package com.unionpay.upomp.bypay.handler;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;

import com.unionpay.upomp.bypay.activity.PayMainActivity;

/**
 * 银行卡号码格式化
 */
public class PayMainCardNumberWatcher implements TextWatcher {
	final PayMainActivity activity;

	/**
	 * Text captured in onTextChanged; afterTextChanged regroups this rather than the Editable it
	 * receives.
	 */
	private String lastText;

	/**
	 * Starts at -1 so the first change never equals it and can arm formatting.
	 */
	private int lastLength;

	private int currLength;

	/**
	 * Length before the edit, compared with currLength to tell typing from deleting.
	 */
	private int prevLength;

	private boolean formatPending;

	/**
	 * Cleared when formatting is armed and restored only after the cursor is placed, so the
	 * callbacks fired by setText cannot arm a second pass.
	 */
	private boolean formatEnabled;

	public PayMainCardNumberWatcher(PayMainActivity activity) {
		this.activity = activity;
		prevLength = 0;
		lastLength = -1;
		currLength = 0;
		formatEnabled = true;
		formatPending = false;
		lastText = "";
	}

	@Override
	public void afterTextChanged(Editable s) {
		int selectEndPos;
		if (formatPending) {
			boolean isForward = currLength > prevLength ? true : false;

			formatPending = false;

			String content = "";
			for (int i = 0; i < lastText.length(); i++)
				if (lastText.toCharArray()[i] != ' ')
					content += lastText.toCharArray()[i];

			String text = "";
			for (int i = 0; i < content.length(); i++) {
				text += content.toCharArray()[i];
				// Spaces follow the 4th, 8th, 12th and 16th digits but never the last one, e.g.
				// "1234567890" becomes "1234 5678 90" and "12345678" becomes "1234 5678".
				if (i == 3 || i == 7 || i == 11 || i == 15)
					if (i != content.length() - 1)
						text += " ";
			}

			boolean isAtSpace = false;
			selectEndPos = PayMainActivity.getUserInputEdit(activity).getSelectionEnd();
			// Positions 5, 10, 15 and 20 lie just after a separator in the grouped text, e.g. 5 in
			// "1234 5678".
			if (selectEndPos == 5 || selectEndPos == 10 || selectEndPos == 15 || selectEndPos == 20)
				isAtSpace = true;
			else
				isAtSpace = false;
			// This re-enters the watcher; formatPending is already false and formatEnabled still
			// false, so the nested calls only update lengths.
			PayMainActivity.getUserInputEdit(activity).setText(text);

			// Example: typing a fifth digit into "1234" gives "12345" with the cursor at 5; the
			// text grows and 5 is a separator spot, so the cursor lands at 6, after "1234 5".
			if (selectEndPos == s.length()) {
				if (currLength > prevLength)
					if (isAtSpace)
						PayMainActivity.getUserInputEdit(activity).setSelection(selectEndPos + 1);
					else
						PayMainActivity.getUserInputEdit(activity).setSelection(selectEndPos + 0);
				else
					if (currLength < prevLength)
						if (selectEndPos - 1 >= 0)
							PayMainActivity.getUserInputEdit(activity).setSelection(selectEndPos - 1);
						else
							PayMainActivity.getUserInputEdit(activity).setSelection(0);
					else
						if (currLength == prevLength)
							if (isAtSpace)
								PayMainActivity.getUserInputEdit(activity).setSelection(selectEndPos + 1);
							else
								PayMainActivity.getUserInputEdit(activity).setSelection(selectEndPos + 0);
			} else
				if (selectEndPos == 5 || selectEndPos == 10 || selectEndPos == 15 || selectEndPos == 20)
					if (isForward)
						PayMainActivity.getUserInputEdit(activity).setSelection(selectEndPos + 1);
					else
						PayMainActivity.getUserInputEdit(activity).setSelection(selectEndPos - 1);
				else
					if (currLength > lastLength) {
						if (isAtSpace)
							PayMainActivity.getUserInputEdit(activity).setSelection(selectEndPos + 1);
						else
							PayMainActivity.getUserInputEdit(activity).setSelection(selectEndPos + 0);
					} else
						if (currLength < lastLength)
							if (selectEndPos - 1 >= 0)
								PayMainActivity.getUserInputEdit(activity).setSelection(selectEndPos - 1);
							else
								PayMainActivity.getUserInputEdit(activity).setSelection(0);
						else
							if (currLength == lastLength) {
								PayMainActivity.getUserInputEdit(activity).setSelection(selectEndPos);
							}

			formatEnabled = true;
		}
		// Recorded on every call, including the nested ones, so the next onTextChanged compares
		// against the latest length.
		lastLength = s.toString().length();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		prevLength = s.length();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		PayMainActivity.getUserInputEdit(activity).setInputType(InputType.TYPE_CLASS_NUMBER);

		lastText = s.toString();

		currLength = s.length();

		// Lengths of 3 or less never arm formatting, so the first pass runs when the fourth digit
		// is typed.
		if (currLength != lastLength && currLength > 3 && !formatPending)
			if (formatEnabled) {
				lastLength = currLength;
				formatPending = true;
				formatEnabled = false;
			}

	}

}
