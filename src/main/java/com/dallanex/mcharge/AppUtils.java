/*
 * Static helpers used across the app: dialogs and toasts, keyboard and click control, network
 * checks, APK install, input checks, device id lookup, and conversion between yuan amounts and fen
 * strings. The only state they share is the static toast, which showToast replaces on every call.
 * getUuid saves ids through ConfigStore and falls back to getDeviceUuid. installApk runs chmod on
 * the file before it fires the install intent.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppUtils
{
  /**
   * One toast reused across calls. Each showToast after the first cancels it and builds a new one,
   * so a new message replaces the old one instead of waiting behind it.
   */
  private static Toast toast;
  private static Context context;

  /**
   * Returns the versionCode of this app's own package, or 0 when the package manager cannot find
   * that package.
   */
  public static int getVersionCode(Context context)
  {
    int versionCode = 0;
    try
    {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      versionCode = packageInfo.versionCode;
    }
    catch (PackageManager.NameNotFoundException e)
    {
    }
    return versionCode;
  }

  /**
   * Shows the dialog at once and returns it with range 0 to 100 and progress 0. The caller updates
   * the progress and must dismiss the dialog itself.
   */
  public static ProgressDialog showProgressDialog(Context context, String message, boolean cancelable)
  {
    ProgressDialog dialog = new ProgressDialog(context);
    dialog.setProgressStyle(1);
    dialog.setMessage(message);
    dialog.setCancelable(cancelable);
    // Clears any cancel listener, so when cancelable is true a user cancel only closes the dialog
    // and tells no one.
    dialog.setOnCancelListener(null);
    dialog.setMax(100);
    dialog.setProgress(0);
    dialog.show();

    return dialog;
  }

  /**
   * Non-digits are removed first and then the last count digits are kept. For example,
   * ("138-0013-8000", 4) gives "8000". Shorter input is returned whole.
   */
  public static String getLastDigits(String text, int count)
  {
    String digits = text.replaceAll("[^0-9]", "");
    int start = digits.length() - count;

    if (start < 0)
      start = 0;
    return digits.substring(start, digits.length());
  }

  /**
   * Hides the soft keyboard using the window token of the activity's decor view. Any failure, such
   * as a missing window, is printed and ignored.
   */
  public static void hideKeyboard(Activity activity)
  {
    try
    {
      InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService("input_method");
      inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 2);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public static void showToast(Context context, String message)
  {
    // The shared toast is made on the application, so it keeps no activity alive.
    context = context.getApplicationContext();
    // The first call creates the toast. Later calls take the else branch, which cancels the toast
    // that is still showing.
    if (toast == null)
    {
      AppUtils.context = context;
      toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
      toast.setMargin(0.02F, 0.0F);
    }
    else
    {
      // Cancelling first hides a toast that is still on screen, so quick repeated calls do not
      // stack their messages.
      toast.cancel();
      toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
      toast.setMargin(0.02F, 0.0F);
      AppUtils.context = context;
      toast.setText(message);
    }
    toast.show();
  }

  /**
   * The builder's default cancelable setting is left alone, so back or an outside touch can close
   * this alert. The single button only dismisses it through DismissListener.
   */
  public static final void showAlert(Context context, String title, String message)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setPositiveButton("确定", new DismissListener());
    builder.create();
    builder.show();
  }

  /**
   * Same layout, but the alert is not cancelable, so the user can close it only with the button,
   * and the given listener decides what happens next.
   */
  public static final void showAlert(Context context, String title, String message, DialogInterface.OnClickListener listener)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setPositiveButton("确定", listener);
    builder.create();
    builder.setCancelable(false);
    builder.show();
  }

  /**
   * Two buttons: retryListener retries, cancelListener gives up.
   */
  public static final void showAlert(Context context, String title, String message, DialogInterface.OnClickListener retryListener, DialogInterface.OnClickListener cancelListener)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setPositiveButton("重试", retryListener);
    builder.setNegativeButton("取消", cancelListener);
    builder.create();
    // The alert is not cancelable, so the user must pick either retry or cancel to leave it.
    builder.setCancelable(false);
    builder.show();
  }

  /**
   * The update action sits on the negative button and "later" on the positive one. Keep each
   * listener paired with its label when changing the buttons.
   */
  public static final void showUpdateDialog(Context context, String title, String message, DialogInterface.OnClickListener updateListener, DialogInterface.OnClickListener laterListener)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setNegativeButton("立即更新", updateListener);
    builder.setPositiveButton("以后再说", laterListener);
    builder.create();
    builder.setCancelable(false);
    builder.show();
  }

  /**
   * Since the alert is not cancelable, keyListener is the only way the caller sees key presses
   * such as back while it is open.
   */
  public static final void showAlertWithKeyListener(Context context, String title, String message, DialogInterface.OnClickListener listener, DialogInterface.OnKeyListener keyListener)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setPositiveButton("确定", listener);
    builder.setOnKeyListener(keyListener);
    builder.create();
    builder.setCancelable(false);
    builder.show();
  }

  /**
   * Works like the one-button alert, but the button text comes from the caller and the alert
   * cannot be cancelled.
   */
  public static final void showAlertWithButton(Context context, String title, String message, String buttonText, DialogInterface.OnClickListener listener)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setPositiveButton(buttonText, listener);
    builder.create();
    builder.setCancelable(false);
    builder.show();
  }

  /**
   * Makes the view unclickable at once. ViewEnabler turns clicks back on after about 500 ms on a
   * new thread, so taps in that window are ignored. A null view does nothing.
   */
  public static void disableClickTemporarily(View view)
  {
    if (view != null)
    {
      view.setClickable(false);
      new Thread(new ViewEnabler(view)).start();
    }
  }

  public static void installApk(String path, Activity activity)
  {
    // Mode 644 lets other users read the file, so the app that handles the intent, which runs
    // under its own user, can open it.
    chmod("644", path);
    Intent intent = new Intent("android.intent.action.VIEW");
    intent.addFlags(268435456);
    intent.addCategory("android.intent.category.DEFAULT");
    intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
    activity.startActivity(intent);
  }

  /**
   * Runtime.exec splits the command string on whitespace, so mode and path must contain no spaces.
   * An IOException from starting the process is only printed.
   */
  public static void chmod(String mode, String path)
  {
    try
    {
      String command = "chmod " + mode + " " + path;
      Runtime.getRuntime().exec(command);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Accepts digit runs separated by single pipes, with optional trailing pipes. "12|34" and
   * "12|34||" match; "|12", "12||34" and "" do not.
   */
  public static boolean isDigits(String text)
  {
    String regex = "(\\d+\\|)*\\d+\\|*";
    Pattern pattern = Pattern.compile(regex);
    Matcher matcher = pattern.matcher(text);
    boolean matches = matcher.matches();
    System.out.println("b:" + matches);
    return matches;
  }

  /**
   * A null or empty terminalId stores a fresh device id under "umpuuid". Otherwise the stored
   * value is used, and a new device id is returned unsaved when the key is absent.
   */
  public static String getUuid(Context context, String terminalId)
  {
    String uuid = null;
    ConfigStore configStore = new ConfigStore(context);
    if ((terminalId == null) || ("".equals(terminalId)))
    {
      uuid = getDeviceUuid(context);
      configStore.putString("umpuuid", uuid);
    }
    else
    {
      uuid = configStore.getString("umpuuid");
      if ((uuid == null) || (uuid == ""))
        uuid = getDeviceUuid(context);
    }
    return uuid;
  }

  /**
   * Keeps only ASCII digits, for example "¥1,280" gives "1280".
   */
  public static String digitsOnly(String text)
  {
    return text.replaceAll("[^0-9]", "");
  }

  /**
   * Returns true when at least two entries from getAllNetworkInfo report connected. Returns false
   * when the connectivity service is missing.
   */
  public static boolean hasMultipleNetworks(Context context)
  {
    boolean multiple = false;
    ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
    if (connectivityManager != null)
    {
      NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
      int connectedCount = 0;
      for (int i = 0; i < networkInfos.length; ++i)
      {
        if (!networkInfos[i].isConnected())
          continue;
        ++connectedCount;
      }
      if (connectedCount > 1)
        multiple = true;
    }
    return multiple;
  }

  /**
   * Requires the whole text to match, and compiles the pattern again on each call.
   */
  private static boolean matchesRegex(String regex, String text)
  {
    return Pattern.compile(regex).matcher(text).matches();
  }

  /**
   * Turns a fen count into yuan with two decimals: "12345" gives "123.45" and "5" gives "0.05".
   * Empty input returns "". Text that is not a long is printed and also gives "".
   */
  public static String formatAmount(String fen)
  {
    if (TextUtils.isEmpty(fen))
      return "";
    DecimalFormat twoDigits = new DecimalFormat("00");
    String result = "";
    try {
      long yuan = Long.parseLong(fen) / 100L;
      long cents = Long.parseLong(fen) % 100L;
      result = String.valueOf(yuan) + "." + twoDigits.format(cents);
    } catch(Exception e) {
      e.printStackTrace();
    }
    return result;
    
  }

  /**
   * Returns false when there is no active network or it is not connected. Otherwise it returns
   * true only when the network type equals 1.
   */
  public static boolean isWifiConnected(Context context)
  {
    ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");

    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

    return (networkInfo != null) && (networkInfo.isConnected()) ? networkInfo.getType() == 1 : false;
  }

  /**
   * Removes every "￥" and "元", parses the rest as a double and returns whole fen: "￥12.5元" gives
   * "1250". Text that is still not a number throws NumberFormatException to the caller.
   */
  public static String yuanToFen(String amount)
  {
    int fen;
    if (TextUtils.isEmpty(amount)) {
      return "";
    }
    Logger.log("金额" + amount);
    amount = amount.replaceAll("￥", "");
    amount = amount.replaceAll("元", "");

    double yuan = Double.parseDouble(amount);
    // Round so that amounts such as 0.29 are not truncated to 28 fen
    fen = (int)Math.round(100.0D * yuan);
    String result = String.valueOf(fen);
    Logger.log("转换为分:" + result);
    return result;
  }

  /**
   * Returns false when there is no active network. Otherwise it reports isAvailable of that
   * network.
   */
  public static boolean isNetworkAvailable(Context context)
  {
    NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();

    return networkInfo != null ? networkInfo.isAvailable() : false;
  }

  /**
   * When DeviceIdProvider gives nothing, this returns a random UUID as 32 hex characters without
   * dashes. It is not stored, so each such call gives a different id.
   */
  public static String getDeviceUuid(Context context)
  {
    String uuid = DeviceIdProvider.getDeviceId(context);

    if (TextUtils.isEmpty(uuid)) {
      uuid = UUID.randomUUID().toString().replaceAll("-", "");
    }
    return uuid;
  }

  /**
   * Needs exactly 11 characters, starting with "1", all digits; "13800138000" passes. A null
   * number throws NullPointerException.
   */
  public static boolean isPhoneNumber(String number)
  {
    if ((number.startsWith("1")) && (number.length() == 11) && (isNumeric(number))) {
      return true;
    }
    return false;
  }

  /**
   * "[0-9]*" also matches the empty string, so "" counts as numeric here. isPhoneNumber's length
   * check still rejects it.
   */
  public static boolean isNumeric(String str)
  {
    return matchesRegex("[0-9]*", str);
  }
}
