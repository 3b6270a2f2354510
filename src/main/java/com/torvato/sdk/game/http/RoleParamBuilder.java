/*
 * Builds a signed request URL that carries the current role, account, app and device details.
 * buildRoleParams gathers values from GameInfo, AppUtils, DeviceUtils, Build and CommonUtil into
 * one map and passes it to RequestSigner.signMap. It then turns the signed map into a query string
 * with toQueryString and appends that string to the given URL.
 */
package com.torvato.sdk.game.http;

import android.content.Context;
import android.os.Build;

import com.torvato.open.utils.AppUtils;
import com.torvato.open.utils.DeviceUtils;
import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.RequestSigner;

import java.util.HashMap;

/* Role params builder/signing */
public class RoleParamBuilder {

    public String buildRoleParams(Context context, String url) {
        HashMap<String, String> roleParams = new HashMap<>();
        roleParams.put(StringDecoder.decode(""), GameInfo.getSdkVersion(context));
        roleParams.put(StringDecoder.decode(""), GameInfo.getUserToken(context));
        roleParams.put(StringDecoder.decode(""), GameInfo.getRoleId(context));
        roleParams.put(StringDecoder.decode(""), GameInfo.getRoleName(context));
        roleParams.put(StringDecoder.decode(""), GameInfo.getRoleLevel(context));
        roleParams.put(StringDecoder.decode(""), GameInfo.getRoleServerId(context));
        roleParams.put(StringDecoder.decode(""), GameInfo.getRoleServerName(context));
        roleParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
        roleParams.put(StringDecoder.decode(""), AppUtils.getAppVersionName(context));
        roleParams.put(StringDecoder.decode(""), DeviceUtils.getModel());
        roleParams.put(StringDecoder.decode(""), DeviceUtils.getManufacturer());
        roleParams.put(StringDecoder.decode(""), Build.VERSION.RELEASE);
        roleParams.put(StringDecoder.decode(""), CommonUtil.getNetWorkTypeName(context));
        // Signing comes before serialization, so whatever signMap returns is what ends up in the
        // query string; the HashMap itself keeps no insertion order.
        String postData = RequestSigner.toQueryString(RequestSigner.signMap(context, roleParams));
        // The separator depends on whether the URL already contains a decoded marker; in both
        // branches the result is url, then the separator, then postData, and the caller gets the
        // new string back.
        if (url.contains(StringDecoder.decode(""))) {
            url = url + StringDecoder.decode("") + postData;
        } else {
            url = url + StringDecoder.decode("") + postData;
        }
        return url;
    }
}
