// Stand-in for me.leefeng.promptlibrary (PromptDialog): written for this project from the app's callers; not the library's code.
package me.leefeng.promptlibrary;

import android.graphics.Color;

/**
 * One button of an alert shown by {@link PromptDialog#showWarnAlert}: its text, its text colour
 * and size (sp) and the listener told when it is tapped.
 */
public class PromptButton {

    private final String text;
    private final PromptButtonListener listener;
    private int textColor = Color.BLACK;
    private int textSize = 16;

    public PromptButton(String text, PromptButtonListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    String getText() {
        return text;
    }

    int getTextColor() {
        return textColor;
    }

    int getTextSize() {
        return textSize;
    }

    PromptButtonListener getListener() {
        return listener;
    }
}
