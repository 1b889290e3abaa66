/*
 * Formats card-number input into groups of four digits separated by spaces, acting as a
 * TextWatcher on the activity's input field. onTextChanged records the new text and length and,
 * once more than three characters are present and no pass is pending, arms a formatting pass.
 * afterTextChanged then strips the spaces, regroups the digits, rewrites the field and repositions
 * the cursor. The ready and formatting flags stop the setText inside that pass from arming another
 * pass.
 */
package com.unionpay.upomp.bypay.handler;

import android.text.Editable;
import android.text.TextWatcher;

import com.unionpay.upomp.bypay.activity.OnUserBindCardPanActivity;

public class CardNumberWatcher implements TextWatcher {
	final OnUserBindCardPanActivity activity;
	private int beforeLength;
	private int currentLength;
	private int lastLength;
	private boolean ready;
	private boolean formatting;
	private String lastText;
	
	public CardNumberWatcher(OnUserBindCardPanActivity activity) {
		this.activity = activity;
		beforeLength = 0;
		// -1 ensures the first change never matches lastLength in onTextChanged.
		lastLength = -1;
		currentLength = 0;
		ready = true;
		formatting = false;
		lastText = "";
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		if (this.formatting) {
			boolean add = false;
			if (currentLength > beforeLength) {
				add = true;
			} else {
				add = false;
			}
			this.formatting = false;
			String firstPart = "";
			for (int i = 0; i < lastText.length(); i++) {
				if (lastText.toCharArray()[i] != ' ') {
					firstPart = firstPart + lastText.toCharArray()[i];
				}
			}
			String secondPart = "";
			for (int i = 0; i < firstPart.length(); i++) {
				secondPart = secondPart + firstPart.toCharArray()[i];
				// Example: "12345678" becomes "1234 5678". A space follows indexes 3, 7, 11 and 15
				// but never the last digit, so at most four spaces are inserted.
				if ((i == 3) || (i == 7) || (i == 11) || (i == 15)) {
					if (i != (firstPart.length() - 1)) {
						secondPart = secondPart + " ";
					}
				}
			}
			
			int selectionIndex = OnUserBindCardPanActivity.getUserInputEdit(this.activity).getSelectionEnd();
			boolean plusOne = false;
			// Positions 5, 10, 15 and 20 sit right after a separator in grouped text, so the
			// cursor there is shifted one place past or before the space.
			if ((selectionIndex == 5) || (selectionIndex == 10) || (selectionIndex == 15) || (selectionIndex == 20)) {
				plusOne = true;
			} else {
				plusOne = false;
			}
			OnUserBindCardPanActivity.getUserInputEdit(this.activity).setText(secondPart);
			// A cursor at the end moves forward one extra place at a separator while typing, or
			// steps back one on deletion, clamped at 0.
			if (selectionIndex == s.length()) {
				if (currentLength > beforeLength) {
					OnUserBindCardPanActivity.getUserInputEdit(this.activity).setSelection(selectionIndex + (plusOne ? 1 : 0));
				} else if (currentLength < beforeLength) {
					OnUserBindCardPanActivity.getUserInputEdit(this.activity).setSelection(selectionIndex - 1 >= 0 ? selectionIndex - 1 : 0);
				} else if (currentLength == beforeLength){
					OnUserBindCardPanActivity.getUserInputEdit(this.activity).setSelection(selectionIndex + (plusOne ? 1 : 0));
				}
			} else if ((selectionIndex == 5) || (selectionIndex == 10) || (selectionIndex == 15) || (selectionIndex == 20)) {
				if (add) {
					OnUserBindCardPanActivity.getUserInputEdit(this.activity).setSelection(selectionIndex + 1);
				} else {
					OnUserBindCardPanActivity.getUserInputEdit(this.activity).setSelection(selectionIndex - 1);
				}
			} else {
				// For a cursor in the middle away from a separator, the comparison uses the length
				// fields as they stand after setText, whose own callbacks have just updated them.
				if (currentLength > lastLength) {
					OnUserBindCardPanActivity.getUserInputEdit(this.activity).setSelection(selectionIndex + (plusOne ? 1 : 0));
				} else if (currentLength < lastLength) {
					OnUserBindCardPanActivity.getUserInputEdit(this.activity).setSelection(selectionIndex - 1 >= 0 ? selectionIndex - 1 : 0);
				} else if (currentLength == lastLength){
					OnUserBindCardPanActivity.getUserInputEdit(this.activity).setSelection(selectionIndex);
				}
			}
			this.ready = true;
		}
		this.lastLength = s.toString().length();
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		this.beforeLength = s.length();
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Numeric input is forced again on every change.
		OnUserBindCardPanActivity.getUserInputEdit(this.activity).setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
		this.lastText = s.toString();
		this.currentLength = s.length();
		// A change that leaves the length equal to lastLength arms no pass.
		if (this.currentLength == this.lastLength) {
			return;
		} else {
			// Texts of three or fewer characters need no separator, so they stay as typed.
			if (currentLength > 3) {
				if (!this.formatting) {
					if (!this.ready) {
						return;
					}
					this.lastLength = currentLength;
					this.formatting = true;
					this.ready = false;
				}
			} 
		}
	}
}
