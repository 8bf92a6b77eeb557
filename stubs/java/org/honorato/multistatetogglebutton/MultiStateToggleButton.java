/*
 * Stand-in for the MultiStateToggleButton of org.honorato.multistatetogglebutton, which no
 * registry here serves: one button per element, the selected one in the first colour; a tap
 * selects its button and tells the listener its position.
 */
package org.honorato.multistatetogglebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class MultiStateToggleButton extends ToggleButton {

    int colorPressed, colorNotPressed;
    int selected;

    public MultiStateToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorRes(int colorPressedRes, int colorNotPressedRes) {
        colorPressed = getResources().getColor(colorPressedRes);
        colorNotPressed = getResources().getColor(colorNotPressedRes);
    }

    public void setElements(int arrayRes, int selected) {
        removeAllViews();
        String[] elements = getResources().getStringArray(arrayRes);
        for (int i = 0; i < elements.length; i++) {
            final int position = i;
            Button button = new Button(getContext());
            button.setText(elements[i]);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setValue(position);
                    if (listener != null) {
                        listener.onValueChanged(position);
                    }
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setValue(selected);
    }

    void setValue(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            Button button = (Button) getChildAt(i);
            button.setBackgroundColor(i == position ? colorPressed : colorNotPressed);
            button.setTextColor(i == position ? colorNotPressed : colorPressed);
        }
    }
}
