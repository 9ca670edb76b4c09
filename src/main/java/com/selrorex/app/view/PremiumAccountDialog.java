/*
 * Shows a cancelable dialog for buying premium subscriptions and hands each purchase to a
 * presenter. onCreate builds the presenter from the application component's config and billing use
 * cases. onCreateDialog makes the themed AlertDialog and registers the dialog itself as the show
 * listener. onShow finds the views, fills the benefit list and then attaches the view to the
 * presenter. onShowProducts writes to button and label fields that are assigned only in onShow.
 * Dismissing detaches the view, and destroying the fragment destroys the presenter.
 */
package com.selrorex.app.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.MetricAffectingSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selrorex.app.R;
import com.selrorex.app_base.model.IProduct;
import com.selrorex.app_type1.presenter.IPremiumAccountPresenter;
import com.selrorex.app_type1.presenter.PremiumAccountPresenter;
import com.selrorex.app_type1.view.IPremiumAccountView;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PremiumAccountDialog extends BaseDialog implements DialogInterface.OnShowListener, IPremiumAccountView {
    /**
     * Group 2 holds the integer digits and group 3 the optional dot with its fraction digits; for
     * "4.99" they are "4" and ".99". Only a dot is recognized, which is why callers swap commas
     * for dots first.
     */
    private static final String PATTERN_PRICE = "((\\d+)(\\.\\d+)?)";
    private static final boolean CANCELABLE = true;
    private Button btnMonthly;
    private Button btnYearly;
    private TextView tvBestSeller;
    protected IPremiumAccountPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(CANCELABLE);
        presenter = new PremiumAccountPresenter(
                getApplicationComponent().getConfigUseCase(),
                getApplicationComponent().getBillingUseCase()
        );
        presenter.create();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Theme_FreeVpn_Dialog_PremiumAccount);
        builder.setTitle(R.string.premium_vpn_account);
        builder.setView(R.layout.view_premium_account);
        AlertDialog dialog = builder.create();
        // The layout given to setView is only inflated when the dialog is shown, so view lookups
        // wait for onShow.
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        AlertDialog view = (AlertDialog) dialog;
        ListView profit = view.findViewById(R.id.lv_premium_profit);
        profit.setAdapter(new ProfitAdapter(getResources().getStringArray(R.array.premium_profit)));
        btnMonthly = view.findViewById(R.id.btn_premium_monthly);
        tvBestSeller = view.findViewById(R.id.tv_premium_best_seller);
        btnYearly = view.findViewById(R.id.btn_premium_yearly);
        // Attached last, after the button and label fields are set, because onShowProducts writes
        // to them.
        presenter.attachView(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        presenter.detachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onShowProducts(@Nullable IProduct[] products) {
        // A null array dismisses the dialog and one product is bought at once. With two or more,
        // the first two fill the buttons and the rest are ignored. An empty array changes nothing.
        if (products != null) {
            if (products.length == 1) {
                presenter.subscription(getActivity(), products[0].getId());
                dismiss();
            } else if (products.length >= 2) {
                btnMonthly.setText(getPrice(products[0]));
                btnMonthly.setOnClickListener(new OnProductClickListener(products[0]));
                tvBestSeller.setText(Html.fromHtml(getString(R.string.best_seller, getBestPrice(products[1]))));
                btnYearly.setText(getPrice(products[1]));
                btnYearly.setOnClickListener(new OnProductClickListener(products[1]));
            }
        } else {
            dismiss();
        }
    }

    /**
     * Builds a two-line label, price then description, and enlarges or raises the digits found in
     * the price. Offsets come from matching price alone but stay valid in title, because title
     * begins with price. For "4,99" the text becomes "4.99": "4" is drawn at twice the size and
     * ".99" is raised by three quarters of the ascent. With no digits the label has no spans.
     */
    private SpannableString getPrice(@NonNull IProduct product) {
        String price = product.getPrice().replace(",", ".");
        String title = price + "\n" + product.getDescription();
        SpannableString ss = new SpannableString(title);
        Matcher matcher = Pattern.compile(PATTERN_PRICE).matcher(price);
        if (matcher.find()) {
            String integerPart = matcher.group(2);
            if (!TextUtils.isEmpty(integerPart)) {
                ss.setSpan(new RelativeSizeSpan(2f), matcher.start(2), matcher.start(2) + integerPart.length(), 0);
            }
            String fraction = matcher.group(3);
            if (!TextUtils.isEmpty(fraction)) {
                ss.setSpan(new SuperscriptSpanAdjuster(0.75), matcher.start(3), matcher.start(3) + fraction.length(), 0);
            }
        }
        return ss;
    }

    // Price per month of the yearly product
    private String getBestPrice(@NonNull IProduct product) {
        // For "59,99" the match "59.99" divided by 12 is 4.99916…, which formats as "5.00" and
        // replaces the number in the string. Locale.ENGLISH keeps the dot whatever the device
        // locale. With no digits, the original price comes back with its commas.
        String price = product.getPrice().replace(",", ".");
        Matcher matcher = Pattern.compile(PATTERN_PRICE).matcher(price);
        if (matcher.find()) {
            double monthlyPrice = Double.valueOf(matcher.group()) / 12;
            return matcher.replaceFirst(String.format(Locale.ENGLISH, "%1$.2f", monthlyPrice));
        } else {
            return product.getPrice();
        }
    }

    /**
     * Lifts text by ratio times the paint's ascent without resizing it. Ascent is negative, so
     * with an ascent of -20 and a ratio of 0.75 the baseline moves 15 pixels up.
     */
    static final class SuperscriptSpanAdjuster extends MetricAffectingSpan {
        private double ratio;

        public SuperscriptSpanAdjuster(double ratio) {
            this.ratio = ratio;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.baselineShift += (int) (ds.ascent() * ratio);
        }

        @Override
        public void updateMeasureState(TextPaint ds) {
            // Applied while measuring as well as while drawing, so the measured line metrics match
            // where the text is drawn.
            ds.baselineShift += (int) (ds.ascent() * ratio);
        }
    }

    /**
     * Inner rather than static, because it calls the dialog's presenter, getActivity and dismiss.
     */
    final class OnProductClickListener implements View.OnClickListener {
        private final IProduct product;

        public OnProductClickListener(@NonNull IProduct product) {
            this.product = product;
        }

        @Override
        public void onClick(View v) {
            presenter.subscription(getActivity(), product.getId());
            dismiss();
        }
    }

    /**
     * Shows the benefit strings as rows. Every row reports itself disabled, so the list shows text
     * only and rows cannot be clicked or selected.
     */
    static final class ProfitAdapter extends BaseAdapter {
        private final String[] profit;

        public ProfitAdapter(@NonNull String[] profit) {
            this.profit = profit;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public int getCount() {
            return profit.length;
        }

        @Override
        public String getItem(int position) {
            return profit[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view;
            if (convertView == null) {
                // The item layout's root must be a TextView. Recycled rows are reused as they are,
                // and only their text changes.
                view = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_premium_profit, parent, false);
            } else {
                view = (TextView) convertView;
            }
            view.setText(getItem(position));
            return view;
        }
    }
}
