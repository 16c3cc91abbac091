/*
 * Builds one static URL by appending a page path to HttpMethods.BASE_URL when the class loads.
 */
package com.global;

import zalreno.HttpMethods;

public class ApiConfig {
    /**
     * 邀请下载的H5页面
     */
    public static String shareInviteDownloadH5Url = HttpMethods.BASE_URL + "h5/download.html";
}
