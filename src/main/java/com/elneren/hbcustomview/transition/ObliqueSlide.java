/*
 * Builds a Visibility transition that slides views in and out along a diagonal. setSlideEdge maps
 * the direction value to a SlideCalculator, which gives the translation a view has while hidden.
 * onAppear animates from that translation to the view's current one, and onDisappear animates the
 * reverse; both go through TranslationAnimationCreator with the screen location that Visibility
 * captured. The forward and backward calculators read the instance's horizontal and vertical
 * offsets, so those fields set the distance and sign of the slide. Each setSlideEdge call also
 * installs a fresh SidePropagation keyed by the same value.
 */
package com.elneren.hbcustomview.transition;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.elneren.hbcustomview.R;
import com.transitionseverywhere.SidePropagation;
import com.transitionseverywhere.TransitionValues;
import com.transitionseverywhere.TranslationAnimationCreator;
import com.transitionseverywhere.Visibility;
import com.transitionseverywhere.utils.ViewUtils;

@TargetApi(14)
public class ObliqueSlide extends Visibility {

    /**
     * Static, so every instance shares them: appearing views slow to a stop, and disappearing ones
     * speed up as they leave.
     */
    protected static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();
    protected static final TimeInterpolator accelerateInterpolator = new AccelerateInterpolator();

    /**
     * setSlideEdge accepts only these two values and throws on any other.
     */
    private static final int DIRECTION_FORWARD = 1;
    private static final int DIRECTION_BACKWARD = 2;

    /**
     * Places the view one full scene-root width left of its current translation and leaves Y
     * untouched; with a 1080-pixel root and translation 0 this yields -1080.
     */
    private static final SlideCalculator leftCalculator = new HorizontalSlideCalculator() {
        @Override
        public float calculateHorizontal(ViewGroup sceneRoot, View view) {
            return view.getTranslationX() - sceneRoot.getWidth();
        }
    };

    /**
     * Under right-to-left layout the start edge is on the right, so the width is added instead of
     * subtracted.
     */
    private static final SlideCalculator startCalculator = new HorizontalSlideCalculator() {
        @Override
        public float calculateHorizontal(ViewGroup sceneRoot, View view) {
            boolean isRtl = ViewUtils.isRtl(sceneRoot);
            return isRtl ? view.getTranslationX() + sceneRoot.getWidth() :
                    view.getTranslationX() - sceneRoot.getWidth();
        }
    };

    private static final SlideCalculator upCalculator = new VerticalSlideCalculator() {
        @Override
        public float calculateVertical(ViewGroup sceneRoot, View view) {
            return view.getTranslationY() - sceneRoot.getHeight();
        }
    };

    private static final SlideCalculator rightCalculator = new HorizontalSlideCalculator() {
        @Override
        public float calculateHorizontal(ViewGroup sceneRoot, View view) {
            return view.getTranslationX() + sceneRoot.getWidth();
        }
    };

    /**
     * Mirror of startCalculator: under right-to-left layout the end edge is on the left.
     */
    private static final SlideCalculator endCalculator = new HorizontalSlideCalculator() {
        @Override
        public float calculateHorizontal(ViewGroup sceneRoot, View view) {
            boolean isRtl = ViewUtils.isRtl(sceneRoot);
            return isRtl ? view.getTranslationX() - sceneRoot.getWidth() :
                    view.getTranslationX() + sceneRoot.getWidth();
        }
    };

    private static final SlideCalculator downCalculator = new VerticalSlideCalculator() {
        @Override
        public float calculateVertical(ViewGroup sceneRoot, View view) {
            return view.getTranslationY() + sceneRoot.getHeight();
        }
    };

    /**
     * Both constructors replace this through setSlideEdge, which assigns only the forward or
     * backward calculator.
     */
    protected SlideCalculator calculator = downCalculator;

    private int slideEdge = DIRECTION_FORWARD;

    /**
     * Pixel distances read on each call of the oblique calculators; the attribute-based
     * constructor leaves both at -1.
     */
    private int horizontalOffset = -1;
    private int verticalOffset = -1;

    /**
     * Throws IllegalArgumentException when slideEdge is neither 1 nor 2. Calling setSlideEdge here
     * works because instance field initializers, including forwardCalculator and
     * backwardCalculator, run before the constructor body.
     */
    public ObliqueSlide(int slideEdge, int horizontalOffset, int verticalOffset) {
        setSlideEdge(slideEdge);
        this.horizontalOffset = horizontalOffset;
        this.verticalOffset = verticalOffset;
    }

    public ObliqueSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads slideEdge from the Slide styleable and falls back to forward; the array is
        // recycled before setSlideEdge, so it is released even if that call throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Slide);
        int edge = a.getInt(R.styleable.Slide_slideEdge, DIRECTION_FORWARD);
        a.recycle();
        setSlideEdge(edge);
    }

    // Shifts the view by the configured offsets.
    private SlideCalculator forwardCalculator = new ObliqueSlideCalculator() {

        @Override
        public float calculateHorizontal(ViewGroup sceneRoot, View view) {
            // Example: offsets 100 and 50 on a view at translation (0, 0) give a hidden position
            // of (100, 50).
            return view.getTranslationX() + horizontalOffset;
        }

        @Override
        public float calculateVertical(ViewGroup sceneRoot, View view) {
            return view.getTranslationY() + verticalOffset;
        }
    };
    // Shifts the view against the configured offsets.
    private SlideCalculator backwardCalculator = new ObliqueSlideCalculator() {
        @Override
        public float calculateHorizontal(ViewGroup sceneRoot, View view) {
            // With the same offsets, backward gives a hidden position of (-100, -50).
            return view.getTranslationX() - horizontalOffset;
        }

        @Override
        public float calculateVertical(ViewGroup sceneRoot, View view) {
            return view.getTranslationY() - verticalOffset;
        }
    };

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues,
                             TransitionValues endValues) {
        // Without end values there is nothing to animate toward, so no Animator is created.
        if (endValues == null) {
            return null;
        }
        // The cast expects an int array holding x then y, which is handed to
        // TranslationAnimationCreator.
        int[] position = (int[]) endValues.values.get("android:visibility:screenLocation");
        // The current translation is the resting position and the calculator gives the hidden one;
        // with forward offsets 100 and 50 the view slides in from (100, 50) to (0, 0).
        float endX = view.getTranslationX();
        float endY = view.getTranslationY();
        float startX = calculator.calculateHorizontal(sceneRoot, view);
        float startY = calculator.calculateVertical(sceneRoot, view);

        return TranslationAnimationCreator.createAnimation(view, endValues, position[0], position[1],
                startX, startY, endX, endY, decelerateInterpolator, this);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues,
                                TransitionValues endValues) {
        if (startValues == null) {
            return null;
        }
        int[] position = (int[]) startValues.values.get("android:visibility:screenLocation");
        float startX = view.getTranslationX();
        float startY = view.getTranslationY();
        // Uses the same calculator as onAppear, so a view leaves toward the point it would enter
        // from.
        float endX = calculator.calculateHorizontal(sceneRoot, view);
        float endY = calculator.calculateVertical(sceneRoot, view);

        return TranslationAnimationCreator.createAnimation(view, startValues, position[0], position[1],
                startX, startY, endX, endY, accelerateInterpolator, this);
    }

    /**
     * Returns the last value that setSlideEdge accepted, 1 or 2.
     */
    public int getSlideEdge() {
        return slideEdge;
    }

    @SuppressLint("RtlHardcoded")
    public void setSlideEdge(int slideEdge) {
        switch (slideEdge) {
            case DIRECTION_FORWARD:
                calculator = forwardCalculator;
                break;
            case DIRECTION_BACKWARD:
                calculator = backwardCalculator;
                break;
            default:
                throw new IllegalArgumentException("Invalid slide direction");
        }
        // Stored only after the switch validates it, so a rejected value keeps the old edge and
        // calculator.
        this.slideEdge = slideEdge;
        SidePropagation propagation = new SidePropagation();
        // The direction value itself becomes the propagation side, and the new propagation
        // replaces any set before.
        propagation.setSide(slideEdge);
        setPropagation(propagation);
    }

    /**
     * Slides only along X; the vertical translation stays at the view's current value.
     */
    protected abstract static class HorizontalSlideCalculator
            implements SlideCalculator {
        @Override
        public float calculateVertical(ViewGroup sceneRoot, View view) {
            return view.getTranslationY();
        }
    }


    /**
     * Slides only along Y; the horizontal translation stays at the view's current value.
     */
    protected abstract static class VerticalSlideCalculator
            implements SlideCalculator {
        @Override
        public float calculateHorizontal(ViewGroup sceneRoot, View view) {
            return view.getTranslationX();
        }
    }

    // Computes the translation of a view while it is hidden.
    protected interface SlideCalculator {

        /**
         * The implementations here add to or subtract from the view's current translation and
         * return the absolute value to animate to or from.
         */
        float calculateVertical(ViewGroup sceneRoot, View view);

        float calculateHorizontal(ViewGroup sceneRoot, View view);
    }

    /**
     * Declares nothing itself; subclasses supply both axes, as forwardCalculator and
     * backwardCalculator do.
     */
    protected abstract static class ObliqueSlideCalculator
            implements SlideCalculator {
    }
}
