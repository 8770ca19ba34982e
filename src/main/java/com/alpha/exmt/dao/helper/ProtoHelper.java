/*
 * Requests a security key through CommonProto and, on success, saves it with SpUtils under the key
 * "security_key". The request is asynchronous: fetchSecurityKey returns at once, and the stored
 * key appears only after the callback has run. A failure writes nothing and leaves any earlier key
 * in place.
 */
package com.alpha.exmt.dao.helper;

import android.content.Context;

import com.alpha.exmt.dao.SecuriyKeyDao;
import com.alpha.exmt.proto.ProtoBase;

import api.request.CommonProto;
import app.util.StringUtils;
import app.util.SpUtils;

public class ProtoHelper {
    public static void fetchSecurityKey(final Context context) {
        new CommonProto().fetchSecurityKey(new CommonProto.SecurityKeyParams(), new ProtoBase.ResultCallback<SecuriyKeyDao>() {
            @Override
            public void onSuccess(SecuriyKeyDao securiyKeyDao) {
                // A null response, a null result or a blank key writes nothing.
                if (securiyKeyDao != null &&
                        securiyKeyDao.result != null &&
                        StringUtils.isNotBlank(securiyKeyDao.result.securityKey)) {
                    String securityKey = securiyKeyDao.result.securityKey;
                    // only the part from index 7 to 44 is stored for long keys
                    if (securityKey.length() >= 44) {
                        // substring(7, 44) keeps 37 characters, so a key of 44 or more characters
                        // is stored as its characters 7 through 43. Shorter keys are stored whole.
                        securityKey = securityKey.substring(7, 44);
                    }
                    SpUtils.putString(context, "security_key", securityKey);
                }
            }

            @Override
            public void onFailure(String retMsg, SecuriyKeyDao result) {
            }
        });
    }
}
