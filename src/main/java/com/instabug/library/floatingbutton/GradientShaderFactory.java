package com.instabug.library.floatingbutton;

import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

/**
 * Radial gradient from the icon color to the primary color
 * of the button theme.
 */
final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {

    private FloatingButtonManager owner;

    GradientShaderFactory(FloatingButtonManager owner) {
        this.owner = owner;
    }
    @Override
    public final Shader resize(int width, int height) {
        // The centre uses width on both axes, which fits a square button. A radius of the full
        // width means a 100 px button reaches the primary color only past its edge.
        return new RadialGradient(width / 2f, width / 2f, width, owner.theme.iconColor, owner.theme.primaryColor, Shader.TileMode.CLAMP);
    }

}
