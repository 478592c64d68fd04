/*
 * Groups Android helpers in one singleton object: package lookups and app launches through
 * PackageManager, enlarging the touch area of small views, clipboard copy, screen size, IPv4 text
 * checks and process-name queries. The only shared state is a lazily built eight-thread pool
 * exposed as a coroutine dispatcher. Everything else reads from the Context or View passed in.
 * Several helpers take their literal strings (intent actions, URI parts, patterns, toast text)
 * from StringDecoder at call time. Touch expansion runs in a set order: expandTouchArea posts to
 * the parent, then setTouchDelegateArea grows the hit rectangle and installs it on that parent.
 */
package app.util3

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.TouchDelegate
import android.view.View
import android.view.WindowManager
import androidx.annotation.RequiresApi
import app.util3.Toaster
import app.strings.StringDecoder
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.Executors
import java.util.regex.Pattern
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

object AppUtils {
    /** The object itself, for callers that ask for an instance. */
    @JvmStatic
    val instance: AppUtils get() = this

    /**
     * The pool is created only on the first getDispatcher call, so a process that never asks for
     * it starts no threads. Every later call gets the same eight-thread dispatcher.
     */
    private val dispatcher = lazy {
        Executors.newFixedThreadPool(8).asCoroutineDispatcher()
    }

    fun getDispatcher(): ExecutorCoroutineDispatcher {
        return dispatcher.value
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun checkPackageInfo(context: Context): Boolean {
        val packageName = StringDecoder.decode("", "")
        // Reaching the return means the package was found. A missing package surfaces as
        // NameNotFoundException to the caller, so this method never returns false.
        context.packageManager.getPackageInfo(packageName, 0)
        return true
    }

    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        // Scans the whole installed-package list and compares package names one by one. The result
        // covers only the packages the system lets this app see.
        val info = context.packageManager.getInstalledPackages(0)
        val result: Array<PackageInfo> = info.toTypedArray()
        for (info in result) if (info.packageName == packageName) return true
        return false
    }

    fun getPackageNameFromApk(apkFile: File, context: Context): String {
        val packageManager = context.packageManager
        val packageInfo = packageManager.getPackageArchiveInfo(apkFile.absolutePath, 0)
        // getPackageArchiveInfo yields null when the file can't be parsed as a package archive,
        // and that case maps to an empty string rather than null.
        return if (packageInfo == null) "" else packageInfo.packageName
    }

    /**
     * Returns true for null as well as for a destroyed or finishing activity, so callers can guard
     * UI work with one check.
     */
    fun isActivityGone(act: Activity?): Boolean = (act == null || act.isDestroyed || act.isFinishing)

    fun expandTouchAreaDefault(view: View) {
        // The 20 dp default is converted first, because expandTouchArea expects pixels.
        expandTouchArea(view, dpToPx(20))
    }

    fun dpToPx(dp: Int): Int {
        val metrics = Resources.getSystem().displayMetrics
        // Uses the system display density and rounds half up. For example, 20 dp at density 2.75
        // gives 55 + 0.5 = 55.5, which truncates to 55.
        return (dp * metrics.density + 0.5f).toInt()
    }

    fun expandTouchArea(view: View, size: Int = 10) {
        // The view must already have a parent, or the !! throws, and the cast requires that parent
        // to be a View. Posting defers the work until after pending layout, so getHitRect reads
        // settled bounds.
        view.parent!!.let { parent ->
            (parent as View).post {
                setTouchDelegateArea(view, size, parent)
            }
        }
    }

    private fun setTouchDelegateArea(view: View, size: Int, parent: View) {
        val rect = Rect()
        // getHitRect gives the view's bounds in the parent's coordinates, which is the space a
        // TouchDelegate on the parent works in.
        view.getHitRect(rect)
        //固定值命中区域
        rect.top -= size
        // Each edge moves outward by size pixels. For example, a 40x40 view with size 10 gets a
        // 60x60 target.
        rect.bottom += size
        rect.left -= size
        rect.right += size

        //独立的 触摸代理 touchDelegate
        val delegate = TouchDelegate(rect, view)
        // A parent holds a single delegate, so expanding another child of the same parent replaces
        // this one.
        parent.touchDelegate = delegate
    }

    fun expandTouchAreaSmall(appIcon: View) {
        // 15 sp is converted through the view's own context and truncated to whole pixels.
        val sp8 = 15f.spToPx(appIcon.context).toInt()
        // the parent takes the touches around the view, as expandTouchArea sets up
        expandTouchArea(appIcon, sp8)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppIcon(context: Context, packageName: String): Drawable {
        val packageManager = context.packageManager
        return packageManager.getApplicationIcon(packageName)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppLabel(context: Context, packageName: String): String {
        val packageManager: PackageManager = context.packageManager
        // The label is resolved from ApplicationInfo. PackageManager falls back to the package
        // name when the app has no label.
        val applicationInfo: ApplicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        return packageManager.getApplicationLabel(applicationInfo).toString()
    }

    /**
     * The pattern comes from a decoded string and is compiled on every call. matches() requires
     * the whole string to match, not just a part of it.
     */
    fun matchesPattern(str: String): Boolean {
        // 编译正则表达式
        val pattern = Pattern.compile(StringDecoder.decode("", ""))

        // 进行匹配
        val matcher = pattern.matcher(str)
        return matcher.matches()
    }

    @JvmStatic
    fun launchApp(pkgName: String, context: Context) {
        val packageManager = context.packageManager
        // The intent is null when the package has no launcher activity, and the call then does
        // nothing. NEW_TASK lets a non-Activity context start it.
        val launchIntent: Intent? = packageManager.getLaunchIntentForPackage(pkgName)
        launchIntent?.let {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(it)
        }
    }

    fun copyToClipboard(context: Context, message: String) {
        val clipboardManager = context.getSystemService(ClipboardManager::class.java) as ClipboardManager
        // The clip carries no label. A toast with decoded text confirms the copy.
        val clipData = ClipData.newPlainText(null, message)
        clipboardManager.setPrimaryClip(clipData)
        Toaster.showToast(StringDecoder.decode("", ""))
    }

    /**
     * 判断传入的字符串是否为IPv4地址
     *
     * @param str 待判断的字符串
     * @return 如果该字符串为IPv4地址则返回true，否则返回false
     */
    fun isIpv4Address(str: String): Boolean {
        if (str.length < 7 || str.length > 15) {
            return false
        }
        // Splits with a decoded regular expression. Any result other than exactly four pieces
        // fails.
        val parts = str.split(Regex(StringDecoder.decode("", "")))
        if (parts.size != 4) {
            return false
        }
        for (i in 0..3) {
            if (!TextUtils.isDigitsOnly(parts[i]) || parts[i].isEmpty() || parts[i].toInt() > 255 || parts[i].toInt() < 0) {
                return false
            }
        }
        return true
    }

    fun getScreenWidth(context: Context): Int {
        val dm = DisplayMetrics()
        val windowManager = context.getSystemService(WindowManager::class.java) as WindowManager
        // From API 30 the current window's bounds are used. Older releases fill dm from the
        // default display instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = windowManager.currentWindowMetrics
            val bounds = metrics.bounds
            bounds.width()
        } else {
            windowManager.defaultDisplay.getMetrics(dm)
            dm.widthPixels
        }
    }

    fun getScreenHeight(context: Context): Int {
        val dm = DisplayMetrics()
        val windowManager = context.getSystemService(WindowManager::class.java) as WindowManager
        // Same version split as getScreenWidth, returning the height instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = windowManager.currentWindowMetrics
            val bounds = metrics.bounds
            bounds.height()
        } else {
            windowManager.defaultDisplay.getMetrics(dm)
            dm.heightPixels
        }
    }

    fun launchAppSafely(context: Context, packageName: String) {
        val packageManager: PackageManager = context.packageManager
        try {
            // getPackageInfo serves as an existence check. Any exception shows a decoded toast and
            // returns before the intent is built.
            packageManager.getPackageInfo(packageName, 0)
        } catch (e: Exception) {
            Toaster.showToast(StringDecoder.decode("", ""))
            return
        }

        val launchIntent: Intent? = context.packageManager.getLaunchIntentForPackage(packageName)
        launchIntent?.let {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    fun openAppNotificationSettings(context: Context) {
        try {
            // The action and URI prefix come from decoded strings, with this app's package name
            // appended. Any failure, such as no activity handling the intent, is swallowed.
            val intent = Intent(StringDecoder.decode("", ""))
                .setData(Uri.parse(StringDecoder.decode("", "") + context.packageName))
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    fun openAppDetails(context: Context) {
        // Targets the calling app's own package, and exceptions from startActivity reach the
        // caller.
        val intent = Intent(StringDecoder.decode("", ""))
        val uri: Uri = Uri.fromParts(StringDecoder.decode("", ""), context.packageName, null)
        intent.data = uri
        context.startActivity(intent)
    }

    @JvmStatic
    fun openAppDetailsSafely(context: Context, pkgName: String) {
        try {
            // Builds an opaque URI from a decoded scheme and the given package name. Exceptions
            // are only printed.
            val uri = Uri.fromParts(StringDecoder.decode("", ""), pkgName, null)
            context.startActivity(Intent(StringDecoder.decode("", ""), uri))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        val packageNeh = context.packageName
        // Application.getProcessName requires API 28. A process running under a different name
        // than the package yields false.
        val processNameCache = android.app.Application.getProcessName()
        return processNameCache == packageNeh
    }

    @JvmStatic
    fun getCurrentProcessName(): String {
        // Turns the process name into bytes, drops trailing NUL bytes and decodes the rest with
        // the default charset.
        android.app.Application.getProcessName().byteInputStream().buffered().use {
            // strip the trailing NUL padding
            return it.readBytes()
                .dropLastWhile { it == '\u0000'.code.toByte() }
                .toByteArray()
                .let {
                    return String(it, 0, it.size)
                }
        }
    }

    @JvmStatic
    fun getApkPath(context: Context): String? {
        return try {
            // sourceDir is the path of the base APK. A null applicationInfo or any Throwable gives
            // null.
            context.applicationInfo?.sourceDir
        } catch (_: Throwable) {
            null
        }
    }
}
