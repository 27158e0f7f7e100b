/*
 * Preview screen for a finished photo. It shows the image Uri from its arguments in a square view
 * as wide as the window and offers share and cancel buttons. Both buttons are routed to the host's
 * FilterCallback, obtained in onAttach through getComponent. A global layout listener is
 * registered so that resizeImageToScreen can run once the view has been laid out.
 */
package com.bridania.master.camera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.util.BundleUtils;

public class PhotoShareFragment extends BaseFragment{

    private static final String TAG = PhotoShareFragment.class.getSimpleName();

    /**
     * Host callback that receives the share and close requests; it must be set in onAttach before
     * any click arrives.
     */
    private FilterCallback listener;

    private ImageView imageView;
    private Uri imageUri;

    public static PhotoShareFragment newInstance(Uri imageUri) {
        PhotoShareFragment fragment = new PhotoShareFragment();
        Bundle args = new Bundle();
        args.putParcelable("image_uri", imageUri);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);

        listener = getComponent(FilterCallback.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.filter_share_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered before imageView is assigned, but a layout callback comes only after this
        // method returns, by which time the field is set.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoShareLayoutListener(this));

        imageUri = BundleUtils.get("image_uri", Uri.class, getArguments());

        imageView = (ImageView) view.findViewById(ResourceIds.image);
        imageView.setImageURI(imageUri);

        // Hands the two button ids to bindClicks; onClick below then tells them apart by view id.
        bindClicks(ResourceIds.filter_share, ResourceIds.filter_cancel);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == ResourceIds.filter_share){
            listener.showShareDialog();
        }else if(id == ResourceIds.filter_cancel){
            listener.close();
        }else{
            // Any other view id goes to the base fragment's handler.
            super.onClick(v);
        }
    }

    @TargetApi(13)
    final void resizeImageToScreen(){
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int windowWidth;
        // Display.getSize exists from API 13; older devices use the deprecated getWidth.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
            Point size = new Point();
            display.getSize(size);
            windowWidth = size.x;
        }else{
            windowWidth = display.getWidth();
        }

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = windowWidth;
        // The height is made equal to the width, so the image shows as a square spanning the
        // window.
        params.height = params.width;
        imageView.setLayoutParams(params);
    }
}
