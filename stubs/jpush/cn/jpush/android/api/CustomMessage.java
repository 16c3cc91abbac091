// Stand-in for JPush (cn.jpush.*): written for this project from the app's callers; not the library's code.
package cn.jpush.android.api;

/**
 * A custom (non-notification) push message. The app's receiver only passes it along, so it carries
 * no fields here.
 */
public class CustomMessage {
}
