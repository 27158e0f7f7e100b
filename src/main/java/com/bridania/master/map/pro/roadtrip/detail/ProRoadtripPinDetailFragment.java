/*
 * Shows one roadtrip pin: its name, an address block, a gradient header in the session's theme
 * color, website and directions rows, and a list of reviews. The pin is read from the arguments
 * under EXTRA_PIN. Website and directions taps go to the host's PinActionListener, and the review
 * button opens a review dialog for the pin's id. onViewCreated starts fetchReviews with a
 * DetailReviewsCallback wrapping this fragment, and showReviews adds one row for each review that
 * has text.
 */
package com.bridania.master.map.pro.roadtrip.detail;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinRequester.RoadtripPin;
import com.bridania.master.retail.RatingHolder;
import com.bridania.master.retail.poi.ReviewPOIDialogFragment;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.BundleUtils;

public class ProRoadtripPinDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onViewCreated and read by every click handler, so clicks depend on the view having
     * been created.
     */
    RoadtripPin pin;

    private TextView titleText;
    private TextView aboutText;
    TextView reviewsLabel;

    RatingHolder ratingHolder;

    private PinActionListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must provide this listener, because website and directions taps call it
        // directly.
        listener = getComponent(PinActionListener.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.roadtrip_pin_detail, container, false);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All three clickable views route to onClick, which tells them apart by id.
        bindClicks(new int [] { ResourceIds.roadtrip_detail_about_website_container });
        bindClicks(new int [] { ResourceIds.roadtrip_detail_about_directions_container });
        bindClicks(new int [] { ResourceIds.roadtrip_review_btn });

        // The pin must be present in the arguments, since its fields are read below without a null
        // check.
        pin = (RoadtripPin) BundleUtils.getExtra(ProRoadtripPinDetailActivity.EXTRA_PIN, null, getArguments());

        // A website stored as the text "null", in any letter case, is treated like a missing one,
        // and its row is hidden.
        if(pin.website == null || "null".equalsIgnoreCase(pin.website) || "null".equalsIgnoreCase(pin.website)) {
            view.findViewById(ResourceIds.roadtrip_detail_about_website_container).setVisibility(View.GONE);
        }

        int color1 = PreferenceProvider.getSessionPrefs().getMainFestColor();
        int color2 = android.graphics.Color.TRANSPARENT;

        int gradientColors[] = new int[2];
        gradientColors[0] = color1;
        gradientColors[1] = color2;

        // The gradient runs left to right from the session's theme color to fully transparent.
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);

        // setBackground is only available from Jelly Bean on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.findViewById(ResourceIds.gradient_layout).setBackground(gradient);
        } else {
            //noinspection deprecation
            view.findViewById(ResourceIds.gradient_layout).setBackgroundDrawable(gradient);
        }

        setTitle("Roadtrip");

        // These views are found through the activity rather than the fragment's own view, so the
        // ids must be unique in the activity's hierarchy.
        titleText = (TextView) getActivity().findViewById(ResourceIds.roadtrip_detail_title);
        titleText.setText(pin.name);

        aboutText = (TextView) getActivity().findViewById(ResourceIds.roadtrip_detail_about);
        aboutText.setText(buildAboutText(pin));

        reviewsLabel = (TextView) getActivity().findViewById(ResourceIds.roadtrip_reviews_label);
        ratingHolder = (RatingHolder) getActivity().findViewById(ResourceIds.roadtrip_rating);
        // The review fetch starts only after the title and address are filled in.
        ProRoadtripPinRequester.fetchReviews(new DetailReviewsCallback(this), pin);
    }

    /**
     * Reads the fragment's pin field. Each part is skipped when it is null or the text "null", and
     * each kept part carries its own separator. For example, address1 "12 Main St", city "Austin",
     * state null and zip "78701" give "12 Main St\nAustin, 78701 ".
     */
    private CharSequence buildAboutText(RoadtripPin pin) {
        StringBuilder sb = new StringBuilder();
        if(this.pin.address1 != null && !"null".equalsIgnoreCase(this.pin.address1))
            sb.append(this.pin.address1).append("\n");
        if(this.pin.city != null && !"null".equalsIgnoreCase(this.pin.city))
            sb.append(this.pin.city).append(", ");
        if(this.pin.state != null && !"null".equalsIgnoreCase(this.pin.state))
            sb.append(this.pin.state).append(" ");
        if(this.pin.zip != null && !"null".equalsIgnoreCase(this.pin.zip))
            sb.append(this.pin.zip).append(" ");
        return sb.toString();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick( View view ) {
        final int id = view.getId();
        if ( id == ResourceIds.roadtrip_detail_about_website_container ) {
            listener.openWebsite(pin);
        }else if ( id == ResourceIds.roadtrip_detail_about_directions_container ) {
            listener.openDirections(pin);
        }else if ( id == ResourceIds.roadtrip_review_btn ) {
            onClickWriteReview(pin);
        }else {
            super.onClick(view);
        }
    }

    public void onClickWriteReview(RoadtripPin item) {
        // The dialog is keyed by the pin's id and is shown with no tag.
        ReviewPOIDialogFragment.newInstance(item.id).show(getFragmentManager(), null);
    }

    /**
     * Rows are appended to whatever the list already holds, so calling this twice shows each
     * review twice.
     */
    public void showReviews(ReviewList reviewList) {
        LinearLayout list = (LinearLayout)getActivity().findViewById(ResourceIds.roadtrip_reviews_list);

        int reviewCount = 0;
        for ( Review review : reviewList.reviews ) {
            // Reviews whose text is null, empty or "null" in any case are skipped without
            // increasing reviewCount.
            if(review.text == null || review.text.equalsIgnoreCase("") || review.text.equalsIgnoreCase("null")){
                continue;
            }
            RelativeLayout reviewView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(Layout.vendor_detail_review_item, null);
            ReviewViewHolder holder = new ReviewViewHolder(reviewView);
            reviewView.setTag(holder);

            // The title row is hidden when the title is null or trims to "null", in any case;
            // otherwise the trimmed title is shown.
            if(review.title == null || review.title.trim().equalsIgnoreCase("null") || review.title.trim() == null || review.title.trim().equalsIgnoreCase("null")){
                holder.title.setVisibility(View.GONE);
            }else{
                holder.title.setText(review.title.trim());
            }
            holder.text.setText(review.text.trim());
            holder.date.setText(AppUtils.formatLongDate(review.dateTime));
            holder.rating.setRating(review.rating);

            // reviewCount counts only the rows shown, so the two background colors alternate among
            // visible rows even when some reviews are skipped; the first row shown gets the first
            // color.
            if(reviewCount % 2 == 0){
                reviewView.setBackgroundColor(Color.parseColor("#ECECEC"));
            }else{
                reviewView.setBackgroundColor(Color.parseColor("#DCDCDC"));
            }
            list.addView(reviewView);
            reviewCount++;
        }
    }
}
