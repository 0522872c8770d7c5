/*
 * Toolbar that recolors its own title, subtitle, icons and text views with one color. applyTint
 * builds a single SRC_IN filter and passes it to applyTintRecursive for each direct child, which
 * then walks the whole view tree below that child. A CustomToolbar instance reruns this after
 * every layout with the color held in its tintColor field, while the static methods can tint any
 * Toolbar once.
 */
package kr.teltevex.unit;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

public class CustomToolbar extends Toolbar {

    /**
     * Color used by onLayout; it stays 0 until a caller assigns it, as the settings screen does
     * before adding the toolbar.
     */
    int tintColor;

    public CustomToolbar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomToolbar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Re-tint after every layout so newly added children get the color too
        CustomToolbar.applyTint(this, tintColor);
    }

    public static void applyTint(final Toolbar toolbar, final int tintColor) {
        // SRC_IN keeps each drawable's alpha shape and replaces its color, so a pixel that is
        // opaque in an icon becomes exactly tintColor, e.g. 0xff313131, and transparent pixels
        // stay transparent; one filter object is shared by every drawable in the tree.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            final View v = toolbar.getChildAt(i);
            CustomToolbar.applyTintRecursive(v, colorFilter, tintColor);
        }
        // Title and subtitle colors are set through the Toolbar itself, in addition to the
        // text-view pass above.
        toolbar.setTitleTextColor(tintColor);
        toolbar.setSubtitleTextColor(tintColor);
    }

    public static void applyTintRecursive(final View v, PorterDuffColorFilter colorFilter, final int tintColor) {
        // The checks are not exclusive: an ImageButton also passes the ImageView check, and
        // AutoCompleteTextView and EditText also pass the TextView check. Applying the same tint
        // twice is harmless. Alpha is forced to 255 so dimmed icons become fully opaque; an image
        // view without a drawable is skipped.
        if (v instanceof ImageButton && ((ImageButton)v).getDrawable() != null) {
            ((ImageButton)v).getDrawable().setAlpha(255);
            ((ImageButton)v).getDrawable().setColorFilter(colorFilter);
        }
        if (v instanceof ImageView && ((ImageView)v).getDrawable() != null) {
            ((ImageView)v).getDrawable().setAlpha(255);
            ((ImageView)v).getDrawable().setColorFilter(colorFilter);
        }
        if (v instanceof AutoCompleteTextView) {
            ((AutoCompleteTextView)v).setTextColor(tintColor);
        }
        if (v instanceof TextView) {
            ((TextView)v).setTextColor(tintColor);
        }
        if (v instanceof EditText) {
            ((EditText)v).setTextColor(tintColor);
        }
        // ActionMenuView is itself a ViewGroup, so its children are visited here as well as in the
        // block below.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CustomToolbar.applyTintRecursive(((ViewGroup) v).getChildAt(i), colorFilter, tintColor);
            }
        }
        if (v instanceof ActionMenuView) {
            for (int i = 0; i < ((ActionMenuView) v).getChildCount(); i++) {
                final View innerView = ((ActionMenuView) v).getChildAt(i);
                // Menu item icons in an ActionMenuItemView are compound drawables, not ImageView
                // drawables, so the earlier checks miss them; the four slots (left, top, right,
                // bottom) are filtered when not null, without the alpha change.
                if (innerView instanceof ActionMenuItemView) {
                    int drawablesCount = ((ActionMenuItemView) innerView).getCompoundDrawables().length;
                    for (int j = 0; j < drawablesCount; ++j) {
                        if (((ActionMenuItemView) innerView).getCompoundDrawables()[j] != null) {
                            ((ActionMenuItemView) innerView).getCompoundDrawables()[j].setColorFilter(colorFilter);
                        }
                    }
                }
            }
        }
    }

}
