/*
 * Declares a premium screen that shows either a loading indicator or a product list, and a view
 * state that replays whichever applies.
 */
package com.selrorex.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.IView;
import com.android.support.mvp.Presenter;
import com.android.support.mvp.ViewState;
import com.selrorex.model.billing.Product;

public interface IPremiumView extends IView {

    void onShowProducts(@Nullable Product[] productArray);

    void onShowLoading();

    final class ProductsViewState extends ViewState<IPremiumView> {

        private boolean loading;
        private Product[] products;

        public ProductsViewState(@NonNull Presenter<IPremiumView> presenter, boolean loading, Product[] products) {
            super(presenter);
            this.loading = loading;
            this.products = products;
        }

        @Override
        public void apply(@NonNull IPremiumView viewInterface) {
            // Loading wins: while loading is true, products are never shown, whatever they hold.
            if (loading) viewInterface.onShowLoading();
            else viewInterface.onShowProducts(products);
        }

        /**
         * Both setters return this so calls chain, for example
         * setLoading(false).setProducts(products); products may be null, matching onShowProducts.
         */
        public ProductsViewState setLoading(boolean loading) {
            this.loading = loading;
            return this;
        }

        public ProductsViewState setProducts(Product[] products) {
            this.products = products;
            return this;
        }
    }
}
