package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tvplay.R;

/**
 * Full-screen error tip. A network error offers a retry button; its clicks go to the listener
 * set with setOnClickListener, with the button's id as an Integer tag.
 */
public class ErrorView extends RelativeLayout {

    public enum ErrorType {
        NetError, OtherError
    }

    private View content;
    private ImageView imageView;
    private TextView textView;
    private Button retryButton;

    public ErrorView(Context context) {
        super(context);
        init();
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.error_view, this, true);
        content = findViewById(R.id.error_content);
        imageView = (ImageView) findViewById(R.id.error_image);
        textView = (TextView) findViewById(R.id.error_text);
        retryButton = (Button) findViewById(R.id.btn_full_retry);
        retryButton.setTag(R.id.btn_full_retry);
        if (getBackground() == null) {
            setBackgroundResource(R.color.loading_background);
        }
    }

    /**
     * The listener gets the retry button's clicks.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        retryButton.setOnClickListener(l);
    }

    /**
     * A null message shows the type's default text.
     */
    public final void showError(ErrorType type, String message) {
        setVisibility(View.VISIBLE);
        content.setVisibility(View.VISIBLE);
        if (type == ErrorType.NetError) {
            imageView.setImageResource(R.drawable.error_net);
            textView.setText(message != null ? message : getContext().getString(R.string.net_error));
            retryButton.setVisibility(View.VISIBLE);
        } else {
            imageView.setImageResource(R.drawable.error_other);
            textView.setText(message != null ? message : getContext().getString(R.string.no_data_tips));
            retryButton.setVisibility(View.GONE);
        }
    }

    public final void showNetError() {
        showError(ErrorType.NetError, null);
    }

    /**
     * Hides the tip while the view itself stays in place.
     */
    public final void reset() {
        content.setVisibility(View.GONE);
    }
}
