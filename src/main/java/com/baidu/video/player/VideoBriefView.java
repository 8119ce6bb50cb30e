/*
 * Shows a video's brief details: the constructors inflate the player_video_brief layout into this
 * LinearLayout and keep its four text views, and bindVideo fills those views from a VideoDetail
 * and a site type.
 */
package com.baidu.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tvplay.R;

import unnamed.VideoDetail;

public class VideoBriefView extends LinearLayout {

    private TextView typeText = null;
    private TextView briefText = null;
    private TextView actorText = null;
    private TextView directorText = null;

    public VideoBriefView(Context context) {
        super(context);
        initViews();
    }

    public VideoBriefView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Both constructors call this. Inflating with this view as root attaches the layout's children
     * to it, so the findViewById lookups below find them.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.player_video_brief, this);
        this.actorText = ((TextView) findViewById(R.id.actor));
        this.directorText = ((TextView) findViewById(R.id.director));
        this.typeText = ((TextView) findViewById(R.id.type));
        this.briefText = ((TextView) findViewById(R.id.brief_text));
    }

    /**
     * A null actor or director string is replaced by the localized unknown text before formatting.
     */
    public final void bindVideo(VideoDetail video, int siteType) {
        String actors = video.getActorNames();
        String directors = video.getDirectorNames();
        if (actors == null) {
            actors = getContext().getString(R.string.unknown);
        }
        if (directors == null) {
            directors = getContext().getString(R.string.unknown);
        }
        // For site type 3 the actor line is hidden and the director names fill the presenter
        // template. Other types make the actor line visible again.
        if (siteType == 3) {
            this.actorText.setVisibility(View.GONE);
            this.directorText.setText(String.format(
                    getContext().getString(R.string.presenter), directors));
        } else {
            this.actorText.setText(String.format(getContext().getString(R.string.actor), actors));
            this.actorText.setVisibility(View.VISIBLE);
            this.directorText
                    .setText(String.format(getContext().getString(R.string.director), directors));
        }
        // The type names are passed as the single format argument.
        this.typeText.setText(String.format(getContext().getString(R.string.type),
                new Object[] {
                    video.getTypeNames()
                }));
        // The intro is set and made visible on every bind, whatever the site type.
        this.briefText.setText(video.getIntro());
        this.briefText.setVisibility(View.VISIBLE);
    }
}
