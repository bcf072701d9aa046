/*
 * A Material edit text that attaches a SearchTextWatcher to its text changes from every
 * constructor.
 */
package com.syralor.handset.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.rengwuxian.materialedittext.MaterialEditText;

import unnamed.SearchTextWatcher;

/**
 * Material edit text that blocks the input of emojis.
 */
public class EmojilessMaterialEditText extends MaterialEditText {

  public EmojilessMaterialEditText(final Context context) {
    super(context);
    addEmojiBlocker();
  }

  public EmojilessMaterialEditText(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    addEmojiBlocker();
  }

  public EmojilessMaterialEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    addEmojiBlocker();
  }

  /**
   * Being final, the constructors never dispatch to an override. Every call registers a new
   * watcher in addition to any existing one rather than replacing it.
   */
  public final void addEmojiBlocker() {
    this.addTextChangedListener(new SearchTextWatcher());
  }
}
