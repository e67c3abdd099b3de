/*
 * Fragment that shows result pages in a ViewPager with tab navigation in the host activity's
 * action bar. onCreateView inflates the layout, sets a ResultTabsPagerAdapter on the pager through
 * the child fragment manager and switches the action bar to tabs mode. PageChangeListener then
 * mirrors each page change onto the selected tab.
 */
package com.dalvilia.music.mp3maker;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dalvilia.music.mp3maker.adapter.ResultTabsPagerAdapter;

import java.util.ArrayList;

public class ResultFragment extends Fragment implements
AdapterView.OnItemClickListener {
	private ViewPager viewPager;
	private ResultTabsPagerAdapter pagerAdapter;
	/**
	 * Package-private so PageChangeListener can read it; null until onCreateView runs.
	 */
	ActionBar actionBar;
	ArrayList<String> titles = new ArrayList<String>();

	public ResultFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Suppresses lint's API-level warning for the framework ActionBar calls below.
	 */
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_result, container,
				false);
			viewPager = (ViewPager) rootView.findViewById(R.id.pager);
			// The host activity must have a framework action bar; a null result makes the action
			// bar calls below throw NullPointerException.
			actionBar = getActivity().getActionBar();
		
		// The child fragment manager makes the page fragments belong to this fragment rather than
		// to the activity.
		pagerAdapter = new ResultTabsPagerAdapter(getChildFragmentManager(),
				getActivity());
		viewPager.setAdapter(pagerAdapter);
		actionBar.setHomeButtonEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	
		return rootView;
	}


	
  @Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

}
