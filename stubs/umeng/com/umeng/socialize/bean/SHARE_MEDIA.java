// Stand-in for the umeng share/common SDK (com.umeng.*): written for this project from the app's callers; not the library's code.
package com.umeng.socialize.bean;

/** Share / login platforms. */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
