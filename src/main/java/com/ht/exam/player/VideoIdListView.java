/*
 * Builds one list row in code: a single-line black id text on the left and a 25 dp square image
 * pinned to the right. Both are centered vertically in a row at least 48 dp high.
 */
package com.ht.exam.player;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class VideoIdListView  extends RelativeLayout {

    private TextView videoIdView;
    private ImageView imageView;
    private final int VIDEOIDVIEW_ID  = 5000001;

    public VideoIdListView(Context context,String id,int imageId) {
        super(context);

        videoIdView = new TextView(context);
        videoIdView.setText(id);
        // The fixed id lets sibling rules in this RelativeLayout refer to the text view, though
        // none of the rules set below uses it.
        videoIdView.setId(VIDEOIDVIEW_ID);
        videoIdView.setTextSize(16);
        videoIdView.setTextColor(Color.BLACK);
        videoIdView.setPadding(0, 10, 0, 0);
        videoIdView.setSingleLine();

        imageView = new ImageView(context);
        imageView.setImageResource(imageId);
        imageView.setPadding(0, 10, 10, 0);

        LayoutParams videoIdLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        videoIdLayoutParams.addRule(CENTER_VERTICAL);
        addView(videoIdView,videoIdLayoutParams);

        // Sizes go through ParamsUtil.dpToPx so the icon and row height follow the screen density,
        // while all the paddings here are plain pixels.
        LayoutParams imageLayoutParams = new LayoutParams(ParamsUtil.dpToPx(context,25),ParamsUtil.dpToPx(context,25));
        imageLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        imageLayoutParams.addRule(CENTER_VERTICAL);
        addView(imageView,imageLayoutParams);
        
        setMinimumHeight(ParamsUtil.dpToPx(context, 48));
        setPadding(10, 10, 10, 10);
    }
}
