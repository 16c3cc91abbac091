// Stand-in for the umeng share/common SDK (com.umeng.*): written for this project from the app's callers; not the library's code.
package com.umeng.socialize;

/** Share / login options. */
public class UMShareConfig {

    boolean needAuthOnGetUserInfo;

    /** true: every getPlatformInfo asks the user to confirm again. */
    public void isNeedAuthOnGetUserInfo(boolean need) {
        this.needAuthOnGetUserInfo = need;
    }
}
