/*
 * Pager page showing one of four banner images, chosen from its position argument and, for
 * positions 0 and 3, the current client count. Positions 0 and 3 share an image, as do 1 and 4.
 * When page 4 becomes visible the main activity jumps to page 1, which shows the same picture.
 * When page 0 becomes visible, except the first time, the activity jumps to page 3.
 */
package com.rendara.tvservice.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rendara.tvservice.MainActivity;
import com.rendara.tvservice.R;
import com.rendara.tvservice.service.clients.BannerCountHelper;

public class BannerFragment extends Fragment{

    private final String tag = "BannerFragment";
    private int position;
    private RelativeLayout backgroundView;
    private View rootView;
    private boolean firstResume = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached, so a recreated view reuses it, and the client count is read only
        // when the view is first inflated.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_banner, container, false);
            // The fragment needs arguments holding extra_position; without them getArguments
            // returns null and this throws.
            position = getArguments().getInt("extra_position");
            backgroundView = (RelativeLayout) rootView.findViewById(R.id.bg_banner_fr);
            // A position outside 0 to 4 keeps 0, and setBackgroundResource(0) clears the
            // background.
            int bgId = 0;
            if(position == 0 || position == 3) {
                if (BannerCountHelper.getInstance().getClientCount() > 0) {
                    bgId = R.mipmap.banner_main3;
                } else {
                    bgId = R.mipmap.banner_main4;
                }
            } else if(position == 1 || position == 4) {
                bgId = R.mipmap.banner_main1;
            } else if(position == 2){
                bgId = R.mipmap.banner_main2;
            }
            Log.i(tag,"bgid: " + bgId);
            backgroundView.setBackgroundResource(bgId);
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean flag) {
        super.setUserVisibleHint(flag);
        // position is only set in onCreateView, so a visible hint that arrives before then sees 0.
        if (getUserVisibleHint()) {
            if(position == 4) {
                ((MainActivity)getActivity()).setCurrentPage(1);
            }else if( position == 0 ) {
                // The first visible hint for page 0 is skipped, so its first showing causes no
                // jump.
                if( firstResume ) {
                    firstResume = false;
                }else {
                    ((MainActivity)getActivity()).setCurrentPage(3);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.i(tag,"onDestroy");
        super.onDestroy();
    }
}
