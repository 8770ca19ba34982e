/*
 * Downloads, verifies and launches installation of an app update package. startDownload saves the
 * URL, then checks whether a package already stored at the fixed Downloads path is at least the
 * requested version and signed like the running app. If so, it offers to install that package.
 * Otherwise it empties the folder, queues a DownloadManager request to the same path and saves the
 * download id. Both install routes start the system package installer through an ACTION_VIEW
 * intent, and when nothing can handle it they open the saved URL in a browser instead.
 */
package app.update;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.apzx.epzx.R;

import app.common.generic.ResultCallback;
import app.util.AppUtils;
import app.util.DialogUtil;
import app.util.FileUtil;
import app.util.LogUtil;
import app.util.SpUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import java.io.File;
import java.math.BigInteger;
import java.util.Arrays;

/**
 *  app更新升级工具类
 */

public class ApkUpdateUtils {

    /**
     * installApkFile uses this to build the content URI on Android N and later; it has to equal
     * the authority of the FileProvider the app declares.
     */
    public static final String AUTHORITY = "com.alpha.exmt.fileprovider";
    public static final String KEY_DOWNLOAD_ID = "key_download_id";

    /**
     * Together with apkFolder this fixes one path under the public Downloads directory that
     * downloads, checks and clearing all use.
     */
    public static final String apkName = "tokenew.apk";
    public static final String apkFolder = File.separator + "tokenew" + File.separator;
    public static final String TAG = "ApkUpdateUtils";

    /**
     * 开始下载更新,传入版本更新提示用
     */
    public static void startDownload(Context context, String url, String newVersion) {
        LogUtil.logErrorWithPrefix(TAG, "startDownload——>" + url + " " + newVersion);
        // The URL is kept so both install methods can fall back to opening it in a browser.
        SpUtils.put(context, "download_url", url);
        // 去重检查，已存在当前版本的情况下，直接进行本地安装
        if (StringUtils.isNotBlank(newVersion) && checkLocalApkAndInstall(context, newVersion)) {
            return;
        }
        // 显示后台下载更新信息
        Toast.makeText(context, R.string.downloading_background, Toast.LENGTH_SHORT).show();

        // 先清空本地apk目录，保证下载apk一定是新版本
        clearDownloadDir();

        //通过url构建一个request对象
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        //通知栏中显示的标题
        request.setTitle(context.getString(R.string.justtoken_new_version_upgrade));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, ApkUpdateUtils.apkFolder + ApkUpdateUtils.apkName);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns the id that can later be passed to installDownloadedApk; it is stored
        // only when it is not -1.
        long downloadId = downloadManager.enqueue(request);
        if (downloadId != -1) {
            SpUtils.put(context, KEY_DOWNLOAD_ID, downloadId);
        }
    }

    /**
     * 获取 apk 安装包内容信息
     */
    public static PackageInfo getArchiveInfo(Context context, String archiveFilePath) {
        PackageManager pm = context.getPackageManager();
        // Parses the archive without installing it; null means the file could not be read as a
        // package.
        PackageInfo packageInfo = pm.getPackageArchiveInfo(archiveFilePath,
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
        if (packageInfo != null) {
            return packageInfo;
        }
        return null;
    }

    /**
     * 校验安装包的包名与签名是否与当前已安装应用一致
     */
    private static boolean matchesInstalledApp(Context context, PackageInfo archiveInfo) {
        // Rejects a missing archive, a different package name, or an archive with no signatures
        // before any lookup.
        if (archiveInfo == null || !context.getPackageName().equals(archiveInfo.packageName)
                || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element in order, so the archive must carry the
            // same signature set as the installed app. A lookup failure also counts as no match.
            return Arrays.equals(installed.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 清空指定下载地址的文件（下载前更新安装前都需要处理）
     */
    public static void clearDownloadDir() {
        // Called before each new download so the fixed path holds only what that download writes.
        final File folder = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + apkFolder).getAbsolutePath());
        LogUtil.logErrorWithPrefix(TAG, "deleteFileInThisFolder——>" + folder.getPath());
        if (!folder.exists()) {
            folder.mkdir();
        } else {
            FileUtil.deleteDirectory(folder.getAbsolutePath());
        }
    }

    /**
     * 按分段比较版本号，数字段按数值比较
     */
    private static int compareVersion(String v1, String v2) {
        // Splits on dots and walks the longer list, treating absent segments as "0". For example,
        // 1.10 against 1.9 is positive at the second segment, and 1.2 against 1.2.0 gives 0.
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        int len = Math.max(a.length, b.length);
        for (int i = 0; i < len; i++) {
            String x = i < a.length ? a[i].trim() : "0";
            String y = i < b.length ? b[i].trim() : "0";
            int cmp;
            // BigInteger keeps very long digit runs from overflowing. A segment with any non-digit
            // falls back to case-insensitive text order, where "10a" sorts before "9".
            if (x.matches("\\d+") && y.matches("\\d+")) {
                cmp = new BigInteger(x).compareTo(new BigInteger(y));
            } else {
                cmp = x.compareToIgnoreCase(y);
            }
            if (cmp != 0) return cmp;
        }
        return 0;
    }

    /**
     * 下载好apk之前，先进行去重检查，
     *
     * @param localNewestVersion 线上最新版本
     * @return 返回true表示本地已有不低于该版本的安装包，并弹窗询问是否直接安装
     */
    public static boolean checkLocalApkAndInstall(Context context, String localNewestVersion) {
        // Returns false, so a download proceeds, when the file is missing, unreadable, from
        // another package or signer, or lacks a version name.
        final File apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + apkFolder), apkName);

        if (!apkFile.exists()) return false;

        final PackageInfo pinfo = getArchiveInfo(context, apkFile.getAbsolutePath());
        if (pinfo == null) {
            return false;
        }
        if (!matchesInstalledApp(context, pinfo)) {
            LogUtil.logErrorWithPrefix(TAG, "checkExistedNewerApkInLocal 本地apk包名或签名不一致——>返回");
            return false;
        }
        String apkVersionInLocal = pinfo.versionName;
        if (StringUtils.isBlank(apkVersionInLocal)) {
            LogUtil.logErrorWithPrefix(TAG, "checkExistedNewerApkInLocal 获取不到本地apk的版本号——>返回");
            return false;
        }
        LogUtil.logErrorWithPrefix(TAG, "本地版本——>" + apkVersionInLocal + "  线上下载版本——>" + localNewestVersion);
        // An equal local version counts as usable, so a repeated update to the same version reuses
        // the stored file.
        if (compareVersion(apkVersionInLocal, localNewestVersion) < 0) {
            LogUtil.logErrorWithPrefix(TAG, "checkExistedNewerApkInLocal 本地版本比下载版本低");
            return false;
        }

        LogUtil.logErrorWithPrefix(TAG, "checkExistedNewerApkInLocal 本地版本不比下载版本低，进行本地版本apk的安装");
        // 先弹窗询问用户是否直接安装，是：继续安装apk过程
        DialogUtil.showCallbackDialog(context,
                context.getString(R.string.new_version_install_hint),
                context.getString(R.string.install_right_now_when_already_downloaded_before),
                context.getString(R.string.install_right_now),
                context.getString(R.string.no_for_timebeing), new ResultCallback() {
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        // installApkFile checks package and signature again just before launching.
                        installApkFile(context, apkFile);
                    }
                });
        return true;
    }

    /**
     * 更新安装apk
     */
    public static void installApkFile(Context context, File apkFile) {
        LogUtil.logErrorWithPrefix(TAG, "installApk");
        if (!matchesInstalledApp(context, getArchiveInfo(context, apkFile.getAbsolutePath()))) {
            LogUtil.logErrorWithPrefix(TAG, "installApk apk包名或签名不一致——>返回");
            return;
        }

        // Android N and later reject plain file URIs passed to other apps, so on those versions
        // the FileProvider URI with a read grant is used.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
            // 此处：AUTHORITY为manifest中provider的值
            Uri uri = FileProvider.getUriForFile(context, AUTHORITY, apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri,
                    "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(apkFile.getAbsolutePath())),
                    "application/vnd.android.package-archive");
        }
        // When no installer activity resolves, the user is pointed to the saved download URL; if
        // none is saved, nothing happens.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String downloadUrl = SpUtils.get(context, "download_url", "");
            if (StringUtils.isNotBlank(downloadUrl)) {
                ToastUtils.showLong(context, context.getString(R.string.download_err_and_go_to_browser));
                AppUtils.openUrl(context, downloadUrl);
            }
        }
    }

    /**
     * 更新安装apk
     */
    public static void installDownloadedApk(Context context, long downloadApkId) {
        LogUtil.logErrorWithPrefix(TAG, "installApk");

        Intent intent = new Intent(Intent.ACTION_VIEW);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // This is null when the id is unknown or the download did not succeed; in that case only
        // an error is logged.
        Uri uri = downloadManager.getUriForDownloadedFile(downloadApkId);
        if (uri != null) {
            LogUtil.logError("file location " + uri.toString());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
                // The DownloadManager URI is passed on as is, with a read grant on N and later.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String downloadUrl = SpUtils.get(context, "download_url", "");
                if (StringUtils.isNotBlank(downloadUrl)) {
                    ToastUtils.showLong(context, context.getString(R.string.download_err_and_go_to_browser));
                    AppUtils.openUrl(context, downloadUrl);
                }
            }
        } else {
            LogUtil.logError("获取下载文件的URI为null，download failed");
        }
    }

}
