/*
 * Holds the state and actions behind the loyalty program screen: the current reward, the color
 * that themes it, and changes to the member status. updateCard sends the new status for the
 * reward's member, then on the response shows a message chosen by that status and redraws the
 * reward view. The reward and entryList fields are public so the screen's callbacks can read and
 * write them. reward must be set before getColor or updateCard is used.
 */
package ag.app.android.View.Loyalty.MyRewardsUniverse;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.LoyaltyApi;
import ag.app.android.Model.MyRewards.Entry;
import ag.app.android.Model.MyRewards.Member;
import ag.app.android.Model.MyRewards.Reward;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;
import android.graphics.Color;

import ag.app.android.Utils.ScreenHelpers;

import java.util.List;

import javax.inject.Inject;

public class LoyaltyUniversePresenter extends BasePresenter<LoyaltyUniverseView> {

    /**
     * Injected fields are filled after the constructor runs, so none of them may be used inside
     * it.
     */
    @Inject
    public LoyaltyApi loyaltyApi;
    @Inject
    public Preferences preferences;
    @Inject
    public Context context;
    @Inject
    public AGLogger logger;

    public Reward reward;
    /**
     * Replaced by each activities response.
     */
    public List<Entry> entryList;

    @Inject
    public LoyaltyUniversePresenter() {
    }

    public int getColor() {
        // Any exception, such as a malformed color string or a missing reward, falls back to the
        // app's primary color.
        try {
            return Color.parseColor(reward.getProgramRewardColor());
        } catch (Exception e) {
            e.printStackTrace();
            return Utils.getColor(context, R.color.colorPrimary);
        }
    }

    public void updateCard(String cardStatus) {
        if (isViewAttached()) {
            getView().showLoading();
        }

        // The request body carries the program, the signed-in user and the requested status, while
        // the member id goes in the call itself.
        Member member = new Member();
        member.setProgramId(reward.getProgramId());
        member.setUserId(preferences.getCurrentUser().getUserId());
        member.setMemberStatus(cardStatus);

        loyaltyApi.updateMember(reward.getMemberId(), member).enqueue(new ApiCallback<Member>() {
            @Override
            public void onSuccess(Member object) {
                // cardStatus must be the exact name of a LoyaltyState constant, for example
                // "Paused", or valueOf throws. A state other than the three below shows no
                // message.
                if (isViewAttached()) switch (Reward.LoyaltyState.valueOf(cardStatus)) {
                    case Active:
                        getView().showSuccess(Utils.getString(context, R.string.myRewards_reactivate_success, reward.getProgramName()));
                        break;
                    case Paused:
                        getView().showSuccess(Utils.getString(context, R.string.myRewards_paused_success, reward.getProgramName()));
                        break;
                    case Cancelled:
                        getView().showSuccess(Utils.getString(context, R.string.myRewards_canceled_success, reward.getProgramName()));
                        break;
                }

                // The reward is updated even when the view is gone, so it matches the server on
                // the next redraw.
                reward.setCardStatus(cardStatus);

                if (isViewAttached()) {
                    getView().setupRewardsView(reward);
                }
            }

            @Override
            public void onCustomServerError(ServerErrorResponse error) {
                if (isViewAttached()) {
                    getView().showError(error.getDescription());
                }
            }

            @Override
            public void onError(ApiError error) {
                if (isViewAttached()) {
                    // Without a connection, the generic network message replaces the
                    // status-specific failure text.
                    if (!ScreenHelpers.isConnected(context)) {
                        getView().showError(Utils.getString(context, R.string.common_networkNotReachable));
                        return;
                    }

                    switch (Reward.LoyaltyState.valueOf(cardStatus)) {
                        case Active:
                            getView().showError(Utils.getString(context, R.string.myRewards_reactivate_failed));
                            break;
                        case Paused:
                            getView().showError(Utils.getString(context, R.string.myRewards_paused_failed));
                            break;
                        case Cancelled:
                            getView().showError(Utils.getString(context, R.string.myRewards_canceled_failed));
                            break;
                    }
                }
            }
        });
    }
}
