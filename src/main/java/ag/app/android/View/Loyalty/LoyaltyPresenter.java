/*
 * Loads the user's loyalty cards from LoyaltyApi and turns them into the flat row list that
 * LoyaltyAdapter draws, plus a separate list of archived cards. fetchRewards shows loading and
 * requests the cards. On success it builds pending and active sections with headings, adds an
 * empty-state row when both are empty and an archived-row marker when there are archived cards,
 * saves both lists to HotelDb, and gives them to the attached LoyaltyView. On either kind of
 * failure the view gets only the empty-state row. The two lists are the same instances for the
 * presenter's whole lifetime and are passed to the view by reference.
 */
package ag.app.android.View.Loyalty;

import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.LoyaltyApi;
import ag.app.android.Model.MyRewards.LoyaltyResponseModel;
import ag.app.android.Model.MyRewards.Reward;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LoyaltyPresenter extends BasePresenter<LoyaltyView> {

    @Inject public LoyaltyApi loyaltyApi;
    @Inject public Preferences preferences;
    @Inject public HotelDb hotelDb;

    @Inject
    public Context context;

    /**
     * Final and reused: every fetch clears and refills this same list, and this is the instance
     * the view receives.
     */
    public final List<Reward> rewardList;
    public final List<Reward> archivedList;

    @Inject
    public LoyaltyPresenter() {
        super();
        rewardList = new ArrayList<>();
        archivedList = new ArrayList<>();
    }

    public void fetchRewards(){
        // Each callback below returns early if the view has detached, so in that case nothing is
        // cleared, saved or shown.
        if (isViewAttached())
            getView().showLoading(true);

        // Always re fetch from server.
        rewardList.clear();
        archivedList.clear();


        loyaltyApi.getLoyaltyCardsForUserId(preferences.getCurrentUser().getUserId()).enqueue(new ApiCallback<LoyaltyResponseModel>() {
            @Override
            public void onSuccess(LoyaltyResponseModel model) {
                if (!isViewAttached()) return;
                getView().showLoading(false);

                // Cleared again when the response arrives, so each outcome builds its rows from
                // empty lists.
                rewardList.clear();
                archivedList.clear();

                // A null model leaves both lists empty, so the view gets no rows at all, not even
                // the empty-state row.
                if (model != null) {

                    // Pending cards come before active ones; e.g. two pending cards and one active
                    // card give heading, p1, p2, heading, a1.
                    addHeadingWithRewardsToList(model.getPendingCards(),
                            Utils.getString(context, R.string.myRewards_pendingProgramsTitle));
                    addHeadingWithRewardsToList(model.getActiveCards(),
                            Utils.getString(context, R.string.myRewards_activeProgramsTitle));

                    // The empty-state row is added only when neither section produced any rows; an
                    // archived row can still follow it.
                    if(Utils.isCollectionEmpty(model.getActiveCards())
                            && Utils.isCollectionEmpty(model.getPendingCards())) {
                        rewardList.add(new Reward(3));
                    }

                    // This adds an archived heading to the rewardList and collects the archived rewards
                    if (!Utils.isCollectionEmpty(model.getArchivedCards())) {
                        // Only one marker row is added to the main list; the archived cards
                        // themselves go into archivedList for the nested adapter.
                        rewardList.add(new Reward(2));
                        archivedList.addAll(model.getArchivedCards());
                    }
                }

                User applicationUser = preferences.getCurrentUser();

                // The save is skipped when there is no user id; both saves share one
                // fire-and-forget callback, and the view is updated without waiting for either.
                if (applicationUser.getUserId() != null) {
                    LoyaltyPresenterCallback allCallback = new LoyaltyPresenterCallback(LoyaltyPresenter.this);
                    hotelDb.saveRewardsList(applicationUser.getUserId(), rewardList, allCallback);
                    hotelDb.saveArchivedRewardsList(applicationUser.getUserId(), archivedList, allCallback);
                }

                getView().initRewardsList(rewardList, archivedList);
            }

            @Override
            public void onError(ApiError e) {
                if (!isViewAttached()) return;
                getView().showLoading(false);

                // On failure only the empty-state row is shown, archivedList is emptied, and
                // nothing is saved.
                rewardList.clear();
                archivedList.clear();
                rewardList.add(new Reward(3));
                getView().initRewardsList(rewardList, archivedList);
            }

            @Override
            public void onCustomServerError(ServerErrorResponse response) {
                if (!isViewAttached()) return;

                getView().showLoading(false);

                rewardList.clear();
                archivedList.clear();
                rewardList.add(new Reward(3));
                getView().initRewardsList(rewardList, archivedList);

                // Logs with an empty message and passes the response as the throwable argument.
                Log.e( "LoyaltyPresenter","", response);
            }
        });
    }

    /**
     * Tells the backend the user has seen the current state of their cards. Failures are only
     * logged; the cards then count as unseen until the next call.
     */
    public void setUserHasSeen() {
        loyaltyApi.setUserHasSeen(preferences.getCurrentUser().getUserId()).enqueue(new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
            }

            @Override
            public void onError(ApiError e) {
                Log.e("LoyaltyPresenter", "", e);
            }

            @Override
            public void onCustomServerError(ServerErrorResponse response) {
                Log.e("LoyaltyPresenter", "", response);
            }
        });
    }

    /**
     * Does nothing for null or empty input, so a heading never appears without cards beneath it;
     * the first argument 1 matches the adapter's heading row type.
     */
    private void addHeadingWithRewardsToList(List<Reward> rewards, String heading){
        if (!Utils.isCollectionEmpty(rewards)){
            rewardList.add(new Reward(1, heading));
            rewardList.addAll(rewards);
        }
    }
}
