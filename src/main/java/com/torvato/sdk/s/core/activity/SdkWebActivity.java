/*
 * Shows a web page in a full-screen, landscape SdkWebDialog, using a URL taken from the launch
 * intent, and finishes at once when that URL is empty. A nested JavaScript interface lets the page
 * log out, switch account, close, refresh or bind a visitor. The logout and bind paths end the
 * activity through dismissAndFinish. Activity results are forwarded to the dialog, and the dialog
 * is released when the activity is destroyed.
 */
package com.torvato.sdk.s.core.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.impl.MainSdk;
import com.torvato.sdk.demo.app.SdkManager;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.utils.Logger;
import com.torvato.sdk.framework.web.SdkWebDialog;
import com.torvato.sdk.framework.web.plugs.SdkWebJsInterface;

public class SdkWebActivity extends TorvatoBaseActivity {

  private SdkWebDialog webDialog;
  private String webUrl;
  private Context context;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The same activity is passed to the dialog and to the JS interface, which casts it to
    // Activity.
    this.context = this;
    Bundle extras = this.getIntent().getExtras();
    // Assumes the launch intent carries extras.
    this.webUrl = extras.getString(StringDecoder.decode(""));
    System.out.println(StringDecoder.decode("") + this.webUrl);
    // An empty or missing URL finishes the activity before any dialog is created, so webDialog
    // stays null.
    if (TextUtils.isEmpty(this.webUrl)) {
      finish();
      return;
    }

    this.webDialog = new SdkWebDialog(this.context);
    this.webDialog.setFullScreen(true);
    this.webDialog.setLandscape(true);
    this.webDialog.loadUrl(this.webUrl);

    // Back presses and outside touches cannot close the dialog; it only closes through the JS
    // calls or dismissAndFinish.
    this.webDialog.setCancelable(false);
    this.webDialog.setCanceledOnTouchOutside(false);

    this.webDialog.setOnDismissListener(new DismissListener(this));
    // The interface is attached after loadUrl but before the dialog is shown.
    SdkWebActivity.SdkWebJavaScriptInterface javaScriptInterface = new SdkWebActivity.SdkWebJavaScriptInterface(this.webDialog, this.context);
    this.webDialog.setJsInterface(javaScriptInterface);
    this.webDialog.show();
  }

  /**
   * The dialog is released and dismissed only while it is showing; the activity finishes in every
   * case.
   */
  public void dismissAndFinish() {
    if (this.webDialog != null && this.webDialog.isShowing()) {
      this.webDialog.release();
      this.webDialog.dismiss();
    }

    this.finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // webDialog is null when onCreate returned early, so the forwarding is skipped.
    if (this.webDialog != null) {
      this.webDialog.onActivityResult(requestCode, resultCode, data);
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onDestroy() {
    // Release also runs here, so after dismissAndFinish it runs a second time.
    if (this.webDialog != null) {
      this.webDialog.release();
    }

    super.onDestroy();
  }

  public class SdkWebJavaScriptInterface extends SdkWebJsInterface {
    SdkWebDialog jsDialog;
    Context jsContext;

    public SdkWebJavaScriptInterface(SdkWebDialog webDialog, Context context) {
      // The context must be an Activity, or this cast throws ClassCastException.
      super((Activity) context);
      this.jsContext = context;
      this.jsDialog = webDialog;
      // The interface works on the dialog's own web view.
      this.setWebview(this.jsDialog.getWebView());
    }

    @JavascriptInterface
    public void userLogout() {
      Logger.log(StringDecoder.decode(""));
      // Without a logoutCallback the call only logs.
      SdkResultCallback callback = MainSdk.logoutCallback;
      if (callback != null) {
        callback.onSuccess(new Bundle());
      }

    }

    @JavascriptInterface
    public void userSwitch() {
      Logger.log(StringDecoder.decode(""));
      // The switch only starts once MainSdk.appContext is set, and it passes
      // MainSdk.switchCallback along.
      if (MainSdk.appContext != null) {
        SdkManager.getInstance().userSwitch(MainSdk.appContext, MainSdk.switchCallback);
      }

    }

    @Override
    @JavascriptInterface
    public void enClose() {
      // The base handling runs first, then the dialog closes itself.
      super.enClose();
      Logger.log(StringDecoder.decode(""));
      this.jsDialog.close();
    }

    @Override
    @JavascriptInterface
    public void enRefresh() {
      super.enRefresh();
      Logger.log(StringDecoder.decode(""));
      this.jsDialog.refresh();
    }

    @Override
    @JavascriptInterface
    public void logoutSdkAccount() {
      Logger.log(StringDecoder.decode(""));
      // The logout callback fires before the dialog is dismissed and the activity finished.
      this.userLogout();
      SdkWebActivity.this.dismissAndFinish();
    }

    @JavascriptInterface
    public void bindVistor() {
      Logger.log(StringDecoder.decode(""));
      // The tip dialog is requested before this activity closes.
      SdkManager.getInstance().showTipDialog();
      SdkWebActivity.this.dismissAndFinish();
    }
  }
}
