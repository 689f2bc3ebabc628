/*
 * Reads how many levels are passed and the full_image resource array, and builds the id list
 * behind a Gallery whose selection drives the large image. onCreate must call initLayout before
 * init, because init hands the adapter and listener to the Gallery that initLayout finds. mShownId
 * always holds the id last shown large, and the Save handler decodes that same id, so the file
 * written matches what the user sees.
 */
package com.galvonor.summer.pro;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Collection Activity
 * 
 * Shows the full pictures of the levels in a gallery, opened at SHOW_POSITION. A level not yet
 * passed shows full_null. Save writes the picture shown as a PNG file.
 */
public class CollectionActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
	
	private static final String LOG_TAG = "CollectionActivity";
	public static final String SHOW_POSITION = "show_position";
	
	private ImageView mIvImage = null;
	private Gallery mGallery = null;
	private Button mBtSave = null;
	
	//picture of each level, zero-based
	private int[] mImageIds = null;
	/**
	 * Resource id of the theme's gallery item background, or 0 when the theme sets none; every
	 * gallery cell uses it as its background.
	 */
	private int mGalleryItemBackground = 0;
	//picture shown large
	private int mShownId = R.drawable.full_null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_layout);
		
		// initLayout must run first, since init uses mGallery and mIvImage.
		initLayout();
		init();
	}
	
	private void initLayout() {
		mIvImage = (ImageView) findViewById(R.id.collection_image);
		mGallery = (Gallery) findViewById(R.id.collection_gallery);
		mBtSave = (Button) findViewById(R.id.collection_save);
		mBtSave.setOnClickListener(this);
		
		// Reads the MyGallery styleable from the activity theme; recycle at the end returns the
		// TypedArray, so it must not be read after that call.
		TypedArray a = obtainStyledAttributes(R.styleable.MyGallery);
		mGalleryItemBackground = a.getResourceId(R.styleable.MyGallery_android_galleryItemBackground, 0);
		a.recycle();
	}
	
	private void init() {
		int passedLevel = SettingMgr.getInstance().getPassedLevel(this);
		TypedArray fullImage = getResources().obtainTypedArray(R.array.full_image);
		int n = fullImage.length();
		// With passedLevel 2, indexes 0 and 1 get their own pictures and every later index gets
		// full_null; a missing entry in the array also falls back to full_null.
		mImageIds = new int[n];
		for (int i = 0; i < n; i++) {
			// Level i + 1 shows its picture only once it is passed.
			mImageIds[i] = (i < passedLevel) ? fullImage.getResourceId(i, R.drawable.full_null) : R.drawable.full_null;
		}
		fullImage.recycle();
		
		mGallery.setAdapter(new ImageAdapter());
		mGallery.setOnItemSelectedListener(this);
		// The position arrives with the intent and defaults to the first level; the large image is
		// set later by onItemSelected, not by this call, so until then mShownId stays full_null.
		mGallery.setSelection(getIntent().getIntExtra(SHOW_POSITION, 0));
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The adapter holds one item per array entry, so the Gallery position indexes mImageIds
		// directly.
		mShownId = mImageIds[position];
		mIvImage.setImageResource(mShownId);
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	//save the picture shown into the pictures folder
	@Override
	public void onClick(View v) {
		File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// The name comes from the resource entry, so level 1 saves as full_1.png, and a locked
		// slot saves as full_null.png; saving the same slot again overwrites the file.
		File file = new File(dir, getResources().getResourceEntryName(mShownId) + ".png");
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), mShownId);
		try {
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality of 100 has no effect.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			// The toast shows only on success; an IOException is logged and shows nothing.
			Toast.makeText(this, file.getName(), Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Log.e(LOG_TAG, "save failed", e);
		}
	}
	
	/**
	 * Reads mImageIds, so it is attached only after init has filled that array.
	 */
	private class ImageAdapter extends BaseAdapter {
		
		public int getCount() {
			return mImageIds.length;
		}
		
		public Object getItem(int position) {
			return mImageIds[position];
		}
		
		public long getItemId(int position) {
			return position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView image = new ImageView(CollectionActivity.this);
			image.setImageResource(mImageIds[position]);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Each cell is 80 by 104 pixels, with the picture scaled to fit inside.
			image.setLayoutParams(new Gallery.LayoutParams(80, 104));
			image.setBackgroundResource(mGalleryItemBackground);
			return image;
		}
	}
}
