/*
 * Builds an oval count badge styled from BubbleParams. When the target sits in a ViewGroup, it
 * puts a FrameLayout in the target's slot so the badge overlays the target's top-right corner. The
 * badge starts GONE; setCount only changes the text, and show and hide toggle visibility.
 */
package cn.uc.gamesdk.view.badge;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.uc.gamesdk.common.AppUtils;
import cn.uc.gamesdk.model.config.BubbleParams;

/**
 * 数字气泡，显示在目标View的右上角
 */
public class BadgeView extends TextView {

	public BadgeView(Context context, View target, BubbleParams params) {
		super(context);
		GradientDrawable background = new GradientDrawable();
		background.setShape(GradientDrawable.OVAL);
		background.setColor(params.getBadgeColor());
		background.setStroke(AppUtils.dipToPx(1), params.getStrokeColor());
		setBackgroundDrawable(background);
		setTextColor(params.getTextColor());
		setTextSize(params.getTextSize());
		setGravity(Gravity.CENTER);
		setVisibility(View.GONE);
		if (target != null && target.getParent() instanceof ViewGroup) {
			// 用FrameLayout包住目标，把气泡叠在目标之上
			ViewGroup parent = (ViewGroup) target.getParent();
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams targetParams = target.getLayoutParams();
			// The target must leave its parent before the container can take it; the container
			// gets the target's old index and layout params, so siblings keep their places.
			parent.removeView(target);
			FrameLayout container = new FrameLayout(context);
			parent.addView(container, index, targetParams);
			container.addView(target);
			container.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		}
	}

	public void setCount(int count) {
		setText(String.valueOf(count));
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
