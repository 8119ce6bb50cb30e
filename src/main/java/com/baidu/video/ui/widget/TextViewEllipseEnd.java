package com.baidu.video.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text view that cuts long text at its end with an ellipsis.
 */
public class TextViewEllipseEnd extends TextView {
	public TextViewEllipseEnd(Context context) {
		this(context, null);
	}

	public TextViewEllipseEnd(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.END);
	}
}
