/*
 * Stand-in for the ToggleButton of org.honorato.multistatetogglebutton, which no registry
 * here serves: only what this app calls.
 */
package org.honorato.multistatetogglebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ToggleButton extends LinearLayout {

    public interface OnValueChangedListener {
        void onValueChanged(int position);
    }

    OnValueChangedListener listener;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }
}
