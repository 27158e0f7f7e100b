/*
 * Collects a one-to-four star rating and review text for a menu item or an event, records an
 * analytics event and sends the review in a ReviewSubmitTask. onCreateView picks the review type
 * from the model's class, and onSaveInstanceState stores the model's type and id for onCreate to
 * reload. onClick records each star tap both in the rating box and as its tag string. submitReview
 * reads that tag, shows a notice for a zero rating, and otherwise builds an argument array whose
 * field order depends on the model type.
 */
package com.bridania.master.retail;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.analytics.Analytics;
import com.bridania.master.base.BaseDialogFragment;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.Event;
import com.bridania.master.model.MapPinItem;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.saves.MapPinSave;
import com.bridania.master.util.AppUtils;

/**
 * Rating and review dialog for a MapPinItem or an Event. The model must be set through newInstance
 * or setModel before the view is created; a re-created dialog loads it from its saved state.
 */
public class ReviewDialogFragment extends BaseDialogFragment implements Animation.AnimationListener{
    static final String TAG = ReviewDialogFragment.class.getSimpleName();
    Model model;
    private EditText reviewText;
    private RatingHolder ratingBox;
    MapPinReviewListener listener;
    String reviewTitle;
    /**
     * Kept so onDetach can cancel a submission still in progress.
     */
    private ReviewSubmitTask reviewTask;
    private int reviewType;
    private TextView noRatingView;
    /**
     * The device UDID, read in onViewCreated and sent in both argument layouts.
     */
    private String userToken;

    public static ReviewDialogFragment newInstance(MapPinItem mapPinItem) {
        return newInstance(mapPinItem, null);
    }

    public static ReviewDialogFragment newInstance(MapPinItem mapPinItem, MapPinReviewListener callback) {
        ReviewDialogFragment self = new ReviewDialogFragment();
        self.setListener(callback);
        self.setModel(mapPinItem);
        return self;
    }

    /**
     * Event dialogs are created without a listener.
     */
    public static ReviewDialogFragment newInstance(Event event) {
        ReviewDialogFragment self = new ReviewDialogFragment();
        self.setModel(event);
        return self;
    }

    public void setModel(Model model){
        this.model = model;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system re-creates gets its event or menu item back from the state saved
        // below; the listener is not restored.
        if (model == null && savedInstanceState != null) {
            model = ModelCore.getInstance().getModel((ModelType) savedInstanceState.getSerializable("review_model_type"), savedInstanceState.getLong("review_model_id"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The model must be set by this point, and these keys must match the ones onCreate reads.
        outState.putSerializable("review_model_type", model.getModelType());
        outState.putLong("review_model_id", model.getId());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Window features must be requested before content is added, so this happens while the
        // dialog is being created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle bundle) {
        View ret = null;
        // reviewType: 11 = menu item review, 22 = event review
        if(model != null && model instanceof MapPinItem) {
            ret = inflator.inflate(Layout.review_vendor_activity, container, false);
            reviewType = 11;
        }
        if(model!= null && model instanceof Event) {
            ret = inflator.inflate(Layout.review_vendor_activity, container, false);
            reviewType = 22;
        }
        // A null model or any other model type throws here, which also keeps the model non-null
        // for every later method.
        if (ret == null) {
            throw new IllegalArgumentException("Event or MapPinItems model mussed be passed as arguments");
        }
        return ret;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG,model.toString());
        userToken = PreferenceProvider.getMainPrefs().getUdid();
        noRatingView = (TextView) view.findViewById(ResourceIds.no_rating);
        reviewText = (EditText) view.findViewById(ResourceIds.write_review);
        ratingBox = (RatingHolder) view.findViewById(ResourceIds.rating_box);
        ratingBox.setRating(0);
        // A tag of "0" marks that no star is chosen; submitReview reads the rating from this tag,
        // not from the box.
        ratingBox.setTag("0");
        bindClickViews(new View[]{
            ratingBox.findViewById(ResourceIds.rate1),
            ratingBox.findViewById(ResourceIds.rate2),
            ratingBox.findViewById(ResourceIds.rate3),
            ratingBox.findViewById(ResourceIds.rate4),
        });
        bindClicks(new int[]{
            ResourceIds.rating_submit,
            ResourceIds.rating_cancel
        });
    }

    @Override
    public void onDetach() {
        if(reviewTask != null){
            // Stops a pending submission once the fragment leaves its activity.
            reviewTask.cancel(true);
        }
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        // Each star sets both the shown rating and the tag, so tapping the third star stores 3 and
        // "3".
        if(view.getId() == ResourceIds.rate1) {
            ratingBox.setRating(1);
            ratingBox.setTag("1");
        } else if(view.getId() == ResourceIds.rate2) {
            ratingBox.setRating(2);
            ratingBox.setTag("2");
        } else if(view.getId() == ResourceIds.rate3) {
            ratingBox.setRating(3);
            ratingBox.setTag("3");
        } else if(view.getId() == ResourceIds.rate4) {
            ratingBox.setRating(4);
            ratingBox.setTag("4");
        } else if (view.getId() == ResourceIds.rating_cancel) {
            dismiss();
        } else if (view.getId() == ResourceIds.rating_submit) {
            submitReview();
        } else {
            // Ids not handled here fall through to the base class.
            super.onClick(view);
        }
    }

    @Override
    public boolean isTrackedScreen() {
        return false;
    }

    public void onAnimationEnd(Animation animation) {

    }

    public void onAnimationRepeat(Animation animation) {

    }

    public void onAnimationStart(Animation animation) {

    }

    public void setListener(MapPinReviewListener listener) {
        this.listener = listener;
    }

    public void submitReview() {
        String rating = ratingBox.getTag().toString();
        try{
            // A rating that fails to parse is only logged; the submission below still proceeds.
            long ratingValue = Long.parseLong(rating);
            String eventLabel = null;
            // A review type other than 11 or 22 leaves the label null, and no analytics event is
            // sent.
            switch(reviewType){
                case 11:
                    eventLabel = "Food Item";
                    break;
                case 22:
                    eventLabel = "Event";
                    break;
            }
            if(eventLabel != null) {
                Analytics.sendEvent(
                        getActivity(),
                        getResources().getString(ResourceIds2.analytics_category_review),
                        eventLabel,
                        String.valueOf(model.getId()),
                        ratingValue
                );
            }
        }catch(NumberFormatException ex){
            Log.e(TAG,"Unable to parse rating for analytics. tag: "+rating,ex);
            ex.printStackTrace();
        }

        Integer id = PreferenceProvider.getMainPrefs().getUserId();
        // While the tag is still "0", nothing is sent and the no-rating notice appears instead.
        if(rating != null && !rating.equals("0")) {
            String[] body;
            if(model instanceof Event) {

                // Event order is event id, user id, rating, title from the review_title field,
                // review text, UDID, then the time in whole seconds, so 1234567 ms becomes "1234".
                body = new String[]{
                        String.valueOf(model.getId()),
                        id.toString(),
                        rating,
                        ((EditText) getView().findViewById(ResourceIds.review_title)).getText().toString(),
                        reviewText.getText().toString(),
                        userToken,
                        String.valueOf(System.currentTimeMillis()/1000)
                };
                Log.d(TAG, "Submitting an event review for event with id = " + model.getId());
            }else {
                // Menu item order is item id, UDID, map pin id, rating, text, item name, user id,
                // seconds. Any non-Event model reaches here, and onCreateView admits only
                // MapPinItem as the other type.
                body = new String[]{
                        String.valueOf(model.getId()),
                        userToken,
                        String.valueOf(((MapPinItem) model).getMapPinId()),
                        rating,
                        reviewText.getText().toString(),
                        ((MapPinItem) model).getName(),
                        id.toString(),
                        String.valueOf(System.currentTimeMillis()/1000)
                };
                Log.d(TAG, "Submitting a menu review...");
                MapPinSave save = new MapPinSave(model.getId());
                // The rating and text are stored in the local save before the task runs, whatever
                // the submission's outcome.
                save.setKeys(rating,reviewText.getText().toString());
            }
            reviewTask = new ReviewSubmitTask(this);
            AppUtils.executeTask(reviewTask, body);
        } else {
            noRatingView.setVisibility(View.VISIBLE);
        }
    }

}
