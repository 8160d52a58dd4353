/*
 * Rejects inserted text that contains emoji by putting back the text saved before the change.
 * Before each change it records the text and cursor. After a large enough insert it checks for
 * emoji, shows a toast and restores the saved text. The editText's filterEnabled flag makes the
 * watcher skip the one change that the restore itself causes.
 */
package com.alnedex.taopikesdk.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.taopikesdk.StringResIds;

class EmojiTextWatcher implements TextWatcher {
	final ContainsEmojiEditText editText;

	EmojiTextWatcher(ContainsEmojiEditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if (!editText.filterEnabled) {
			editText.cursorIndex = editText.getSelectionEnd();
			editText.pendingText = s.subSequence(0, s.length());
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!editText.filterEnabled) {
			// Only inserts of 6 or more characters are checked, starting where the change begins.
			if (count >= 6 && start >= 0 && start + count <= s.length()) {
				CharSequence input = s.subSequence(start, start + count);
				if (ContainsEmojiEditText.containsEmoji(input.toString())) {
					editText.filterEnabled = true;
					ToastUtils.showShort(editText.context, editText.context.getString(StringResIds.emoji_not_supported));
					// setText calls this watcher again. With filterEnabled true, that nested call
					// takes the else branch, which clears the flag without re-checking. The cursor
					// is then placed at the end of the restored text.
					editText.setText(editText.pendingText);
					editText.setSelection(editText.pendingText.length());
				}
			}
		} else {
			editText.filterEnabled = false;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
