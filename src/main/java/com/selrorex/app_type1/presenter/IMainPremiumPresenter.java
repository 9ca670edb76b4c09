package com.selrorex.app_type1.presenter;

import com.selrorex.app_type1.view.IMainPremiumView;

/**
 * Interface presenter for MainPremium view.
 * Must implement this interface in any inheritor.
 */
public interface IMainPremiumPresenter extends IMainTypePresenter<IMainPremiumView> {

}
