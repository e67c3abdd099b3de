/*
 * Hosts a nested view pager inside one page of the main pager, fills it from a result tabs
 * adapter, and reports page changes to a listener that receives this fragment. The attach, create
 * and detach overrides only call through to the superclass.
 */
package com.dalvilia.music.mp3maker.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvilia.music.mp3maker.R;
import com.dalvilia.music.mp3maker.adapter.ResultTabsPagerAdapter;

public class ResultFragment extends Fragment {

	private ViewPager viewPager;
	private ResultTabsPagerAdapter pagerAdapter;
	private boolean isLoaded = false;

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View layout = inflater.inflate(R.layout.fragment_result, container,
				false);

		viewPager = (ViewPager) layout.findViewById(R.id.result_pager);
		// The child fragment manager makes the nested pages belong to this fragment rather than to
		// the activity.
		pagerAdapter = new ResultTabsPagerAdapter(getChildFragmentManager(),
				getContext());

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ResultPageChangeListener(this));

		// Returning the view from fragment
		return layout;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
}
