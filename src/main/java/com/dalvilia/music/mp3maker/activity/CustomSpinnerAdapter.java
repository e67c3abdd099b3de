/*
 * Spinner adapter for SpinnerItem values that shows each item's name in the closed spinner (items
 * layout) and in the open drop-down (spinner_content layout); both layouts must contain a TextView
 * with id SpinnerText.
 */
package com.dalvilia.music.mp3maker.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvilia.music.mp3maker.R;

import java.util.List;

public class CustomSpinnerAdapter extends ArrayAdapter<SpinnerItem>
{

	private Context context;
	/**
	 * Same list passed to the superclass; positions from the spinner index into it.
	 */
	List<SpinnerItem> items=null;

	public CustomSpinnerAdapter(Context context, List<SpinnerItem> objects) 
	{
		super(context, R.layout.items, objects);
		this.context = context;
		this.items=objects;	
	}


	@Override
	public View getDropDownView(int position, View convertView,ViewGroup parent) 
	{
		if(convertView==null)
		{
			LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=inflater.inflate(R.layout.spinner_content, parent,false);

		}
		// The holder is stored in the view's tag, so a recycled row reuses its TextView without
		// another findViewById.
		if(convertView.getTag()==null)
		{
			TextViewHolder holder=new TextViewHolder();
			holder.textView=(TextView)convertView.findViewById(R.id.SpinnerText);
			convertView.setTag(holder);

		}
		SpinnerItem item=items.get(position);
		TextViewHolder holder=(TextViewHolder) convertView.getTag();
		holder.textView.setText(item.getName());
		return convertView;
	}

	@Override
	public View getView(int position, View convertView,ViewGroup parent)
	{
		if(convertView==null)
		{
			LayoutInflater layoutInflator=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, so layout_ attributes on the layout's root are not
			// applied.
			convertView=layoutInflator.inflate(R.layout.items, null);             
		}

		SpinnerItem item=items.get(position);
		TextView labelText=(TextView)convertView.findViewById(R.id.SpinnerText);
		labelText.setText(item.getName());
		return convertView;
	}
}
