/*
 * Shows a queue of web pages one at a time in a full-screen dialog, built from a flat list of
 * string triples (type, page URL, outside link). Type 2 entries are event pages with a "not today"
 * check box and a "see more" button, and they are dropped at construction if today's date is
 * stored under their URL hash. Other types get a navigation bar with back and close buttons.
 * Closing removes the head of the list and shows the next entry, or posts a dismiss when none
 * remain; onDismiss then tells the proxy to close. UnitySharedPreferences must be set before the
 * dialog is created, since initUI always reads labels from it.
 */
package kr.co.sysavan.tamagorpg.webview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kr.co.sysavan.ssgamelib.R;

public class TamagoWebViewDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    /**
     * Shared by every dialog and UrlLink and assigned in the proxy's setActivity; it holds
     * URL-encoded label strings and the per-event "seen today" timestamps.
     */
    public static SharedPreferences UnitySharedPreferences;

    /**
     * A no-argument Handler binds to the looper of the thread that first loads this class;
     * postDismiss goes through it so dismiss runs after the current callback returns.
     */
    private static Handler gHandler = new Handler();

    private int mImmersiveModeFlag = 0;
    private TamagoWebView mWebView = null;
    private boolean mCheck = false;
    private Button mBtnMore = null;
    private Button mBtnNavBack = null;
    /**
     * The entry now on screen; showWebView always sets it to urls.get(0).
     */
    private UrlLink mWebViewItem = null;
    private ArrayList<UrlLink> urls = new ArrayList<UrlLink>();


    /**
     * arr is read in steps of three, so its size must be a multiple of 3 and each type must parse
     * as an int; ["2","u","l"] gives one event entry, kept only if canShow allows it.
     */
    public TamagoWebViewDialog(Context context, ArrayList<String> arr) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        setOnDismissListener(this);

        for (int ni = 0; ni < arr.size(); ni += 3) {
            String strType = arr.get(ni);
            String strEventUrl = arr.get(ni + 1);
            String strEventLink = arr.get(ni + 2);
            UrlLink link = new UrlLink(Integer.parseInt(strType), strEventUrl, strEventLink);
            if (link.canShow()) {
                Log.d("showWebView", link.url);
                urls.add(link);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SetImmersiveMode();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tamagowebview_dlg);
        initUI();

        // When every entry was filtered out, the layout is still inflated but dismissal is posted
        // and mWebView stays null.
        if (urls.size() == 0) {
            postDismiss();
            return;
        }

        mWebView = (TamagoWebView) findViewById(R.id.tamagowebview);
        mWebView.initializeWebView();
        mWebView.SetOnLoadFinishCb(new TamagoWebView.OnLoadFinishCb() {
            @Override
            public void OnLoadFinish() {
                // After each page load, the back button is shown only for non-event pages, and
                // only when the web history can go back.
                if (mWebView != null && mWebViewItem != null && mWebViewItem.type != 2) {
                    mBtnNavBack.setVisibility(mWebView.getWebView().canGoBack() ? View.VISIBLE : View.GONE);
                }
            }
        });

        showWebView();
    }

    private void initUI() {
        Button btnCheck = (Button) findViewById(R.id.btnCheck);
        btnCheck.setOnClickListener(this);

        Button btnClose = (Button) findViewById(R.id.btnClose);
        btnClose.setOnClickListener(this);
        // Labels are stored URL-encoded; when a key is missing, the key name itself is shown after
        // decoding.
        btnClose.setText(convertUTF8toString(UnitySharedPreferences.getString("str.emb.webview.close", "str.emb.webview.close")));

        mBtnMore = (Button) findViewById(R.id.btnMore);
        mBtnMore.setVisibility(View.GONE);

        mBtnNavBack = (Button) findViewById(R.id.btnNavBack);
        mBtnNavBack.setOnClickListener(this);
        mBtnNavBack.setVisibility(View.GONE);

        Button btnNavClose = (Button) findViewById(R.id.btnNavClose);
        btnNavClose.setOnClickListener(this);

        TextView txtNavTitle = (TextView) findViewById(R.id.navTitle);
        txtNavTitle.setText(convertUTF8toString(UnitySharedPreferences.getString("str.emb.appname", "str.emb.appname")));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            SetImmersiveMode();
        }
    }

    @Override
    public void show() {
        // The window is shown unfocusable with the immersive flags already applied, then made
        // focusable again so it can take key and touch input.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        SetImmersiveMode();
        super.show();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * The flag set is built once, on the first call, and reapplied on every call;
     * onWindowFocusChanged calls this again so the bars stay hidden after focus returns.
     */
    void SetImmersiveMode() {
        if (mImmersiveModeFlag == 0) {
            mImmersiveModeFlag |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            mImmersiveModeFlag |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            mImmersiveModeFlag |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        if (mImmersiveModeFlag != 0) {
            getWindow().getDecorView().setSystemUiVisibility(mImmersiveModeFlag);
        }
    }

    /**
     * Requires a non-empty urls and an initialized mWebView; it lays out the screen for the head
     * entry and loads its URL.
     */
    void showWebView() {
        mWebViewItem = urls.get(0);
        RelativeLayout relativeLayoutEventView = (RelativeLayout) findViewById(R.id.event_view);
        ImageView imageViewEventBG = (ImageView) findViewById(R.id.event_bg);
        RelativeLayout relativeLayoutEventToday = (RelativeLayout) findViewById(R.id.event_today);
        RelativeLayout navView = (RelativeLayout) findViewById(R.id.nav_view);

        // The "not today" box starts unchecked for each page shown.
        mCheck = false;
        // 40 dp in pixels, e.g. 80 px at a density of 2.0; event pages reserve it at the bottom
        // for the event bar, other pages at the top for the navigation bar.
        final int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getContext().getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (mWebViewItem.type == 2) {
            relativeLayoutEventView.setVisibility(View.VISIBLE);
            navView.setVisibility(View.GONE);
            imageViewEventBG.setVisibility(View.VISIBLE);
            relativeLayoutEventToday.setVisibility(View.VISIBLE);
            RefreshCheckImage();
            {
                TextView txtToday = (TextView) findViewById(R.id.id_txt_today);
                txtToday.setText(convertUTF8toString(UnitySharedPreferences.getString("str.emb.webivew.no.today", "str.emb.webivew.no.today")));
            }

            if (mBtnMore != null) {
                mBtnMore.setOnClickListener(this);
                mBtnMore.setText(convertUTF8toString(UnitySharedPreferences.getString("str.emb.notice.see.more.btn", "str.emb.notice.see.more.btn")));
                if (mWebViewItem.link != null && mWebViewItem.link.length() > 0) {
                    mBtnMore.setVisibility(View.VISIBLE);
                }
            }
            layoutParams.setMargins(0, 0, 0, px);
        } else {
            relativeLayoutEventView.setVisibility(View.GONE);
            navView.setVisibility(View.VISIBLE);
            layoutParams.setMargins(0, px, 0, 0);
        }

        ((TamagoWebView) findViewById(R.id.tamagowebview)).setLayoutParams(layoutParams);

        mWebView.loadUrl(mWebViewItem.url, true);
    }

    private void RefreshCheckImage() {
        ImageView ivCheck = (ImageView) findViewById(R.id.id_ivCheck);
        ivCheck.bringToFront();
        ivCheck.setVisibility(mCheck ? View.VISIBLE : View.GONE);
    }

    /**
     * Formats local time as "yyyy-MM-dd HH:mm:ss" with Locale.US so the digits are ASCII; canShow
     * uses the first 10 characters as the date. It returns "" only if formatting throws.
     */
    public static String getStringTime() {
        String result = "";
        try {
            Calendar cal = Calendar.getInstance();
            result = String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d",
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH) + 1,
                    cal.get(Calendar.DAY_OF_MONTH),
                    cal.get(Calendar.HOUR_OF_DAY),
                    cal.get(Calendar.MINUTE),
                    cal.get(Calendar.SECOND));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Separate ifs rather than else-if, but each view id matches at most one branch.
        if (viewId == R.id.btnMore) {
            OnPressMore();
        }
        if (viewId == R.id.btnClose) {
            OnPressClose();
        }
        if (viewId == R.id.btnCheck) {
            OnPressCheck();
        }
        if (viewId == R.id.btnNavBack) {
            mWebView.getWebView().goBack();
        }
        if (viewId == R.id.btnNavClose) {
            OnPressClose();
        }
    }

    public void OnPressCheck() {
        mCheck = !mCheck;
        RefreshCheckImage();
    }

    /**
     * Only the head entry is affected: with the box checked, its hash key gets the current time,
     * so canShow rejects it in later dialogs on the same day.
     */
    public void OnPressClose() {
        if (urls == null || urls.size() == 0) {
            postDismiss();
            return;
        }

        UrlLink link = urls.get(0);
        if (mCheck) {
            link.saveToday();
        }
        // Removing the head first makes the next entry index 0, which showWebView reads.
        urls.remove(0);

        if (urls.size() > 0) {
            showWebView();
        } else {
            postDismiss();
        }
    }

    /**
     * Opens the head entry's link in another activity through ACTION_VIEW; the dialog stays open
     * behind it.
     */
    public void OnPressMore() {
        UrlLink link = urls.get(0);
        if (link.link != null && link.link.length() > 0) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.link));
            getContext().startActivity(intent);
        }
    }

    /**
     * URL-decodes the value, so "%20" and "+" both become spaces; with an unsupported charset the
     * input is returned unchanged.
     */
    String convertUTF8toString(String str) {
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    public class UrlLink {
        private int type;
        private String url;
        private String link;

        public UrlLink(int type, String url, String link) {
            this.type = type;
            this.url = url;
            this.link = link;
        }

        /**
         * The key is "event_" plus String.hashCode of the URL, which may be negative, e.g.
         * "event_-42".
         */
        public String urlHash() {
            return String.format(Locale.getDefault(), "event_%d", this.url.hashCode());
        }

        /**
         * Non-event entries are always shown. An event is hidden only when its stored date equals
         * today's; no stored value, or one that fails to parse, lets it show.
         */
        public Boolean canShow() {
            if (this.type != 2) {
                return true;
            }
            String getTime = UnitySharedPreferences.getString(this.urlHash(), "");
            if (getTime != null && !getTime.isEmpty()) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    Date oldTime = sdf.parse(getTime);
                    // Both sides are parsed with the "yyyy-MM-dd" pattern to midnight, so
                    // compareTo returns 0 exactly on the same calendar day; parse reads only the
                    // leading date of the stored "yyyy-MM-dd HH:mm:ss" value.
                    Date nowTime = sdf.parse(TamagoWebViewDialog.getStringTime().substring(0, 10));
                    // 오늘이면 안본다.
                    if (oldTime.compareTo(nowTime) == 0) {
                        return false;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        public void saveToday() {
            SharedPreferences.Editor prefsEditor = UnitySharedPreferences.edit();
            prefsEditor.putString(this.urlHash(), TamagoWebViewDialog.getStringTime());
            // commit writes synchronously, so the timestamp is stored before the next entry is
            // shown.
            prefsEditor.commit();
        }
    }

    /**
     * Deferring the dismiss keeps it from running inside onCreate or a click handler; the dismiss
     * listener then calls onDismiss.
     */
    public void postDismiss() {
        gHandler.post(new Runnable() {
            public void run() {
                TamagoWebViewDialog.this.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web history, then acts like close, which moves on to the next
        // queued entry.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.getWebView().canGoBack()) {
                mWebView.getWebView().goBack();
            } else {
                OnPressClose();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, whether it came from close, the back key or an empty queue.
        TamagoWebViewProxy.sharedInstance().Close();
    }
}
