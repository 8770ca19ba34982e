/*
 * Finds the live API, socket and web addresses by posting to "/Home/getUrl" on each candidate base
 * URL in turn. A good reply is written into the global prefixes of ApiEndpoints, ProtoBase and
 * H5Urls, and the callback hears onUrlsLoaded. Any failure moves on to the next candidate: no
 * network, a failed request, a result other than "200", or unparsable JSON. onAllFailed fires once
 * the list runs out. Call start() first, because it resets the shared retryIndex.
 */
package app.net;

import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.proto.ProtoBase;
import com.alpha.exmt.utils.HttpUtil;

import api.request.SymbolApi;
import app.config.BuildInfo;
import app.util.LogUtil;
import app.util.NetworkHelper;
import app.constants2.ApiEndpoints;
import app.constants2.H5Urls;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlFetcher {

    /**
     * The three candidates are read from BuildInfo.server when each instance is created.
     */
    public final String[] urls = {
       BuildInfo.server,
        BuildInfo.server,
        BuildInfo.server,

    };

    /**
     * Position in urls of the request in flight. It counts from 0 up to urls.length, which means
     * every candidate has failed.
     */
    public int retryIndex = 0;
    public final FetchCallback callback;

    public interface FetchCallback {
        void onUrlsLoaded();
        void onAllFailed();
    }

    public UrlFetcher(FetchCallback callback) {
        this.callback = callback;
    }

    public void start() {
        LogUtil.logDebugWithPrefix("getList", "time");
        retryIndex = 0;
        fetchUrl(urls[0]);
    }

    private void fetchUrl(String baseUrl) {
        // With no network, each candidate is skipped at once without a request, so onAllFailed can
        // fire from inside start().
        if (!NetworkHelper.getInstance(BaseApplication.getContext()).isNetworkAvailable()) {
            tryNextUrl();
            return;
        }

        HttpUtil.postAsync(baseUrl + "/Home/getUrl", new SymbolApi.ToAddSymbolsRequest(), new HttpUtil.StringCallback() {
            @Override
            public void onFailure(String msg) {
                LogUtil.logDebugWithPrefix("getList", "onFailure: " + msg);
                tryNextUrl();
            }
            @Override
            public void onSuccess(String response) {
                try {
                    LogUtil.logDebugWithPrefix("getList", "onSuccess: " + response);
                    JSONObject json = new JSONObject(response);
                    // The result is compared as the string "200". A missing key throws
                    // JSONException, which the catch below turns into a retry.
                    if (!json.getString("result").equals("200")) {
                        tryNextUrl();
                        return;
                    }
                    JSONObject data = json.getJSONObject("data");
                    String apiWebsite = data.getString("API_WEBSITE");
                    String wssWebsite = data.getString("WSS_WEBSITE");
                    String frontendWebsite = data.getString("FRONTEND_WEBSITE");

                    // The prefix must be set before reloadPaths so the paths are rebuilt from the
                    // new socket address.
                    ApiEndpoints.prefix = wssWebsite + "/";
                    ApiEndpoints.reloadPaths();

                    ProtoBase.baseUrl = apiWebsite + "/";
                    ProtoBase.reportUrl = ProtoBase.baseUrl + "report/";

                    // Web pages are routed under "/#/", so that suffix is added to the front-end
                    // address before its URLs are rebuilt.
                    H5Urls.prefix = frontendWebsite + "/#/";
                    H5Urls.reloadUrls();

                    LogUtil.logDebugWithPrefix("getList2", "onSuccess: " + ApiEndpoints.prefix + " " + ProtoBase.baseUrl + "  " + H5Urls.prefix);
                    if (callback != null) callback.onUrlsLoaded();
                } catch (JSONException e) {
                    e.printStackTrace();
                    tryNextUrl();
                }
            }
        });
    }

    private void tryNextUrl() {
        // With three URLs, the third failure raises retryIndex to 3, which is not less than 3, so
        // onAllFailed is called and no further request is made.
        retryIndex+=1;
        if (retryIndex >= urls.length) {
            if (callback != null) callback.onAllFailed();
            return;
        }
        fetchUrl(urls[retryIndex]);
    }
}
