package com.rendara.tvservice.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rendara.tvservice.MainActivity;
import com.rendara.tvservice.R;
import com.rendara.tvservice.service.clients.BannerCountHelper;

/**
 * 入口的背景碎片
 */
public class ReBannerFragment extends Fragment{

    private final String tag = "ReBannerFragment";

    private int position;

    private RelativeLayout backgroundView;
    private View rootView;
    private int bgResId;

    /**
     * ready is set only in onCreateView, after backgroundView exists. Until then updateBackground
     * does nothing.
     */
    private boolean ready;
    private boolean visible;

    private void updateBackground() {
        if(!ready) return;
        bgResId = 0;
        if(position == 0) {
            bgResId = R.mipmap.banner_main1;
        }else if( position == 1 ) {
            bgResId = R.mipmap.banner_main2;
        }else if( position == 2 ) {
            if(BannerCountHelper.getInstance().getClientCount() > 0) {
                bgResId = R.mipmap.banner_main3;
            }else {
                bgResId = R.mipmap.banner_main4;
            }
        }
        backgroundView.setBackgroundResource(bgResId);
    }

    public static ReBannerFragment newInstance( int position ) {
        Bundle args = new Bundle();
        args.putInt("extra_position", position);
        ReBannerFragment fragment = new ReBannerFragment();
        // The position travels in the arguments under "extra_position" and is read back in
        // onCreateView.
        fragment.setArguments(args);
        return fragment;
    }

    private void notifyMainActivity() {
        // Called from both onCreateView and setUserVisibleHint, so the notice goes out whichever of
        // the two comes second. It may be sent more than once.
        if(visible && position == 2) {
            ((MainActivity)getActivity()).onBannerVisible();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_banner, container, false);
        position = getArguments().getInt("extra_position");
        backgroundView = (RelativeLayout) rootView.findViewById(R.id.bg_banner_fr);
        ready = true;
        updateBackground();
        notifyMainActivity();
        return rootView;
    }

    public void setWifiBackground( boolean isOpened ) {
        // Has no effect before onCreateView. bgResId is left unchanged, so onResume() later restores
        // the image chosen by updateBackground.
        if( backgroundView != null ) {
            if( isOpened ) {
                backgroundView.setBackgroundResource(R.mipmap.banner_main3);
            }else {
                backgroundView.setBackgroundResource(R.mipmap.banner_main4);
            }
        }
    }

    @Override
    public void onResume() {
        backgroundView.setBackgroundResource(bgResId);
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean flag) {
        super.setUserVisibleHint(flag);
        // visible is updated before notifyMainActivity reads it. The pager shows a new page before
        // the fragment is attached; then there is no activity yet and onCreateView does the work.
        visible = getUserVisibleHint();
        if (getUserVisibleHint() && getActivity() != null) {
            // The page's pager position ends its FragmentPagerAdapter tag, so the pager stays where
            // it is and the carousel keeps cycling.
            ((MainActivity)getActivity()).setCurrentPage(Integer.parseInt(getTag().substring(getTag().lastIndexOf(':') + 1)));
            updateBackground();
        }
        notifyMainActivity();
    }
}
