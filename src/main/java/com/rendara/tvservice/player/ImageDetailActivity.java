/*
 * Shows images in a swipeable ViewPager fed by ImageDetailPagerAdapter, and opens on the page
 * index passed in the "extra_image" extra when one is given.
 */
package com.rendara.tvservice.player;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rendara.tvservice.R;

public class ImageDetailActivity extends FragmentActivity implements View.OnClickListener{
	private ViewPager viewPager;
	private ImageDetailPagerAdapter pagerAdapter;
	String imageData;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.image_detail_pager);
		imageData=this.getIntent().getStringExtra("extra_image_data");
		// -1 is the default when the extra is absent, and the pager then stays on its first page.
		int id=this.getIntent().getIntExtra("extra_image", -1);
		pagerAdapter = new ImageDetailPagerAdapter( this,  this.getSupportFragmentManager(),1);	
        
		viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        // Two pages on each side of the current one stay created.
        viewPager.setOffscreenPageLimit(2);
        if(id!=-1)
        viewPager.setCurrentItem(id);

	}
	@Override
	public void onClick(View v) {
		
	}

}
