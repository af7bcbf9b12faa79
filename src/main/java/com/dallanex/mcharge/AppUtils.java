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

/**
 * Static UI, network and formatting helpers. The toast and its context are shared by all callers.
 */
public final class AppUtils
{
  private static Toast toast;
  private static Context context;

  /**
   * Returns 0 when the package is not found.
   */
  public static int getVersionCode(Context paramContext)
  {
    int i = 0;
    try
    {
      PackageInfo localPackageInfo = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 0);
      i = localPackageInfo.versionCode;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
    }
    return i;
  }

  /**
   * The progress range is 0 to 100. The caller updates and dismisses the returned dialog.
   */
  public static ProgressDialog showProgressDialog(Context paramContext, String paramString, boolean paramBoolean)
  {
    ProgressDialog localProgressDialog = new ProgressDialog(paramContext);
    localProgressDialog.setProgressStyle(1);
    localProgressDialog.setMessage(paramString);
    localProgressDialog.setCancelable(paramBoolean);
    localProgressDialog.setOnCancelListener(null);
    localProgressDialog.setMax(100);
    localProgressDialog.setProgress(0);
    localProgressDialog.show();

    return localProgressDialog;
  }

  /**
   * Non-digits are removed first and then the last paramInt digits are kept. For example,
   * ("138-0013-8000", 4) gives "8000". Shorter input is returned whole.
   */
  public static String getLastDigits(String paramString, int paramInt)
  {
    String str = paramString.replaceAll("[^0-9]", "");
    int i = str.length() - paramInt;

    if (i < 0)
      i = 0;
    return str.substring(i, str.length());
  }

  public static void hideKeyboard(Activity paramActivity)
  {
    try
    {
      InputMethodManager localInputMethodManager = (InputMethodManager)paramActivity.getSystemService("input_method");
      localInputMethodManager.hideSoftInputFromWindow(paramActivity.getWindow().getDecorView().getWindowToken(), 2);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public static void showToast(Context paramContext, String paramString)
  {
    // The shared toast is made on the application, so it keeps no activity alive.
    paramContext = paramContext.getApplicationContext();
    if (toast == null)
    {
      context = paramContext;
      toast = Toast.makeText(paramContext, paramString, 0);
      toast.setMargin(0.02F, 0.0F);
    }
    else
    {
      // The previous toast is cancelled so that rapid calls replace the message instead of
      // queueing behind it.
      toast.cancel();
      toast = Toast.makeText(paramContext, paramString, 0);
      toast.setMargin(0.02F, 0.0F);
      context = paramContext;
      toast.setText(paramString);
    }
    toast.show();
  }

  public static final void showAlert(Context paramContext, String paramString1, String paramString2)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(paramContext);
    localBuilder.setTitle(paramString1);
    localBuilder.setMessage(paramString2);
    localBuilder.setPositiveButton("确定", new DismissListener());
    localBuilder.create();
    localBuilder.show();
  }

  public static final void showAlert(Context paramContext, String paramString1, String paramString2, DialogInterface.OnClickListener paramOnClickListener)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(paramContext);
    localBuilder.setTitle(paramString1);
    localBuilder.setMessage(paramString2);
    localBuilder.setPositiveButton("确定", paramOnClickListener);
    localBuilder.create();
    localBuilder.setCancelable(false);
    localBuilder.show();
  }

  /**
   * Two buttons: paramOnClickListener1 retries, paramOnClickListener2 gives up.
   */
  public static final void showAlert(Context paramContext, String paramString1, String paramString2, DialogInterface.OnClickListener paramOnClickListener1, DialogInterface.OnClickListener paramOnClickListener2)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(paramContext);
    localBuilder.setTitle(paramString1);
    localBuilder.setMessage(paramString2);
    localBuilder.setPositiveButton("重试", paramOnClickListener1);
    localBuilder.setNegativeButton("取消", paramOnClickListener2);
    localBuilder.create();
    localBuilder.setCancelable(false);
    localBuilder.show();
  }

  public static final void showUpdateDialog(Context paramContext, String paramString1, String paramString2, DialogInterface.OnClickListener paramOnClickListener1, DialogInterface.OnClickListener paramOnClickListener2)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(paramContext);
    localBuilder.setTitle(paramString1);
    localBuilder.setMessage(paramString2);
    localBuilder.setNegativeButton("立即更新", paramOnClickListener1);
    localBuilder.setPositiveButton("以后再说", paramOnClickListener2);
    localBuilder.create();
    localBuilder.setCancelable(false);
    localBuilder.show();
  }

  public static final void showAlertWithKeyListener(Context paramContext, String paramString1, String paramString2, DialogInterface.OnClickListener paramOnClickListener, DialogInterface.OnKeyListener paramOnKeyListener)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(paramContext);
    localBuilder.setTitle(paramString1);
    localBuilder.setMessage(paramString2);
    localBuilder.setPositiveButton("确定", paramOnClickListener);
    localBuilder.setOnKeyListener(paramOnKeyListener);
    localBuilder.create();
    localBuilder.setCancelable(false);
    localBuilder.show();
  }

  public static final void showAlertWithButton(Context paramContext, String paramString1, String paramString2, String paramString3, DialogInterface.OnClickListener paramOnClickListener)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(paramContext);
    localBuilder.setTitle(paramString1);
    localBuilder.setMessage(paramString2);
    localBuilder.setPositiveButton(paramString3, paramOnClickListener);
    localBuilder.create();
    localBuilder.setCancelable(false);
    localBuilder.show();
  }

  /**
   * The view stays unclickable until ViewEnabler, on its own thread, restores it after 500 ms.
   */
  public static void disableClickTemporarily(View paramView)
  {
    if (paramView != null)
    {
      paramView.setClickable(false);
      new Thread(new ViewEnabler(paramView)).start();
    }
  }

  public static void installApk(String paramString, Activity paramActivity)
  {
    // The file mode is set to 644 before the installer is opened on it by file URI.
    chmod("644", paramString);
    Intent localIntent = new Intent("android.intent.action.VIEW");
    localIntent.addFlags(268435456);
    localIntent.addCategory("android.intent.category.DEFAULT");
    localIntent.setDataAndType(Uri.parse("file://" + paramString), "application/vnd.android.package-archive");
    paramActivity.startActivity(localIntent);
  }

  public static void chmod(String paramString1, String paramString2)
  {
    try
    {
      String str = "chmod " + paramString1 + " " + paramString2;
      Runtime.getRuntime().exec(str);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
  }

  /**
   * Accepts digit groups separated by '|' with optional trailing '|'. "12|34|" matches, while
   * "|12" and "" do not.
   */
  public static boolean isDigits(String paramString)
  {
    String str = "(\\d+\\|)*\\d+\\|*";
    Pattern localPattern = Pattern.compile(str);
    Matcher localMatcher = localPattern.matcher(paramString);
    boolean bool = localMatcher.matches();
    System.out.println("b:" + bool);
    return bool;
  }

  /**
   * A null or empty paramString stores a fresh device id under "umpuuid". Otherwise the stored
   * value is used, and a new device id is returned unsaved when the key is absent.
   */
  public static String getUuid(Context paramContext, String paramString)
  {
    String str = null;
    ConfigStore localConfigStore = new ConfigStore(paramContext);
    if ((paramString == null) || ("".equals(paramString)))
    {
      str = getDeviceUuid(paramContext);
      localConfigStore.putString("umpuuid", str);
    }
    else
    {
      str = localConfigStore.getString("umpuuid");
      if ((str == null) || (str == ""))
        str = getDeviceUuid(paramContext);
    }
    return str;
  }

  public static String digitsOnly(String paramString)
  {
    return paramString.replaceAll("[^0-9]", "");
  }

  /**
   * True only when more than one network reports connected at the same time.
   */
  public static boolean hasMultipleNetworks(Context paramContext)
  {
    boolean flag = false;
    ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService("connectivity");
    if (localConnectivityManager != null)
    {
      NetworkInfo[] arrayOfNetworkInfo = localConnectivityManager.getAllNetworkInfo();
      int i = 0;
      for (int j = 0; j < arrayOfNetworkInfo.length; ++j)
      {
        if (!arrayOfNetworkInfo[j].isConnected())
          continue;
        ++i;
      }
      if (i > 1)
        flag = true;
    }
    return flag;
  }

  private static boolean matchesRegex(String paramString1, String paramString2)
  {
    return Pattern.compile(paramString1).matcher(paramString2).matches();
  }

  /**
   * Reads the input as fen and returns yuan with two decimals. "1234" gives "12.34", "5" gives
   * "0.05", and unparsable or empty input gives "".
   */
  public static String formatAmount(String paramString)
  {
    if (TextUtils.isEmpty(paramString))
      return "";
    DecimalFormat localDecimalFormat = new DecimalFormat("00");
    String result = "";
    try {
      long l1 = Long.parseLong(paramString) / 100L;
      long l2 = Long.parseLong(paramString) % 100L;
      String str1 = String.valueOf(l2);
      String str2 = String.valueOf(l1) + "." + localDecimalFormat.format(Long.parseLong(str1));
      result = str2.toString();
    } catch(Exception e) {
      e.printStackTrace();
    }
    return result;
    
  }

  public static boolean isWifiConnected(Context paramContext)
  {
    ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService("connectivity");

    NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();

    return (localNetworkInfo != null) && (localNetworkInfo.isConnected()) ? localNetworkInfo.getType() == 1 : false;
  }

  /**
   * Strips "￥" and "元" and converts yuan to fen, so "12.5元" gives "1250". Non-numeric text throws
   * NumberFormatException.
   */
  public static String yuanToFen(String paramString)
  {
    int i;
    if (TextUtils.isEmpty(paramString)) {
      return "";
    }
    Logger.log("金额" + paramString);
    paramString = paramString.replaceAll("￥", "");
    paramString = paramString.replaceAll("元", "");

    Double d = Double.valueOf(Double.parseDouble(paramString));
    // Round so that amounts such as 0.29 are not truncated to 28 fen
    i = (int)Math.round(100.0D * d.doubleValue());
    String dong = String.valueOf(i);
    Logger.log("转换为分:" + dong);
    return dong;
  }

  public static boolean isNetworkAvailable(Context paramContext)
  {
    NetworkInfo localNetworkInfo = ((ConnectivityManager)paramContext.getSystemService("connectivity")).getActiveNetworkInfo();

    return localNetworkInfo != null ? localNetworkInfo.isAvailable() : false;
  }

  public static String getDeviceUuid(Context paramContext)
  {
    String str = DeviceIdProvider.getDeviceId(paramContext);

    if (TextUtils.isEmpty(str)) {
      // Falls back to a random 32-hex-character UUID without dashes when no device id is
      // available.
      str = UUID.randomUUID().toString().replaceAll("-", "");
    }
    return str;
  }

  /**
   * Accepts only 11-digit strings that start with 1.
   */
  public static boolean isPhoneNumber(String paramString)
  {
    if ((paramString.startsWith("1")) && (paramString.length() == 11) && (isNumeric(paramString))) {
      return true;
    }
    return false;
  }

  public static boolean isNumeric(String str)
  {
    // The pattern is "*", so the empty string counts as numeric.
    return matchesRegex("[0-9]*", str);
  }
}
