/*
 * Shows a modal dialog with no title and a transparent window background, holding sixteen tappable
 * tiles. Tapping a tile closes the dialog and reports that tile's zero-based index to the
 * listener. Tapping the surrounding layer closes it with no callback. All of the work happens in
 * the constructor, so creating the object shows the dialog at once and the caller needs no further
 * call. The listener sits in a field that is read at tap time, so with a null listener taps just
 * close the dialog.
 */
package princ.lifestyle.CoupleWidget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

public class ColorSelectPopup {

	/**
	 * Callback for a chosen tile: input runs from 0 to 15, and tile cN reports N-1.
	 */
	public interface OnSelectColor
	{
		public void onSelect(int input);
	}

	
	/**
	 * Read inside every tile handler rather than captured, so a null value (or one changed before
	 * a tap) decides at click time whether anything is reported.
	 */
	OnSelectColor mListener = null;
	
	/**
	 * Package-private constructor that builds, wires and shows the dialog; the activity becomes
	 * its context and owner.
	 */
	ColorSelectPopup(Activity activity, OnSelectColor listener)
	{
		final Dialog dialog = new Dialog(activity);

		mListener = listener;
		
		
		// Window features must be requested before setContentView adds content, so this call has
		// to stay above the layout line.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Clears the default dialog frame so only what the layout itself draws is visible,
		// including the full-size back layer.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
	    
		dialog.setOwnerActivity(activity);
		
		// Every findViewById below depends on this layout; if an id is missing, the lookup returns
		// null and the following setOnClickListener throws a NullPointerException.
		dialog.setContentView(R.layout.color_select_popup);
		
		((RelativeLayout)dialog.findViewById(R.id.backLayer)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing through the back layer sends no callback, so the caller cannot tell a
				// dismissal from the dialog still being open.
				dialog.dismiss();
			}
		});
	
		// The sixteen tiles map in order to indices: c1 reports 0, c7 reports 6, c16 reports 15.
		RelativeLayout c1 = (RelativeLayout)dialog.findViewById(R.id.c1);
		RelativeLayout c2 = (RelativeLayout)dialog.findViewById(R.id.c2);
		RelativeLayout c3 = (RelativeLayout)dialog.findViewById(R.id.c3);
		RelativeLayout c4 = (RelativeLayout)dialog.findViewById(R.id.c4);
		RelativeLayout c5 = (RelativeLayout)dialog.findViewById(R.id.c5);
		RelativeLayout c6 = (RelativeLayout)dialog.findViewById(R.id.c6);
		RelativeLayout c7 = (RelativeLayout)dialog.findViewById(R.id.c7);
		RelativeLayout c8 = (RelativeLayout)dialog.findViewById(R.id.c8);
		RelativeLayout c9 = (RelativeLayout)dialog.findViewById(R.id.c9);
		RelativeLayout c10 = (RelativeLayout)dialog.findViewById(R.id.c10);
		RelativeLayout c11 = (RelativeLayout)dialog.findViewById(R.id.c11);
		RelativeLayout c12 = (RelativeLayout)dialog.findViewById(R.id.c12);
		RelativeLayout c13 = (RelativeLayout)dialog.findViewById(R.id.c13);
		RelativeLayout c14 = (RelativeLayout)dialog.findViewById(R.id.c14);
		RelativeLayout c15 = (RelativeLayout)dialog.findViewById(R.id.c15);
		RelativeLayout c16 = (RelativeLayout)dialog.findViewById(R.id.c16);
		
		
		

		c1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismiss runs before the callback, so the listener runs with this dialog already
				// closing and can open other UI without it on top.
				dialog.dismiss();
				if ( mListener != null )
					mListener.onSelect(0);
			}
		});
		c2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if ( mListener != null )
					mListener.onSelect(1);
			}
		});
		c3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if ( mListener != null )
					mListener.onSelect(2);
			}
		});
		c4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if ( mListener != null )
					mListener.onSelect(3);
			}
		});
		c5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if ( mListener != null )
					mListener.onSelect(4);
			}
		});
		c6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if ( mListener != null )
					mListener.onSelect(5);
			}
		});
		c7.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if ( mListener != null )
					mListener.onSelect(6);
			}
		});
		c8.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();
				if ( mListener != null )
					mListener.onSelect(7);
				
			}
		});
		c9.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();
				if ( mListener != null )
					mListener.onSelect(8);
				
			}
		});
		c10.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();
				if ( mListener != null )
					mListener.onSelect(9);
				
			}
		});
		c11.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();
				if ( mListener != null )
					mListener.onSelect(10);
				
			}
		});
		c12.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();
				if ( mListener != null )
					mListener.onSelect(11);
				
			}
		});
		c13.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();
				if ( mListener != null )
					mListener.onSelect(12);
			}
		});
		c14.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();
				if ( mListener != null )
					mListener.onSelect(13);
			}
		});
		c15.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();
				if ( mListener != null )
					mListener.onSelect(14);
			}
		});
		c16.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();
				if ( mListener != null )
					mListener.onSelect(15);
			}
		});
		
		// Shown only after every handler is attached, so no tap can arrive on an unwired tile.
		dialog.show();
	}
}
