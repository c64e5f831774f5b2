/*
 * The grid shows arResId as 16:9 tiles. A tap stores the position in the static
 * PR.mSelectDefaultImageIdx and finishes with RESULT_OK, so the caller reads the choice from there
 * rather than from an intent.
 */
package princ.lifestyle.CoupleWidget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

// 커플 이미지 선택 (MainActivity 에서 request 77 로 열림)
// 0: 내 사진 (MainActivity 가 갤러리와 16:9 자르기를 연다), 1~17: default_img_N
public class DefaultGalleryActivity extends Activity
{
	/**
	 * Index 0 is a placeholder so grid positions equal image numbers. With 18 entries, getCount is
	 * 18.
	 */
	int[] arResId = {
			0, R.drawable.default_img_1, R.drawable.default_img_2,
			R.drawable.default_img_3, R.drawable.default_img_4, R.drawable.default_img_5,
			R.drawable.default_img_6, R.drawable.default_img_7, R.drawable.default_img_8,
			R.drawable.default_img_9, R.drawable.default_img_10, R.drawable.default_img_11,
			R.drawable.default_img_12, R.drawable.default_img_13, R.drawable.default_img_14,
			R.drawable.default_img_15, R.drawable.default_img_16, R.drawable.default_img_17 };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		PR.setStatusBarColor(this);
		setContentView(R.layout.default_gallery_activity);

		findViewById(R.id.gal_title).setBackgroundColor(PR.mThemeColor);

		GridView grid = (GridView) findViewById(R.id.gal_grid);
		grid.setAdapter(new GalleryAdapter());
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is returned like any other, and the caller tells "my photo" apart by
				// that value.
				PR.mSelectDefaultImageIdx = position;
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	class GalleryAdapter extends BaseAdapter
	{
		public int getCount()					{	return arResId.length;	}
		public Object getItem(int position)		{	return null;			}
		public long getItemId(int position)		{	return position;		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			// 16:9 칸 높이 (2열)
			int nHeight = parent.getWidth() / 2 * 9 / 16;
			// Before layout the parent width can be 0, so 100dp is used instead.
			if(nHeight <= 0)
				nHeight = PR.convertDipToPx(DefaultGalleryActivity.this, 100);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nHeight);

			// The text tile means setImageResource is never called with the placeholder 0.
			if(position == 0)
			{
				TextView tv = new TextView(DefaultGalleryActivity.this);
				tv.setLayoutParams(params);
				tv.setGravity(Gravity.CENTER);
				tv.setBackgroundColor(Color.parseColor("#f2f2f2"));
				tv.setTextColor(PR.mThemeColor);
				tv.setText(R.string.gal_my_photo);
				return tv;
			}

			// convertView is ignored, so every call builds a new view.
			ImageView iv = new ImageView(DefaultGalleryActivity.this);
			iv.setLayoutParams(params);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setImageResource(arResId[position]);
			return iv;
		}
	}
}
