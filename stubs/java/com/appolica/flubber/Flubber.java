/* Stand-in for the Flubber animation library (com.appolica.flubber), which no registry here serves. */
package com.appolica.flubber;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class Flubber {
    public enum AnimationPreset {
        /**
         * Flubber offers many presets; this stub has WOBBLE alone.
         */
        WOBBLE
    }

    private int repeatCount;
    private long duration;

    public static Flubber with() {
        return new Flubber();
    }

    /** WOBBLE is the only preset: the view swings side to side, each swing smaller. */
    public Flubber animation(AnimationPreset preset) {
        // The preset is ignored here, unlike Flubber, which builds its animator from the chosen
        // preset.
        return this;
    }

    public Flubber repeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public Flubber duration(long duration) {
        this.duration = duration;
        return this;
    }

    public Animator createFor(View view) {
        float width = view.getResources().getDisplayMetrics().density * 24;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                0, -width, width * 0.8f, -width * 0.6f, width * 0.4f, -width * 0.2f, 0);
        animator.setRepeatCount(repeatCount);
        animator.setDuration(duration);
        return animator;
    }
}
