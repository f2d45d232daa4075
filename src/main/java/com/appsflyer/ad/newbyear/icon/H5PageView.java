/*
 * A full-screen vertical panel with a header bar above a WebView that loads config.url, plus an
 * optional claim bar whose progress fills over config.countdownSeconds. Only the constructor
 * taking IconData builds the children. The header's back image, and the back key once WebView
 * history is exhausted, report close. When the countdown ends, finished is set and reward is
 * reported, and only then does tapping the claim bar report claim. All events go to the single
 * H5Listener.
 */
package com.appsflyer.ad.newbyear.icon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.android.game.R;
import app.codec.XorCodec;

public class H5PageView extends LinearLayout {

    /**
     * Package-private so H5PageManager.destroy can clear it.
     */
    H5Listener listener;
    private IconData config;
    private WebView webView;
    private ProgressBar progressBar;
    private TextView countdownText;
    /**
     * Holds the most recently started timer; cancelTimer cancels and clears it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Gates claim taps; set by the timer's onFinish and reset by restart.
     */
    private boolean finished = false;

    public interface H5Listener {
        /**
         * 领取
         */
        void onClaim();

        /**
         * 关闭H5网页
         */
        void onClose();

        /**
         * 激励奖励
         */
        void onReward();
    }

    public void setH5Listener(H5Listener listener) {
        this.listener = listener;
    }

    private void initWebView(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        // The header is added first, so in this vertical layout it sits above the WebView.
        buildLayout(context);

        // MATCH_PARENT height lets the WebView take the space left below the header.
        LayoutParams layoutParams = new LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new WebView(context);
        addView(webView, layoutParams);

        webView.setWebViewClient(new WebViewClient() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                try {
                    String url = request.getUrl().toString();
                    // URLs with any of the three prefixes go to the system as an Intent carrying
                    // the URL as data, and true stops the WebView loading them. If startActivity
                    // throws, the error is printed and the default handling runs.
                    if (!TextUtils.isEmpty(url) && (url.startsWith(XorCodec.xorToString(new byte[]{}, ""))
                            || url.startsWith(XorCodec.xorToString(new byte[]{}, ""))
                            || url.startsWith(XorCodec.xorToString(new byte[]{}, "")))) {
                        Intent intent = new Intent(XorCodec.xorToString(new byte[]{}, ""));
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSeting = webView.getSettings();
        // Page scripts and DOM storage are enabled for the loaded content.
        webSeting.setJavaScriptEnabled(true);             // 允许运行JavaScript
        webSeting.setDomStorageEnabled(true);             // 开启DOM storage

        webView.loadUrl(config.url);

        // 监听物理按键
        webView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Back steps through WebView history first. With no history left it reports close
                // and returns false, so the key event is not consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) { // WebView 有回退栈
                        webView.goBack();
                        return true;
                    }
                    notifyClose();
                }
                return false;
            }
        });
    }

    private void onClaim() {
        if (listener != null) {
            listener.onClaim();
        }
    }

    private void notifyReward() {
        if (listener != null) {
            listener.onReward();
        }
    }

    private void notifyClose() {
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * Resets finished, stops any running timer and resets the label before starting a fresh
     * countdown, so the reward can fire again.
     */
    public void restart() {
        this.finished = false;
        cancelTimer();
        if (countdownText != null) {
            countdownText.setText(XorCodec.xorToString(new byte[]{}, "") + config.countdownSeconds + XorCodec.xorToString(new byte[]{}, ""));
        }
        startCountdown();
    }

    void startCountdown() {
        // Runs only for positive seconds and for the same pageType check under which buildLayout
        // creates the progress bar and label.
        if (config.countdownSeconds > 0 && TextUtils.equals(config.pageType, XorCodec.xorToString(new byte[]{}, ""))) {
            // Ticks every 50 ms over seconds × 1000 ms; for example, 5 s gives 5000 ms and about
            // 100 ticks.
            countDownTimer = new CountDownTimer(config.countdownSeconds * 1000L, 50) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Progress is the elapsed milliseconds, in the same units as the bar's max.
                    // For example, with 5 s and 3200 ms left, the bar shows 1800 of 5000.
                    int progress = (int) (config.countdownSeconds * 1000L - millisUntilFinished);
                    if (progressBar!= null) {
                        progressBar.setProgress(progress);
                    }
                }

                @Override
                public void onFinish() {
                    if (countdownText != null) {
                        countdownText.setText(XorCodec.xorToString(new byte[]{}, ""));
                    }
                    if (progressBar != null) {
                        // The last tick can stop short of the total, so the bar is filled to max
                        // here.
                        progressBar.setProgress(progressBar.getMax());
                    }
                    finished = true;
                    // Reward is reported once per completed countdown.
                    notifyReward();
                }
            }.start();
        }
    }


    /**
     * Builds no children and leaves config unset.
     */
    public H5PageView(Context context) {
        super(context);
    }

    public H5PageView(Context context, IconData config) {
        super(context);
        this.config = config;
        initWebView(context);
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    private void buildLayout(Context context) {
        // The header is 153 dp tall when the claim bar is shown and 63 dp otherwise.
        int height = TextUtils.equals(config.pageType, XorCodec.xorToString(new byte[]{}, "")) ? dpToPx(context, 153) : dpToPx(context, 63);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);

        RelativeLayout topLayout = new RelativeLayout(context);
        topLayout.setBackgroundColor(Color.parseColor(XorCodec.xorToString(new byte[]{}, "")));
        addView(topLayout, lp);

        RelativeLayout.LayoutParams backImgLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        backImgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        backImgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        backImgLayoutParams.leftMargin = dpToPx(context, 10);
        backImgLayoutParams.topMargin = dpToPx(context, 10);

        ImageView backImgView = new ImageView(context);
        backImgView.setImageResource(R.drawable.dailyprotop1);
        backImgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyClose();
            }
        });

        topLayout.addView(backImgView, backImgLayoutParams);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL); // 设置 TextView 水平居中
        layoutParams2.topMargin = dpToPx(context, 15);
        TextView titleTextView = new TextView(context);
        titleTextView.setText(XorCodec.xorToString(new byte[]{}, ""));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setGravity(Gravity.CENTER);

        topLayout.addView(titleTextView, layoutParams2);

        // The claim row is placed 60 dp below the header's top, under the title.
        if (TextUtils.equals(config.pageType, XorCodec.xorToString(new byte[]{}, ""))) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = dpToPx(context, 60);
            ConstraintLayout claimLayout = new ConstraintLayout(context);
            topLayout.addView(claimLayout, layoutParams);
            claimLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps before the countdown completes are ignored.
                    if (finished) {
                        onClaim();
                    }
                }
            });

            ConstraintLayout.LayoutParams claimLpParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            claimLpParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            claimLpParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            claimLpParams.rightMargin = dpToPx(context, 10);
            ImageView claimImageView = new ImageView(context);
            // A generated id lets the progress bar's constraints refer to this image.
            claimImageView.setId(View.generateViewId());
            claimImageView.setImageResource(R.drawable.dailyprotop3);
            claimLayout.addView(claimImageView, claimLpParams);

            // Width 0 means match constraints: the bar spans from the parent's left plus 40 dp to
            // 10 dp before the claim image, centred vertically on the image.
            ConstraintLayout.LayoutParams countdownLpParams = new ConstraintLayout.LayoutParams(0, dpToPx(context, 15));
            countdownLpParams.leftMargin = dpToPx(context, 40);
            countdownLpParams.rightMargin = dpToPx(context, 10);
            countdownLpParams.topToTop = claimImageView.getId();
            countdownLpParams.bottomToBottom = claimImageView.getId();
            countdownLpParams.rightToLeft = claimImageView.getId();
            countdownLpParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setId(View.generateViewId());
            // With zero or negative seconds the bar keeps its default max.
            if (config.countdownSeconds > 0) {
                progressBar.setMax((int) (config.countdownSeconds * 1000));
            }
            progressBar.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.dailyproprogress1, null));
            claimLayout.addView(progressBar, countdownLpParams);

            // The label sits 10 dp under the bar, centred on it horizontally.
            ConstraintLayout.LayoutParams countLpParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            countLpParams.leftToLeft = progressBar.getId();
            countLpParams.rightToRight = progressBar.getId();
            countLpParams.topToBottom = progressBar.getId();
            countLpParams.topMargin = dpToPx(context, 10);
            countdownText = new TextView(context);
            countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            countdownText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            countdownText.setTextColor(Color.WHITE);
            countdownText.setText(XorCodec.xorToString(new byte[]{}, "") + config.countdownSeconds + XorCodec.xorToString(new byte[]{}, ""));
            claimLayout.addView(countdownText, countLpParams);
        }
    }

    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Rounds to the nearest pixel; for example, at density 2.75, 10 dp gives 27.5 + 0.5, which
     * truncates to 28.
     */
    private int dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

}
