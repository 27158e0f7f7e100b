/*
 * Builds a round button with a gradient ring and a tinted logo, then places it inside a
 * full-screen container on top of an activity's content; hide detaches that container again. The
 * package-private fields theme, layoutParams, x, y, screenWidth, screenHeight and buttonSize are
 * shared with DraggableButton, SnapAnimator and GradientShaderFactory, which read and write them
 * while dragging, snapping and drawing. show must run before any drag or snap, because it sets the
 * screen size and button size those classes use. Button clicks come back through onClick and are
 * passed on to the ClickListener, if one is set.
 */
package com.instabug.library.floatingbutton;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bridania.master.R;
import com.instabug.library.Side;

/**
 * Shows the button on screen and removes it again; the button
 * itself handles moving and snapping to the screen edge.
 */
public final class FloatingButtonManager implements View.OnClickListener {

    FloatingButtonTheme theme;
    FrameLayout.LayoutParams layoutParams;
    /**
     * x and y are the button position in pixels from the top-left corner; moveTo derives all four
     * margins from them.
     */
    int x,y,screenWidth,screenHeight,buttonSize;
    private DraggableButton button;
    private DraggableContainer container;
    private ClickListener clickListener;

    public final void show(Activity activity) {
        container = new DraggableContainer(activity);

        if (theme == null) theme = new FloatingButtonTheme();

        float scale = activity.getResources().getDisplayMetrics().density;
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

        // 50 dp converted to pixels, so a density of 2.0 gives a 100 px button.
        buttonSize = (int) (50 * scale);

        button = new DraggableButton(this, activity);

        ShapeDrawable circle1 = new ShapeDrawable(new OvalShape());
        circle1.getPaint().setColor(theme.iconColor);

        ShapeDrawable circle2 = new ShapeDrawable(new OvalShape());
        circle2.getPaint().setColor(theme.primaryColor);
        circle2.setShaderFactory(new GradientShaderFactory(this));

        // circle2 fills the whole button with the gradient, and circle1 covers it inset by 2 px on
        // each side, leaving a 2 px gradient ring around an iconColor disc.
        LayerDrawable imageDrawable = new LayerDrawable(new Drawable[]{circle2, circle1});
        imageDrawable.setLayerInset(0, 0, 0, 0, 0);
        imageDrawable.setLayerInset(1, 2, 2, 2, 2);
        button.setBackgroundDrawable(imageDrawable);
        Drawable d = activity.getResources().getDrawable(R.drawable.instabug_logo);
        // SRC_IN keeps the logo's shape but paints every visible pixel in the primary color.
        d.setColorFilter(new PorterDuffColorFilter(theme.primaryColor, PorterDuff.Mode.SRC_IN));
        button.setImageDrawable(d);
        // layoutParams survives from an earlier show, so showing again restores the last position
        // instead of resetting to the theme edge.
        if (layoutParams == null) {
            if (theme.edge == Side.Left) {
                layoutParams = new FrameLayout.LayoutParams(buttonSize, buttonSize, Gravity.TOP|Gravity.LEFT);
                button.setLayoutParams(layoutParams);
                // x = -10 leaves the button 10 px past the left edge, theme.offset pixels from the
                // top.
                button.moveTo(-10, theme.offset);
            } else {
                layoutParams = new FrameLayout.LayoutParams(buttonSize, buttonSize, Gravity.TOP|Gravity.RIGHT);
                button.setLayoutParams(layoutParams);
                // With right gravity the right margin is what counts: moveTo sets it to
                // screenWidth minus x, so screenWidth + 10 gives -10 and the button sits 10 px
                // past the right edge.
                button.moveTo(screenWidth + 10, theme.offset);
            }
        } else {
            button.setLayoutParams(layoutParams);
        }
        button.setOnClickListener(this);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        container.addView(button);
        activity.getWindow().addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final void hide() {
        // Removal only happens when the container is attached to a ViewGroup, so calling hide
        // before show or twice removes nothing.
        if (container != null) container.setOnClickListener(null);
        if (container != null && container.getParent() != null && container.getParent() instanceof ViewGroup) {
            ((ViewGroup)container.getParent()).removeView(container);
        }
    }

    public final void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(View view) {
        // Clicks are dropped while no listener is set.
        if (clickListener != null) clickListener.onClick();
    }
}
