/*
 * Stand-in for the AdMob SDK's banner view com.google.android.gms.ads.AdView. A load fills it on
 * the main looper with a placeholder: a box of its AdSize with the word "Ad". A click on a filled
 * banner leaves the app, as an ad's click does, and is reported as onAdLeftApplication.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class AdView extends View {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable fill = new Runnable() {
        @Override
        public void run() {
            loading = false;
            loaded = true;
            invalidate();
            if (listener != null) {
                listener.onAdLoaded();
            }
        }
    };
    private AdSize adSize;
    private String adUnitId;
    private AdListener listener;
    private boolean loading;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24 * context.getResources().getDisplayMetrics().density);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded && listener != null) {
                    listener.onAdLeftApplication();
                }
            }
        });
    }

    /**
     * This stub lets the size be set again at any time. AdMob's AdView allows it only once and
     * throws IllegalStateException on a second call.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * A load here always succeeds on the next turn of the main looper and never reports
     * onAdFailedToLoad. AdMob's AdView fetches an ad over the network, and that fetch can fail.
     */
    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        loading = true;
        handler.removeCallbacks(fill);
        handler.post(fill);
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * The placeholder has no refresh or video to stop.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        handler.removeCallbacks(fill);
        loading = false;
        loaded = false;
        listener = null;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(resolveSize(adSize.getWidthInPixels(getContext()), widthMeasureSpec),
                    resolveSize(adSize.getHeightInPixels(getContext()), heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (loaded) {
            canvas.drawColor(Color.rgb(0x42, 0x85, 0xF4));
            canvas.drawText("Ad", getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
        }
    }
}
