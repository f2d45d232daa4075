/*
 * A floating icon view: an image loaded with Glide from data.imageUrl, with an optional
 * single-line label along the image's bottom edge. The constructor taking data and a size stores
 * them and builds the children. The context-only constructor, or null data, leaves the view empty.
 * Orientation is chosen by comparing width with height.
 */
package com.appsflyer.ad.newbyear.icon;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.codec.XorCodec;
import com.appsflyer.glide.Glide;

public class Icon extends RelativeLayout {

    private IconData data;
    private int width, height;

    public Icon(Context context) {
        super(context);
    }

    private void buildViews(Context context) {
        if (data != null) {
            // The image fills the view; the centring rule picks the axis from the given size.
            RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            if (width > height) { // 横版
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else if (width < height) { // 竖版
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
            } else { // 居中
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
            ImageView imageView = new ImageView(context);
            imageView.setId(View.generateViewId());
            if (!TextUtils.isEmpty(data.imageUrl)) {
                // 使用 Glide 加载网络图片
                Glide.with(context)
                        .load(data.imageUrl)
                        .into(imageView);
            }
            this.addView(imageView, lp);

            if (!TextUtils.isEmpty(data.label)) {
                LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp2.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getId());
                lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                if (width < height) { // 竖版
                    // The label aligns to the bottom of the full-height image, so the margin lifts
                    // it. For example, 100×160 gives a margin of 30 px.
                    lp2.bottomMargin = (height - width) / 2;
                }

                TextView textView = new TextView(context);
                textView.setSingleLine(true);
                // valueOf throws IllegalArgumentException if the name matches no TruncateAt
                // constant.
                textView.setEllipsize(TextUtils.TruncateAt.valueOf(XorCodec.xorToString(new byte[]{}, "")));
                textView.setTextColor(Color.BLACK);
                textView.setText(data.label);
                this.addView(textView, lp2);
            }
        }
    }

    public Icon(Context context, IconData data, int width, int height) {
        super(context);
        this.data = data;
        this.width = width;
        this.height = height;
        buildViews(context);
    }
}
