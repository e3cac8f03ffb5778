package com.bramelio.plugin.view.template.layout;

import android.view.View;

/**
 * A click listener that drops taps coming too soon after the last one it took.
 */
public interface ThrottledClickListener extends View.OnClickListener {
}
