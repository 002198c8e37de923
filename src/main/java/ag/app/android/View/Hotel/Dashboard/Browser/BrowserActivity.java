package ag.app.android.View.Hotel.Dashboard.Browser;

import ag.app.android.Event.StartPaymentWebSocketMessage;
import ag.app.android.Model.WebSocket.Payment.PaymentWebSocketResponse;
import ag.app.android.R;
import ag.app.android.Utils.TextHelpers;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.SharedClickListener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.nio.charset.StandardCharsets;

import apdu.DeferredUiRunnable;

/**
 * In-app browser for hotel links, the Wi-Fi portal and the 3-D Secure page. The page comes from
 * "WEB_URL_EXTRA_KEY "; with "POST_DATA_EXTRA_KEY " it is posted as a form. With
 * "TRANSACTION_Id_EXTRA_KEY " the payment socket is opened for that transaction, and its result
 * closes the browser with RESULT_OK, "PAYMENT_TRANSACTION_ID_KEY" and "PAYMENT_PA_RES_KEY ".
 * Back goes back in the page history first.
 */
public class BrowserActivity extends BaseActivity {

    public static int $r8$clinit;

    public NavBar navBar;
    public WebView webView;
    public ProgressBar progressBar;
    public String transactionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser_activity);
        navBar = findViewById(R.id.browser_nav_bar);
        webView = findViewById(R.id.browser_web_view);
        progressBar = findViewById(R.id.browser_progress_bar);

        navBar.setLeftActionIcon(NavBar.Icons.backArrow, new SharedClickListener(this));

        Intent intent = getIntent();
        String url = intent.getStringExtra("WEB_URL_EXTRA_KEY ");
        String postData = intent.getStringExtra("POST_DATA_EXTRA_KEY ");
        transactionId = intent.getStringExtra("TRANSACTION_Id_EXTRA_KEY ");

        if (TextHelpers.isBlank(url)) {
            showError(Utils.getString(this, R.string.common_generalErrorMessage));
            hideProgressbar();
            return;
        }
        String host = Uri.parse(url).getHost();
        navBar.setActivityTitleBody(host != null ? host : url);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                runOnUiThread(new DeferredUiRunnable(BrowserActivity.this));
            }
        });

        // The socket is asked for before the page loads, so a quick answer is not missed.
        if (!TextHelpers.isBlank(transactionId)) {
            EventBus.getDefault().post(new StartPaymentWebSocketMessage(transactionId));
        }

        if (postData != null) {
            webView.postUrl(url, postData.getBytes(StandardCharsets.UTF_8));
        } else {
            webView.loadUrl(url);
        }
    }

    public void hideProgressbar() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The 3-D Secure result for this browser's transaction; results for other transactions are
     * left alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentWebSocketResponse(PaymentWebSocketResponse response) {
        if (TextHelpers.isBlank(transactionId) || !transactionId.equals(response.getTransactionId())) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("PAYMENT_TRANSACTION_ID_KEY", response.getTransactionId());
        data.putExtra("PAYMENT_PA_RES_KEY ", response.getPaRes());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
