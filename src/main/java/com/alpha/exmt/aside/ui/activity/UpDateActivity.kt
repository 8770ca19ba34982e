/*
 * Downloads an update package from a URL passed in the launching intent and hands it to the system
 * installer. onStart reads the URL and, when it is present, goes through checkPer, which asks for
 * storage write permission on API 23 and up before calling downLoad; a refused permission ends in
 * a toast instead. downLoad writes into a ".tmp" file in the external cache, updates the progress
 * bar and text on the main dispatcher, then renames the file to its final name and calls openApk,
 * which starts the installer and closes this screen. The download job field keeps repeated onStart
 * calls from starting parallel downloads.
 */
package com.alpha.exmt.aside.ui.activity

import android.Manifest.permission
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.extension.ToastUtils
import com.alpha.exmt.R
import com.alpha.exmt.aside.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import rxhttp.wrapper.param.RxHttp
import rxhttp.toDownload
import rxhttp.wrapper.entity.Progress
import java.io.File

class UpDateActivity : BaseActivity(R.layout.activity_update) {
    /**
     * Null when the intent carries no "upUrl" extra, in which case onStart starts nothing.
     */
    private var downLoadUrl: String? = ""
    private val permissions = arrayOf(permission.WRITE_EXTERNAL_STORAGE)
    /**
     * Request code matched in onRequestPermissionsResult to pick out the answer to this permission
     * request.
     */
    val codePermission = 101
    /**
     * Kept so downLoad can tell whether an earlier download is still running.
     */
    private var download: Job? = null
    private fun checkPer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(permissions, codePermission)
            } else {
                // 有权限
                downLoad()
            }
        } else {
            downLoad()
        }
    }

    @SuppressLint("")
    private fun downLoad() {
        if (download?.isActive == true) return // coming back to the screen starts no second download
        val progressValue = findViewById<TextView>(R.id.tv_progress)
        progressValue.text = "1%"
        try {
            val path: String = externalCacheDir.toString() + "/download"
            val filePath = "$path/alp.apk"
            val partPath = "$filePath.tmp" // where the download stays until it is finished
            val file = File(filePath)
            // Only a finished download gets this name, because of the rename after await, so an
            // existing file is opened at once without downloading again.
            if (file.exists()) {
                openApk(filePath)
                ToastUtils.show("", "")
            } else {
                download = launch {
                    RxHttp.get(downLoadUrl)
                        .addHeader("Accept-Encoding", "identity").toDownload(
                            partPath, Dispatchers.Main
                        ) { progress: Progress ->
                            val progress1 = progress.progress //获取进度信息
                            val currentSize = progress.currentSize //获取已下载的字节大小
                            val totalSize = progress.totalSize //获取总字节大小
                            var pro = progress1
                            // Capped so the screen never shows 100% before the rename and
                            // installer launch; a reported 100 is shown as "99%".
                            if (pro > 99) {
                                pro = 99
                            }
                            val bar = findViewById<ProgressBar>(R.id.progress)
                            bar.progress = pro
                            findViewById<TextView>(R.id.tv_progress).text="$pro%"
                            Log.e(
                                "TAG",
                                "downLoad: " + totalSize.toString() + "  " + currentSize
                            )
                        }.await()
                    // Runs only after await returns, so the partial file is renamed only once the
                    // transfer has finished.
                    File(partPath).renameTo(file)
                    openApk(filePath)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun initView() {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back returns false without calling super, so the back key does not close this screen
        // during the update.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            false
        } else {
            super.onKeyDown(keyCode, event)
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == codePermission) { //根据返回结果判读是否有授权
            // A single refused result shows the toast and stops; if grantResults is empty, as when
            // the request is cancelled, the loop does nothing and the download still starts.
            grantResults.forEach {
                if (it != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, getString(R.string.no_permission), Toast.LENGTH_SHORT)
                        .show()
                    return
                }
            }
            downLoad()
        }
    }

    override fun onStart() {
        super.onStart()
        // Read on every onStart, so returning to the screen runs the permission check again; the
        // active-job check in downLoad prevents a second download.
        downLoadUrl = intent.getStringExtra("upUrl")
        if (downLoadUrl != null) {
            checkPer()
        }
    }


    private fun openApk(path: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        val uri: Uri
        val file = File(path)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // From API 24 a file URI cannot be handed to another app, so a content URI from the
        // FileProvider authority packageName + ".fileprovider" is used together with a read grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(
                this,
                packageName + ".fileprovider",
                file
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
        }
        startActivity(intent)
        // The screen closes once the installer has been started.
        finish()
    }
}
