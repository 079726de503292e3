package com.belrevik.sherlock.android.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.MindPalaceFragment;
import com.belrevik.sherlock.util.FontManager;
import com.belrevik.sherlock.util.ResourceUtil;
import com.belrevik.sherlock.util.GeometryUtils;

/**
 * Wraps an inflated Button that setPosition places and scales along a ring. Clicks go through
 * click() instead of the view's own listener.
 */
public class MindPalaceButton {

    private String label;
    private float position;
    private Button button;
    private Context context;
    private View.OnClickListener clickListener;
    private boolean needsInit = true;
    private boolean visible = true;
    private boolean locked;

    public MindPalaceButton(Context context, LayoutInflater inflater, String label) {
        this.label = label;
        this.context = context;

        //Load the button from the visual xml resource
        this.button = (Button) inflater.inflate(R.layout.mindpalace_button, null);
        button.setText(ResourceUtil.getStringByName(context, label)); //Use the label as default text
        // Every language except zh gets a random typeface from FontManager. zh uses the system
        // sans-serif.
        if (!ResourceUtil.getLanguage(context).equals("zh")) {
            FontManager fontManager = FontManager.getInstance();
            button.setTypeface(fontManager.getRandomTypeface());
        } else {
            button.setTypeface(Typeface.SANS_SERIF);
        }
        button.setClickable(false); //Don't use the OnCLickListener, we'll invoke that manually
    }

    /**
     * On devices that don't support Android 3.0+, animations do not appear.
     * Just place the buttons side by side instead
     *
     * @param middle Defines the x coordinate where the button will be drawn
     * @param width  The width of the container
     */
    private void layoutLegacy(float middle, float width, float slack) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
        // Example: middle 0.25, width 400 and a 100px button give 0.25*400*2 - 50 = 150.
        params.leftMargin = (int) ((middle * width * 2) - (button.getWidth() * 0.5f));

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int screenwidth = display.getWidth();

        int halfbutton = button.getWidth() / 2;
        // Margin plus a quarter of the width, compared against the display width. Example: 150 +
        // 100 = 250.
        int now = params.leftMargin + (int) (0.25f * width);

        //Avoid buttons partially overlapping the edge of the screen
        if (button.getVisibility() == View.INVISIBLE && (params.leftMargin >= 0) && now < screenwidth) {
            button.setVisibility(View.VISIBLE);
        } else if (button.getVisibility() == View.VISIBLE && (params.leftMargin <= 0) || (now > screenwidth)) {
            button.setVisibility(View.INVISIBLE);
        }

        button.setLayoutParams(params);
    }

    /**
     * setScaleX, setScaleY and setAlpha need API 11, and setPosition only calls this method from
     * that level up.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void animateButton(float middle, float width, float slack) {
        //Calculate the parameters of the current button
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();

        //Compute how many pixels the button has moved
        double depth = Math.cos(middle * 2 * Math.PI) * (MindPalaceFragment.maxAlpha * width * 0.8f);

        //Calculate the error and subtract
        double error = -slack + 0.5f * width - depth - button.getWidth() * 0.5f;
        params.leftMargin = (int) error;

        //Calculate the scaling of the button
        float ratio = 1f + (float) (Math.sin(middle * 2 * Math.PI) * MindPalaceFragment.minAlpha);
        float sine = (float) Math.sin(middle * 2 * Math.PI);

        // On the back half of the ring the sine is negative, so scaleX mirrors the button
        // horizontally.
        float scaleX = sine * ratio;
        float scaleY = ratio;

        button.setScaleX(scaleX);
        button.setScaleY(scaleY);

        // Back-half buttons are disabled, so distanceTo ignores them. Their alpha fades with the
        // sine: -0.4 gives 0.4, and -2/3 or below gives 0.
        if (sine < 0) {
            button.setEnabled(false);
            //Determine the alpha of the button
            if (1.5f * sine <= -1f) {
                button.setAlpha(0f);
            } else {
                button.setAlpha(sine * 1.5f + 1f);
            }
        } else {
            button.setAlpha(1f);
            button.setEnabled(true);
        }

        button.setLayoutParams(params);
    }

    /**
     * Distance from a screen point to the button's centre. Disabled buttons return 9999999 so a
     * nearest-button search passes over them.
     */
    public float distanceTo(PointF point) {
        if (!button.isEnabled()) {
            return 9999999f;
        }

        int[] location = new int[2];
        Rect rect = new Rect();
        button.getLocationOnScreen(location);
        button.getDrawingRect(rect);
        // Centre of the local drawing rect, offset by the view's on-screen location.
        PointF boundsX = new PointF(location[0] + rect.centerX(), location[1] + rect.centerY());

        return GeometryUtils.distance(boundsX, point);
    }

    public String getLabel() {
        return label;
    }

    /**
     * Update the position of the button on the screen
     *
     * @param position The current x position of the button, in the range 0 to 1
     * @param width    The width occupied by the cluster of buttons
     * @param slack    The distance by which the button can move
     * @param snap     If true, skip the animation and set the button directly to the position
     */
    public void setPosition(float position, float width, float slack, boolean snap) {
        // Hidden buttons only store the target. Because setVisibility sets needsInit again when
        // the button is shown, its first placement after that is immediate.
        if (!visible) {
            this.position = position;
            button.setVisibility(View.GONE);
            return;
        }

        button.setVisibility(View.VISIBLE);

        //Apply immediate positioning if this is the first time the button has been placed.
        if (needsInit) {
            needsInit = false;
            this.position = position;
        }

        // Moves 0.007 per call toward the target. Going from 0.5 to 0.6 takes 14 steps and then a
        // final snap. A gap over 0.9 is treated as wrapping past 0 or 1, e.g. 0.98 to 0.02 jumps
        // straight there.
        float direction = this.position - position;
        float distance = Math.abs(direction);
        if (!snap && !locked) {
            //Best approach is to snap to the location if it's close enough
            if (distance <= 0.007f) {
                //Snap immediately
                this.position = position;
            } else if (distance > 0.9f) {
                //The polar coordinates have crossed, jump position
                this.position = position;
            } else {
                //Rotate in the direction with the shortest distance
                if (direction < 0) {
                    this.position += 0.007f;
                } else if (direction > 0) {
                    this.position -= 0.007f;
                }
            }
        } else {
            // Snapped or locked buttons go straight to the target, with no stepping.
            this.position = position;
        }

        //Apply the graphical transformations
        if (Build.VERSION.SDK_INT >= 11) {
            animateButton(this.position, width, slack);
        } else {
            //Skip transformations on older devices
            layoutLegacy(this.position, width, slack);
        }

    }

    /**
     * GONE makes setPosition keep the button hidden. Leaving GONE for any other state requests
     * immediate placement on the next setPosition.
     */
    public void setVisibility(int visibility) {
        this.button.setVisibility(visibility);
        if (visibility == View.GONE) {
            visible = false;
        } else {
            if (!visible) {
                needsInit = true;
            }
            visible = true;
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void removeFrom(RelativeLayout surface) {
        surface.removeView(button);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * setClickListener must have been called first, or this throws.
     */
    public void click() {
        this.clickListener.onClick(button);
    }

    /**
     * The button is inflated without a parent. Both layout methods cast its layout params to
     * RelativeLayout.LayoutParams, so it must be added here before setPosition runs.
     */
    public void addTo(RelativeLayout surface) {
        surface.addView(button);
    }
}
