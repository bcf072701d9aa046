/*
 * Describes one cancellation choice: an id, a message, two flags that govern the comment box, and
 * a nested list of further CancelOption choices, so options form a tree. The whole tree is
 * parcelled recursively, since writeList writes each sub-option through its own writeToParcel.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.CancelOptionCreator;

public class CancelOption implements Parcelable{
	public String id;
	public String message;
	public boolean displayCommentBox;
	public boolean commentBoxRequired;
	public ArrayList<CancelOption> subOptions;
	
	public String getId() {
		return id;
	}
	public String getMessage() {
		return message;
	}
	
	public ArrayList<CancelOption> getSubOptions()
	{
		return subOptions;
	}
	public boolean isCommentBoxRequired() {
		return commentBoxRequired;
	}
	public boolean isDisplayCommentBox() {
		return displayCommentBox;
	}
	public void setCommentBoxRequired(boolean commentBoxRequired) {
		this.commentBoxRequired = commentBoxRequired;
	}
	public void setDisplayCommentBox(boolean displayCommentBox) {
		this.displayCommentBox = displayCommentBox;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setSubOptions(ArrayList<CancelOption> subOptions)
	{
		this.subOptions = subOptions;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(message);
		// Booleans go out as single bytes, 1 or 0, and are read back with any nonzero value
		// counting as true.
		dest.writeByte((byte) (displayCommentBox ? 1 : 0));
		dest.writeByte((byte) (commentBoxRequired ? 1 : 0));
		dest.writeList(subOptions);
		
	}
	public CancelOption(){}
	public CancelOption(Parcel in) {
		id = in.readString();
		message = in.readString();
		displayCommentBox = in.readByte() != 0;
		commentBoxRequired = in.readByte() != 0;
		// A fresh list is allocated before readList fills it, so subOptions is never null after
		// unparceling; the class loader lets nested options be resolved.
		subOptions = new ArrayList<CancelOption>();
		in.readList(subOptions,CancelOption.class.getClassLoader());
		

		
	}
	
	public static final Parcelable.Creator<CancelOption> CREATOR
    = new CancelOptionCreator();
}
