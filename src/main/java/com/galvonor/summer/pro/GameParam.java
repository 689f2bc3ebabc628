/*
 * Carries a game's level, mode, grid rows and columns, and time limit between activities as a
 * Parcelable. writeToParcel packs the five ints into one array, and the Parcel constructor,
 * reached through CREATOR, unpacks them in the same order.
 */
package com.galvonor.summer.pro;

import android.os.Parcel;
import android.os.Parcelable;

public class GameParam implements Parcelable{

	public int mLevel;
	public int mMode;
	public int mRows;
	public int mColumns;
	public int mCompleteTime;
	
	public GameParam(){
		
	}
	
	public GameParam(int level, int mode, int row, int column, int completeTime){
		mLevel = level;
		mMode = mode;
		mRows = row;
		mColumns = column;
		mCompleteTime = completeTime;
	}
	
	public GameParam(Parcel in){
		// The size and order have to match the array written by writeToParcel.
		int[] data = new int[5];
		
		in.readIntArray(data);
		
		mLevel = data[0];
		mMode = data[1];
		mRows = data[2];
		mColumns = data[3];
		mCompleteTime = data[4];
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeIntArray(new int[] {
				this.mLevel,
				this.mMode,
				this.mRows,
				this.mColumns,
				this.mCompleteTime});	
	}

	public static final Parcelable.Creator<GameParam> CREATOR
	            = new Parcelable.Creator<GameParam>() {
	    		
		public GameParam createFromParcel(Parcel in) {
			return new GameParam(in);
		}
		
		public GameParam[] newArray(int size) {
			return new GameParam[size];
		}	
	};
}
