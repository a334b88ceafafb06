/* Stand-in for the toggle switch library (com.github.angads25.toggle), which no registry here serves. */
package com.github.angads25.toggle.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.github.angads25.toggle.interfaces.OnToggledListener;

/** A switch that flips on a tap, shows ON or OFF, and tells its listener the new state. */
public abstract class ToggleableView extends ToggleButton {
    public ToggleableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnToggledListener(final OnToggledListener listener) {
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean isOn) {
                listener.onSwitched(ToggleableView.this, isOn);
            }
        });
    }
}
