// Stand-in for me.leefeng.promptlibrary (PromptDialog): written for this project from the app's callers; not the library's code.
package me.leefeng.promptlibrary;

/**
 * Told when a {@link PromptButton} of an alert is tapped (the alert has closed by then).
 */
public interface PromptButtonListener {
    void onClick(PromptButton button);
}
