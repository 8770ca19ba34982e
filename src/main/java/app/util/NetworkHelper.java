/*
 * Wraps WifiManager and ConnectivityManager from one Context to report connection type, Wi-Fi
 * addresses and availability, and to switch Wi-Fi or mobile data. getInstance keeps one lazily
 * created instance, holding the Context from the first call. WifiInfo and DhcpInfo give addresses
 * as ints with the first octet in the low byte, so both address methods read bytes from the low
 * end up. Most methods call the managers and getConnectionInfo directly and expect them to be
 * non-null.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetworkHelper {

    public ConnectivityManager connectivityManager;
    public Context context;
    public WifiManager wifiManager;

    /**
     * getNetworkType returns these code values, not the enum constants.
     */
    public enum NetworkType {
        INVALID(0), Cellular(1), WIFI(2);

        public int code;

        NetworkType(int code) {
            this.code = code;
        }
    }

    public static NetworkHelper instance;

    /**
     * onStateChanged does nothing by default, so subclasses override it to react.
     */
    public static abstract class NetworkStateListener {
        public void onStateChanged(boolean state) {

        }
    }

    public NetworkStateListener stateListener;

    public NetworkHelper(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Built only on the first call; Contexts passed later are ignored, and the first one stays
     * reachable through the static field.
     */
    public static NetworkHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkHelper(context);
        }
        return instance;
    }

    public String getGatewayAddress() {
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        long gatewayIp = (dhcpInfo.gateway & 0xFFFFFFFF);
        return new StringBuffer().append((int) (gatewayIp & 0xff)).append('.').append((int) ((gatewayIp >> 8) & 0xff)).append('.').append((int) ((gatewayIp >> 16) & 0xff)).append('.').append((int) ((gatewayIp >> 24) & 0xff)).toString();
    }

    public int getNetworkType() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is not connected, gives code 0.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return NetworkType.INVALID.code;
        }
        // The type name is compared ignoring case; names other than WIFI and MOBILE fall through
        // to INVALID.
        String networkType = networkInfo.getTypeName();
        if (networkType.equalsIgnoreCase("WIFI")) {
            return NetworkType.WIFI.code;
        } else if (networkType.equalsIgnoreCase("MOBILE")) {
            return NetworkType.Cellular.code;
        }
        return NetworkType.INVALID.code;
    }

    public int getConnectedNetworkId() {
        // Returns -1 only when the WifiManager itself is missing; otherwise the id comes from
        // WifiInfo.
        if (wifiManager != null) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            return connectionInfo.getNetworkId();
        }
        return -1;
    }

    public String getIpAddress() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ip = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
        // Same low-byte-first order as the gateway, so 0x0100A8C0 gives 192.168.0.1.
        byte[] addr = new byte[]{(byte) (ip & 0xff), (byte) (ip >> 8 & 0xff), (byte) (ip >> 16 & 0xff), (byte) (ip >> 24 & 0xff)};
        try {
            // Built from four raw bytes, so no name lookup takes place.
            return InetAddress.getByAddress(addr).getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return "";
        }
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    /**
     * 获取当前已连接wifi的频率，检测是否是5G无线网络
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean is5GhzConnected() {
        boolean is5G = false;
        // Below Lollipop the frequency cannot be read and the result stays false. The frequency is
        // in MHz, so a 5180 channel gives true and a 2437 channel gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WifiInfo info = wifiManager.getConnectionInfo();
            int freq = info.getFrequency();
            is5G = freq > 5000;
        }
        return is5G;
    }

    public boolean isWifiDisabled() {
        // Re-fetches the WifiManager into the shared field. While Wi-Fi is enabling or disabling,
        // both this method and isWifiEnabled return false.
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED;
    }

    public boolean isNetworkAvailable() {
        // When an active network exists, its own state decides the result. Only when there is none
        // does the method fall back to the Wi-Fi check.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.isAvailable() && networkInfo.isConnected()) {
                return true;
            } else {
                return false;
            }
        }
        return isWifiNetworkAvailable();
    }

    public boolean isWifiEnabled() {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED;
    }

    public boolean isWifiNetworkAvailable() {
        // True only when the Wi-Fi NetworkInfo exists and is both available and connected.
        NetworkInfo mTypeWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mTypeWifi != null) {
            if (mTypeWifi.isAvailable() && mTypeWifi.isConnected()) {
                return true;
            }
        }
        return false;
    }

    public void enableWifi() {
        // Checks the current state first, so Wi-Fi that is already on is not switched again.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    public int getNetworkId2() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getNetworkId();
    }

    public String getBssid() {
        WifiInfo info = wifiManager.getConnectionInfo();
        // The BSSID can be null when no network is joined; blank values give "".
        String bssid = info.getBSSID();
        if (StringUtils.isBlank(bssid)) {
            return "";
        }
        return bssid.replace("\"", "");
    }

    public String getSsid() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // getSSID wraps names in double quotes when they decode as UTF-8, so every quote is
        // removed. A null SSID would throw here.
        return wifiInfo.getSSID().replace("\"", "");
    }

    public void preferWifiNetwork() {
        connectivityManager.setNetworkPreference(ConnectivityManager.TYPE_WIFI);
    }

    public void preferMobileNetwork() {
        connectivityManager.setNetworkPreference(ConnectivityManager.TYPE_MOBILE);
    }

    public void startWifiScan() {
        wifiManager.startScan();
    }

    public void setMobileDataEnabled(boolean enabled) {
        try {

            // Reads ConnectivityManager's declared field mService by reflection and calls
            // setMobileDataEnabled(boolean) on the object it holds. Every failure is only printed,
            // so the caller cannot tell whether the switch happened.
            final Class conmanClass = Class.forName(connectivityManager.getClass().getName());
            final Field iConnectivityManagerField = conmanClass.getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);
            final Object iConnectivityManager = iConnectivityManagerField.get(connectivityManager);
            final Class iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
            final Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            setMobileDataEnabledMethod.setAccessible(true);

            setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    /**
     * Disables the saved network with this id so it is not rejoined automatically, then drops the
     * current link.
     */
    public void disableNetwork(int networkId) {
        if (this.wifiManager != null) {
            this.wifiManager.disableNetwork(networkId);
            this.wifiManager.disconnect();
        }
    }

    public void disconnectWifi() {
        if (wifiManager != null) {
            // Does the same as disableNetwork, but with the id of the network connected now.
            wifiManager.disableNetwork(wifiManager.getConnectionInfo().getNetworkId());
            wifiManager.disconnect();
        }
    }

}
