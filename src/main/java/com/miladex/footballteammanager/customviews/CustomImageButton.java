/*
 * Compound button built in code: a horizontal LinearLayout holding an icon and a bold, all-caps
 * label taken from two custom XML attributes. It also has a pressed-state background, an elevation
 * shadow, and click and touch listeners.
 */
package com.miladex.footballteammanager.customviews;

import android.view.Gravity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import buttons.ButtonTouchListener;

import com.miladex.footballteammanager.R;

public class CustomImageButton extends LinearLayout {

	public CustomImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomImageButton, 0, 0);
		// Attributes are read by index within the CustomImageButton styleable, and 0 stands for an
		// attribute that was not set.
		int drawable = a.getResourceId(0, 0);
		int text = a.getResourceId(1, 0);
		try {
			// Set the Layout
			setBackgroundResource(R.drawable.custom_button_background_selector);
			setWeightSum(1.0F);
			setOrientation(LinearLayout.HORIZONTAL);
			setClipToPadding(false);
			int dimension = (int) getResources().getDimension(R.dimen.custom_image_button_padding);
			setPadding(dimension, dimension, dimension, dimension);

			// Create and add the ImageView
			ImageView imageView = new ImageView(context);
			dimension = (int) getResources().getDimension(R.dimen.custom_image_button_inside_padding);
			// The icon has half padding on its right and the label has none on its left, which
			// keeps the gap between them narrow.
			imageView.setPadding(dimension, dimension, dimension / 2, dimension);
			imageView.setAdjustViewBounds(true);
			imageView.setImageResource(drawable);
			// Zero width with weights 0.25 and 0.75 against a weight sum of 1 gives the icon a
			// quarter of the width and the label three quarters.
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 0.25F);
			this.addView(imageView, imageParams);

			// Create and add the TextView
			TextView textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
			dimension = (int) getResources().getDimension(R.dimen.custom_image_button_inside_padding);
			textView.setPadding(0, dimension, dimension, dimension);
			String txt = context.getText(text).toString();
			textView.setText(txt);
			textView.setAllCaps(true);
			textView.setTypeface(null, Typeface.BOLD);
			// The line limit is the word count capped at two: "Play" gets one line and "Start new
			// game" gets two, with any overflow ellipsized at the end.
			int linesCount;
			if (txt.isEmpty()) {
				linesCount = 1;
			} else {
				linesCount = txt.split("\\s+").length;
			}
			textView.setMaxLines(linesCount > 2? 2 : linesCount);
			textView.setEllipsize(TextUtils.TruncateAt.END);
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 0.75F);
			this.addView(textView, textParams);

			// Create the shadow
			setElevation(2.0F);
			setTranslationZ(4.0F);

			// Listeners
			setOnClickListener(new buttons.ButtonClickListener());
			setOnTouchListener(new ButtonTouchListener(this, imageView));
		} finally {
			// Recycled in finally, so the TypedArray is released even if building the views
			// throws.
			a.recycle();
		}
	}
}
