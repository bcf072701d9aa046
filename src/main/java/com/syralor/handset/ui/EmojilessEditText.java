/*
 * A tracked edit text whose every constructor attaches a SearchTextWatcher to its text.
 */
package com.syralor.handset.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.syralor.handset.ui.analytics.GAEventTrackedEditText;

import unnamed.SearchTextWatcher;

/**
 * Edit text that blocks the input of emojis.
 */
public class EmojilessEditText extends GAEventTrackedEditText {

  public EmojilessEditText(final Context context) {
    super(context);
    addEmojiBlocker();
  }

  public EmojilessEditText(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    addEmojiBlocker();
  }

  public EmojilessEditText(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    addEmojiBlocker();
  }

  /**
   * Being final, this method cannot reach a subclass override when the constructors call it. Each
   * call adds one more watcher, so calling it again stacks a second one.
   */
  public final void addEmojiBlocker() {
    this.addTextChangedListener(new SearchTextWatcher());
  }
}
